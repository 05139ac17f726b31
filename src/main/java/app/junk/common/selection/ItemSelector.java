package app.junk.common.selection;

import android.content.Context;

import app.common.FileInfo;
import app.junk.item.JunkItemView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Remembers the records a card selected, by path, and marks them again in the list the detail
 * screen is opened with.
 */
public class ItemSelector {
    public Context context;
    public JunkItemView card;
    public Set<String> selectedPaths = new HashSet<>();

    public ItemSelector(Context context, JunkItemView card) {
        this.context = context;
        this.card = card;
    }

    /** Returns false for a record already selected. */
    public boolean select(FileInfo item) {
        return selectedPaths.add(item.getPath());
    }

    public void bind(List<FileInfo> items) {
        for (FileInfo item : items) {
            if (selectedPaths.contains(item.getPath())) {
                item.setSelected(true);
            }
        }
    }
}
