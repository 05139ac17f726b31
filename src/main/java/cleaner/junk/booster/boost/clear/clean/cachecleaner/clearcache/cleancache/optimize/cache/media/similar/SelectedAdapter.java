/*
 * Backs the confirm grid with a list of picture paths. setPaths swaps in the list, refreshes the
 * grid, and reports the count and summed on-disk size to the optional SelectionListener. Each tile
 * loads its picture through ImageHelper and gets a height of columnWidth. Its check box is always
 * checked and never clickable, and is shown only while selectionEnabled is set.
 */
package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.media.similar;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import bazinga.historyclean.R;

import ui.recycler.adapter.base.ClipViewHolder;
import ui.recycler.adapter.base.typed.ClipListAdapter;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.core.media.ImageHelper;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util.DateFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The confirm grid: the pictures about to be deleted, as square tiles of the column's width.
 */
public class SelectedAdapter extends ClipListAdapter<String> {
    public int columnWidth;
    /**
     * Marks every tile as selected.
     */
    public boolean selectionEnabled;
    public SelectionListener selectionListener;

    public SelectedAdapter(Context context, int columnWidth) {
        super(context, new ArrayList<String>());
        this.columnWidth = columnWidth;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Shows these pictures and tells the listener their count and total size.
     */
    public void setPaths(List<String> paths) {
        data = paths;
        notifyDataSetChanged();
        if (selectionListener != null) {
            long size = 0;
            for (String path : paths) {
                // Sizes are read from disk at this moment; a missing file counts as 0 bytes, since
                // File.length returns 0 for it.
                size += new File(path).length();
            }
            selectionListener.onSelectionChanged(paths.size(), DateFormatter.formatSize(context, size));
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.similar_pic_item;
    }

    @Override
    public void bindItem(int position, ClipViewHolder holder, String path) {
        // Only the height is set; the tile's width comes from the grid's layout.
        holder.itemView.getLayoutParams().height = columnWidth;
        ImageHelper.loadImage(context, (ImageView) holder.getView(R.id.icon), path);
        CheckBox check = (CheckBox) holder.getView(R.id.check);
        check.setVisibility(selectionEnabled ? View.VISIBLE : View.GONE);
        // Every tile is already chosen for deletion, so the box only marks it and can't be
        // toggled.
        check.setChecked(true);
        check.setClickable(false);
    }
}
