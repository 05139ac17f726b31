/*
 * Shows each SimilarGroup as a row with its first picture's date, the group's total size and one
 * square tile per picture, each a third of the screen width on a side. Check state lives on each
 * BitmapBO, so a rebound row restores its boxes and getSelectedItems reads them straight from the
 * groups; setAutoSelect rewrites them all. removeItems edits the groups on the UI thread and then
 * refreshes, and groups left with fewer than two pictures vanish from the list.
 */
package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.media.similar;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import bazinga.historyclean.R;

import ui.recycler.adapter.base.ClipViewHolder;
import ui.recycler.adapter.base.typed.ClipListAdapter;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.photo.BitmapBO;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.core.media.ImageHelper;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util.DateFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups of alike pictures, one row each, every picture with its check box and the best one
 * of the group marked. The checks are kept on the pictures themselves.
 */
public class SimilarPicAdapter extends ClipListAdapter<SimilarGroup> {
    /**
     * Optional; it is told of a toggle after the tile's picture has already been updated.
     */
    public CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public SimilarPicAdapter(Context context, List<SimilarGroup> groups) {
        super(context, groups);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

    /**
     * On, every picture but the best of its group is checked; off, none is.
     */
    public void setAutoSelect(boolean autoSelect) {
        for (SimilarGroup group : data) {
            for (BitmapBO image : group.getImages()) {
                // Example: a group of three with one best picture ends with two checked when on,
                // and none when off.
                image.setChecked(autoSelect && !image.bestPic);
            }
        }
        notifyDataSetChanged();
    }

    public List<BitmapBO> getSelectedItems() {
        List<BitmapBO> selected = new ArrayList<>();
        for (SimilarGroup group : data) {
            for (BitmapBO image : group.getImages()) {
                if (image.getChecked()) {
                    selected.add(image);
                }
            }
        }
        return selected;
    }

    /**
     * Called off the UI thread; the groups change and the list is refreshed together on the UI
     * thread, where the list reads them.
     */
    public void removeItems(final List<BitmapBO> items) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SimilarGroup.removeImages(data, items);
                notifyDataSetChanged();
            }
        });
    }

    public boolean isEmpty() {
        return data.isEmpty();
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.similar_group_item;
    }

    @Override
    public void bindItem(int position, ClipViewHolder holder, SimilarGroup group) {
        // get(0) finds a picture for groups built by groupSimilar and trimmed by removeImages,
        // which keep only groups of two or more.
        holder.setText(R.id.date, DateFormatter.formatDate(group.getImages().get(0).getPicTime()));
        holder.setText(R.id.size, DateFormatter.formatSize(context, group.getTotalSize()));
        ViewGroup pics = (ViewGroup) holder.getView(R.id.pics);
        // Rows are recycled, so the tiles of the group bound here before are cleared first.
        pics.removeAllViews();
        // Screen width over three columns, e.g. 1080 px gives 360 px tiles.
        int side = ColumnCalculator.calculate(context);
        for (final BitmapBO image : group.getImages()) {
            View tile = LayoutInflater.from(context).inflate(R.layout.similar_pic_item, pics, false);
            ImageHelper.loadImage(context, tile.findViewById(R.id.icon), image.getPicPath());
            tile.findViewById(R.id.best).setVisibility(image.bestPic ? View.VISIBLE : View.GONE);
            CheckBox check = tile.findViewById(R.id.check);
            // Set before the listener is attached, so binding doesn't report a change to
            // checkedChangeListener.
            check.setChecked(image.getChecked());
            check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Each tile's listener holds its own final image, so a toggle updates just
                    // that picture.
                    image.setChecked(isChecked);
                    if (checkedChangeListener != null) {
                        checkedChangeListener.onCheckedChanged(buttonView, isChecked);
                    }
                }
            });
            pics.addView(tile, new LinearLayout.LayoutParams(side, side));
        }
    }
}
