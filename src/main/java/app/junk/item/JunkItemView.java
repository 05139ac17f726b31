/*
 * Drives one junk-category card in a cleaner screen: it inflates the card layout, finds its views,
 * runs the subclass's scan work on an executor and then shows the resulting count and size. The
 * scan result is kept in a summary shared by the result display, auto-open and the clean
 * animations, and subclasses fill it through setItems or setScanResult. Callers set the container,
 * then call addItemView before executeTask, since bindViews must have stored the views that later
 * updates touch. Tapping a card opens its detail screen, which can report a new summary back
 * through showRecount.
 */
package app.junk.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import bazinga.historyclean.R;

import app.common.FileInfo;
import app.junk.common.selection.ItemSelector;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.MainActivity2;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.bigfile.ShowBigFileActivity;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util.DateFormatter;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public abstract class JunkItemView {
    public Context context;
    public int containerId;
    public ExecutorService executor;
    public ImageView icon;
    public ProgressBar infiniteProgress;
    public boolean hidden;
    public TextView sizeText;
    public ViewGroup infoLayout;
    public ImageView newDot;
    /**
     * Replaced as a whole by setItems and handed to the selector when the detail screen opens.
     */
    public List<FileInfo> items = new ArrayList<>();
    /**
     * Null until a subclass or setItems supplies it; a null value makes executeTask skip the
     * result display and leaves auto-open off.
     */
    public FileInfo.ScanSummary scanResult;
    public CircularProgressBar progressBar;
    public SizeListener sizeListener;
    public TextView numText;
    public ViewGroup container;
    public ItemSelector selector;
    public int titleRes;
    public ImageView succIcon;
    public int typeIconRes;
    public boolean checked;
    /**
     * Set only after a background run ends with a non-null result, so a tap before then does not
     * open the detail screen.
     */
    public boolean autoOpen;

    public JunkItemView(Context context, int iconRes, int titleRes) {
        this.typeIconRes = iconRes;
        this.context = context;
        this.titleRes = titleRes;
    }

    public boolean isAvailable() {
        return true;
    }

    /**
     * Animates the card from its current size down to an empty summary and reports the whole
     * previous size as freed, e.g. 800 bytes shown becomes 0 with 800 reported; the old summary is
     * read before it is replaced.
     */
    public void startScan() {
        playShowAnimation();
        FileInfo.ScanSummary result = new FileInfo.ScanSummary(0, 0L);
        long diff = getScanResult().getSize();
        if (diff > 0) {
            notifySizeChanged(diff);
        }
        animateResult(getScanResult(), result);
        setScanResult(result);
    }

    public void showIcon() {
        if (getIcon() != null) {
            getIcon().setVisibility(View.VISIBLE);
        }
    }

    public void playShowAnimation() {
        final Animation anim = AnimationUtils.loadAnimation(context, R.anim.show);
        if (getSuccIcon() != null) {
            getSuccIcon().setVisibility(View.VISIBLE);
            getSuccIcon().startAnimation(anim);
        }
    }

    /**
     * Both this and canOpen mirror isScanning, so one subclass answer controls where runTask runs
     * and which progress bar is shown.
     */
    public boolean isReady() {
        return isScanning();
    }

    public void setChecked(boolean value) {
        checked = value;
    }

    public int getContainerId() {
        return containerId;
    }

    /**
     * Rebuilds the summary from the new list and redraws the count and size at once, without the
     * counting animation.
     */
    public void setItems(List<FileInfo> list) {
        items = list;
        scanResult = new FileInfo.ScanSummary(list);
        updateResult(scanResult);
    }

    public ImageView getIcon() {
        return icon;
    }

    /**
     * Returns the indeterminate bar; the circular one comes from getCircularProgress.
     */
    public ProgressBar getProgressBar() {
        return infiniteProgress;
    }

    public ImageView getNewDot() {
        return newDot;
    }

    public FileInfo.ScanSummary getScanResult() {
        return scanResult;
    }

    public CircularProgressBar getCircularProgress() {
        return progressBar;
    }

    public TextView getSizeText() {
        return sizeText;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public ImageView getSuccIcon() {
        return succIcon;
    }

    /**
     * onLaunch runs before the activity starts so a subclass can prepare state first; the selector
     * is bound only after startActivity, and only if selectItems has already created it.
     */
    public void openDetail() {
        if (getNewDot() != null) {
            getNewDot().setVisibility(View.INVISIBLE);
        }
        final Intent intent = new Intent();
        intent.setClass(context, getTargetActivity());
        onLaunch();
        if (getTargetActivity().equals(ShowBigFileActivity.class)) {
            // The target screen reads the card through this static reference, so it must be set
            // before startActivity.
            ShowBigFileActivity.sourceCard = this;
        }
        context.startActivity(intent);
        if (selector != null) {
            selector.bind(items);
        }
    }

    public boolean canOpen() {
        return isScanning();
    }

    public abstract boolean isScanning();

    public abstract void setPaths(List<String> paths);

    public abstract int getLayoutId();

    public abstract void onLaunch();

    public abstract boolean isSelectedAll();

    public boolean isChecked() {
        return checked;
    }

    public abstract Class getTargetActivity();

    public abstract boolean isEmpty();

    /**
     * Only opens when a finished scan found at least one item; an empty card does nothing when
     * tapped.
     */
    public void autoOpen() {
        if (autoOpen) {
            if (scanResult != null && scanResult.getCount() > 0) {
                openDetail();
            }
        }
    }

    public abstract void onSelectChanged(boolean selected);

    public void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (infiniteProgress != null) {
            infiniteProgress.setVisibility(View.GONE);
        }
    }

    synchronized public void onAttached() {

    }

    public JunkItemView setContainerId(int containerId) {
        this.containerId = containerId;
        return this;
    }

    public abstract boolean isExpanded();

    public abstract boolean isRemovable();

    public abstract boolean canClean();

    public void setNewDot(ImageView newDot) {
        this.newDot = newDot;
    }

    public void setIcon(ImageView icon) {
        this.icon = icon;
    }

    /**
     * Creates the selector on first use, then marks each record that the selector accepts as
     * selected. Returns true if at least one was marked; a null or empty list returns false.
     */
    public boolean selectItems(List<FileInfo> records) {
        boolean anySelected = false;
        if (selector == null) {
            selector = new ItemSelector(context, this);
        }
        if (records != null) {
            for (FileInfo item : records) {
                boolean selected = selector.select(item);
                if (selected) {
                    item.setSelected(true);
                    anySelected = true;
                }
            }
        }
        return anySelected;
    }

    /**
     * Any view missing from the layout leaves its field null, which is why most later updates
     * check for null first.
     */
    public void bindViews(View view) {
        final ImageView typeIconView = view.findViewById(R.id.typeicon);
        if (typeIconView != null) {
            typeIconView.setImageResource(typeIconRes);
        }
        final TextView nameView = view.findViewById(R.id.name);
        if (nameView != null) {
            nameView.setText(titleRes);
        }
        setCircularProgress(view.findViewById(R.id.progress));
        if (getCircularProgress() != null) {
            getCircularProgress().setProgress(0);
        }
        setSizeText(view.findViewById(R.id.size));
        setNumText(view.findViewById(R.id.num));
        setInfoLayout(view.findViewById(R.id.info));
        setIcon(view.findViewById(R.id.icon));
        setSuccIcon(view.findViewById(R.id.succ));
        setProgressBar(view.findViewById(R.id.infiniteprogress));
        setNewDot(view.findViewById(R.id.newdot));
        if (getIcon() != null) {
            // If the icon resource cannot be set, the icon is hidden and cleared so the card shows
            // no icon at all.
            try {
                getIcon().setImageResource(typeIconRes);
            } catch (Exception e) {
                try {
                    getIcon().setVisibility(View.INVISIBLE);
                    getIcon().setImageDrawable(null);
                } catch (Exception ignored) {

                }
            }
        }
    }

    public void setSuccIcon(ImageView succIcon) {
        this.succIcon = succIcon;
    }

    public void setInfoLayout(ViewGroup infoLayout) {
        this.infoLayout = infoLayout;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void setScanResult(FileInfo.ScanSummary summary) {
        scanResult = summary;
    }

    public void setSizeText(TextView sizeText) {
        this.sizeText = sizeText;
    }

    public ViewGroup getContainer() {
        return container;
    }

    /**
     * The context must be an AppCompatActivity for the cast to work, and the container must
     * already be set by setContainer.
     */
    public ViewGroup addItemView(final MainActivity2.ActionCallback callback) {
        LayoutInflater inflater = ((AppCompatActivity) context).getLayoutInflater();
        // Inflated with no parent, so the layout params come from the ones passed to addView
        // below.
        final ViewGroup view = (ViewGroup) inflater.inflate(getLayoutId(), null);
        bindViews(view);
        onBindContent(view);
        // autoOpen runs before the callback, so the detail screen can start before the caller
        // reacts to the tap.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoOpen();
                callback.onAction();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(view, params);
        // Every status view is hidden first, then exactly one progress bar is shown again
        // according to canOpen.
        if (infoLayout != null) {
            infoLayout.setVisibility(View.INVISIBLE);
        }
        succIcon.setVisibility(View.GONE);
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }
        if (infiniteProgress != null) {
            infiniteProgress.setVisibility(View.INVISIBLE);
        }
        // While the subclass reports scanning, the spinner is shown; otherwise the circular bar
        // shows the percentage.
        if (canOpen()) {
            if (infiniteProgress != null) {
                infiniteProgress.setVisibility(View.VISIBLE);
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.INVISIBLE);
            }
        } else {
            if (infiniteProgress != null) {
                infiniteProgress.setVisibility(View.INVISIBLE);
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
        onAttached();
        return view;
    }

    public abstract void onBindContent(ViewGroup view);

    public void setSizeListener(SizeListener listener) {
        sizeListener = listener;
    }

    public void notifySizeChanged(long size) {
        if (sizeListener != null) {
            sizeListener.onSizeChanged(size);
        }
    }

    /**
     * Shows a card's new count after its screen cleaned (selected) or as it is; the drop in size
     * after a clean is reported to the size listener.
     */
    public void showRecount(FileInfo.ScanSummary summary, boolean selected) {
        if (selected) {
            // The freed amount is the old size minus the new one, e.g. 500 before and 200 after
            // reports 300; a growth or no change reports nothing.
            long freed = getScanResult().getSize() - summary.getSize();
            if (freed > 0) {
                notifySizeChanged(freed);
            }
            animateResult(getScanResult(), summary);
        } else {
            updateResult(summary);
        }
        // Stored last so the old size is still available for the difference and the animation.
        setScanResult(summary);
    }

    /**
     * Sets the count at once, while a SizeCounter thread animates the size text from the old size
     * to the new one; a count of zero swaps the info row for the success icon.
     */
    public void animateResult(FileInfo.ScanSummary scannedResult, FileInfo.ScanSummary curResult) {
        if (numText != null) {
            numText.setText("" + curResult.getCount());
        }
        SizeCounter counter = new SizeCounter(context, getSizeText(), scannedResult.getSize(), curResult.getSize());
        counter.start();
        if (infoLayout != null) {
            infoLayout.setVisibility(View.VISIBLE);
        }
        if (curResult.getCount() == 0) {
            if (infoLayout != null) {
                infoLayout.setVisibility(View.INVISIBLE);
            }
            playShowAnimation();
        }
    }

    /**
     * A zero size hides the size text instead of showing a formatted zero; sizeText and succIcon
     * are used without null checks, so bindViews must have found them.
     */
    public void updateResult(FileInfo.ScanSummary summary) {
        if (numText != null) {
            numText.setText("" + summary.getCount());
        }
        if (summary.getSize() == 0) {
            sizeText.setVisibility(View.GONE);
        } else {
            sizeText.setVisibility(View.VISIBLE);
            sizeText.setText(DateFormatter.formatSize(context, summary.getSize()));
        }
        if (infoLayout != null) {
            infoLayout.setVisibility(View.VISIBLE);
        }

        if (summary.getCount() == 0) {
            if (infoLayout != null) {
                infoLayout.setVisibility(View.INVISIBLE);
            }
            succIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the indeterminate bar; the circular bar is set through setCircularProgress.
     */
    public void setProgressBar(ProgressBar progressBar) {
        infiniteProgress = progressBar;
    }

    public void setCircularProgress(CircularProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setNumText(TextView numText) {
        this.numText = numText;
    }

    /**
     * Posts to the UI thread so scan code on a worker thread can call this; the context must be an
     * Activity.
     */
    public void setProgress(final float progress) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setProgress(progress);
            }
        });
    }

    public abstract void runTask(ExecutorService executorService);

    /**
     * runTask runs in onPreExecute on the calling thread when isReady is true, and in
     * doInBackground otherwise, so the subclass chooses the thread through isScanning. The task
     * runs on the given executor, which is also kept in the field for subclasses.
     */
    public void executeTask(ExecutorService executorService) {
        executor = executorService;
        new AsyncTask<Void, Integer, Void>() {
            @Override
            protected void onProgressUpdate(Integer... progress) {
                super.onProgressUpdate(progress);
                if (progress != null && progress.length > 0) {
                    progressBar.setProgress(progress[0]);
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (isReady()) {
                    runTask(executorService);
                }
            }

            @Override
            protected Void doInBackground(Void... voids) {
                if (!isReady()) {
                    runTask(executorService);
                }
                // onWorkDone always runs on the background thread after the work, whichever branch
                // ran the task.
                onWorkDone();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Auto-open is enabled only after a result is shown, and the progress bars are
                // hidden in either case.
                if (scanResult != null) {
                    updateResult(scanResult);
                    autoOpen = true;
                }
                hideProgress();
            }
        }.executeOnExecutor(executorService);
    }

    public void onWorkDone() {

    }

    /**
     * Returns -1, 0 or 1 by comparing the two values, e.g. (3, 5) gives -1 and (5, 5) gives 0.
     */
    public int compareSizes(long s1, long s2) {
        if (s1 < s2) {
            return -1;
        } else if (s1 == s2) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Receives amounts freed by a clean, as computed in startScan and showRecount.
     */
    public interface SizeListener {
        void onSizeChanged(long size);
    }

    // Counts the shown size from one value to another over a short duration.
    public static class SizeCounter extends Thread {
        public long duration = 700;
        public TextView sizeText;
        public Context context;
        public long fromSize;
        public long toSize;
        public long startTime;
        /**
         * When set, the text is cleared and hidden after the final value, whatever that value is.
         */
        public boolean showZero;
        /**
         * Checked only between frames, so stopping takes effect after at most one more sleep.
         */
        public boolean stopped;
        public String prefix = "";

        public SizeCounter(Context context, TextView sizeText, long fromSize, long toSize) {
            this.sizeText = sizeText;
            this.context = context;
            this.fromSize = fromSize;
            this.toSize = toSize;
        }

        public SizeCounter(Context context, TextView sizeText, long fromSize, long toSize, String prefix) {
            this.sizeText = sizeText;
            this.context = context;
            this.fromSize = fromSize;
            this.toSize = toSize;
            this.prefix = prefix;
        }

        @Override
        public void run() {
            startTime = System.currentTimeMillis();
            // Each frame takes the share of the duration that has elapsed and interpolates
            // linearly, e.g. 1000 to 0 at 350 ms of 700 shows 500; frames repeat about every 50
            // ms.
            while (!stopped && System.currentTimeMillis() - startTime <= duration) {
                double percent = (double) (System.currentTimeMillis() - startTime) / (double) duration;
                final long value = (long) (fromSize + (toSize - fromSize) * percent);
                ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sizeText.setText(prefix + DateFormatter.formatSize(context, value));
                    }
                });
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sizeText.setText(prefix + DateFormatter.formatSize(context, toSize));
                    if (toSize == 0) {
                        sizeText.setVisibility(View.GONE);
                    }
                }
            });
            if (showZero) {
                ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sizeText.setText("");
                        sizeText.setVisibility(View.GONE);
                    }
                });
            }
        }
    }
}
