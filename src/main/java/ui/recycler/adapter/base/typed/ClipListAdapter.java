/*
 * Generic RecyclerView adapter: subclasses give a layout id per view type and fill each row
 * through bindItem, while this class inflates rows into ClipViewHolder and reads items straight
 * from the shared list.
 */
package ui.recycler.adapter.base.typed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ui.recycler.adapter.base.ClipViewHolder;

import java.util.List;

/**
 * A RecyclerView adapter over a list kept by reference: changes to the caller's list show after
 * notifyDataSetChanged. Subclasses name each row's layout and bind its item.
 */
public abstract class ClipListAdapter<T> extends RecyclerView.Adapter<ClipViewHolder> {
    public Context context;
    /**
     * May be null; getItemCount then reports zero, so getItem is never reached.
     */
    public List<T> data;

    public ClipListAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    public abstract void bindItem(int position, ClipViewHolder holder, T item);

    public abstract int getItemLayoutId(int viewType);

    /**
     * Default of one view type, 0; override together with getItemLayoutId to mix layouts.
     */
    public int getItemType(int position) {
        return 0;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    @Override
    public ClipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false: the parent supplies layout params, and RecyclerView
        // adds the view itself.
        return new ClipViewHolder(LayoutInflater.from(context).inflate(getItemLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(ClipViewHolder holder, int position) {
        bindItem(position, holder, getItem(position));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
