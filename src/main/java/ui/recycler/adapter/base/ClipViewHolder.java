package ui.recycler.adapter.base;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a ClipListAdapter. Views are looked up by id once and kept.
 */
public class ClipViewHolder extends RecyclerView.ViewHolder {
    public SparseArray<View> views = new SparseArray<>();

    public ClipViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The view with this id in the row, or null when the row's layout has none.
     */
    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public void setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
    }

    public void setText(int id, int resId) {
        ((TextView) getView(id)).setText(resId);
    }

    public void setImage(int id, Drawable drawable) {
        ((ImageView) getView(id)).setImageDrawable(drawable);
    }

    public void setImage(int id, int resId) {
        ((ImageView) getView(id)).setImageResource(resId);
    }
}
