package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util.sort;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * The sort button of a list screen. A tap lists the sort orders with the current one checked;
 * the choice is saved under the screen's key and passed to the listener.
 */
public class SortHelper {
    public static final String PREFS = "setting";

    public String prefKey;
    public int defaultOrder;
    public SortListener listener;
    public int[] labels;

    public void init(final Activity activity, int buttonId, String prefKey, int defaultOrder,
                     SortListener listener, int... labels) {
        this.prefKey = prefKey;
        this.defaultOrder = defaultOrder;
        this.listener = listener;
        this.labels = labels;
        View button = activity.findViewById(buttonId);
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showChooser(activity);
                }
            });
        }
    }

    /**
     * The saved order, or the default given to init when none was saved.
     */
    public int getSortOrder(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(prefKey, defaultOrder);
    }

    public void showChooser(final Activity activity) {
        CharSequence[] items = new CharSequence[labels.length];
        for (int i = 0; i < labels.length; i++) {
            items[i] = activity.getText(labels[i]);
        }
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(items, getSortOrder(activity), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(prefKey, which).apply();
                        if (listener != null) {
                            listener.onSortChanged(which);
                        }
                    }
                })
                .show();
    }
}
