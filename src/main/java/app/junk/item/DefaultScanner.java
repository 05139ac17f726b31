/*
 * A junk card for clipboard text rather than files. runTask reads the clipboard straight away on
 * the calling thread and fills static lists that ShowClipBoardActivity reads; the text count and
 * total character length become the card's scan result. onLaunch registers this card with that
 * screen, and onSelectChanged rereads the clipboard, animating from the old result when selected.
 */
package app.junk.item;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.ViewGroup;

import bazinga.historyclean.R;

import app.common.FileInfo;
import app.junk.item.process.ClipEntry;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.ShowClipBoardActivity;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Clipboard card: reads the texts on the clipboard into ShowClipBoardActivity's lists. The screen
 * checks this card when it clears the clipboard, and the hub then reads the clipboard again.
 */
public class DefaultScanner extends JunkItemView {

    public DefaultScanner(Context context, int iconRes, int titleRes) {
        super(context, iconRes, titleRes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.junkcard;
    }

    @Override
    public boolean isScanning() {
        // The read finishes inside runTask, so the card never reports a scan in progress.
        return false;
    }

    @Override
    public void runTask(ExecutorService executorService) {
        // The executor is not used; the read happens on the calling thread.
        readClipboard();
    }

    /**
     * Empty texts are skipped, so the empty clip that clearing leaves counts as nothing.
     */
    public void readClipboard() {
        // Both lists are cleared first so a reread replaces rather than appends; each kept text
        // adds one entry to each list, keeping them index-aligned.
        ShowClipBoardActivity.clipTexts.clear();
        ShowClipBoardActivity.clipItems.clear();
        long size = 0;
        ClipboardManager mgr = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = mgr.getPrimaryClip();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                // coerceToText also yields text for URI and intent items, so those are counted
                // too.
                CharSequence text = clip.getItemAt(i).coerceToText(context);
                if (text != null && text.length() > 0) {
                    ShowClipBoardActivity.clipTexts.add(text);
                    ShowClipBoardActivity.clipItems.add(new ClipEntry(context, null, text.toString(),
                            null, null, text.length()));
                    // Size is counted in characters, not bytes: clips "hi" and "abc" give 2 texts
                    // and size 5.
                    size += text.length();
                }
            }
        }
        setScanResult(new FileInfo.ScanSummary(ShowClipBoardActivity.clipTexts.size(), size));
    }

    @Override
    public void onLaunch() {
        // Stored in a static field of the screen so it can reach this card after it clears the
        // clipboard.
        ShowClipBoardActivity.clipboardCard = this;
    }

    @Override
    public Class getTargetActivity() {
        return ShowClipBoardActivity.class;
    }

    @Override
    public void onSelectChanged(boolean selected) {
        // The old summary is captured before the reread so the animation runs from the previous
        // count and size to the new ones.
        FileInfo.ScanSummary old = getScanResult();
        readClipboard();
        if (selected) {
            animateResult(old, getScanResult());
        } else {
            updateResult(getScanResult());
        }
    }

    @Override
    public void onBindContent(ViewGroup view) {
    }

    @Override
    public void setPaths(List<String> paths) {
    }

    @Override
    public boolean isSelectedAll() {
        // The card has no per-item choice, so everything it found counts as selected.
        return true;
    }

    @Override
    public boolean isEmpty() {
        return ShowClipBoardActivity.clipTexts.isEmpty();
    }

    @Override
    public boolean isExpanded() {
        return false;
    }

    @Override
    public boolean isRemovable() {
        return false;
    }

    @Override
    public boolean canClean() {
        // The card itself never cleans; clearing is left to its screen.
        return false;
    }
}
