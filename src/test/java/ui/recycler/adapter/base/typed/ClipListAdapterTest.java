package ui.recycler.adapter.base.typed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ui.recycler.adapter.base.ClipViewHolder;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClipListAdapterTest {
    @Test
    public void bindsTheRowOfEachItemOfTheCallersList() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> items = new ArrayList<>();
        items.add("first");
        ClipListAdapter<String> adapter = new ClipListAdapter<String>(context, items) {
            @Override
            public void bindItem(int position, ClipViewHolder holder, String item) {
                holder.setText(android.R.id.text1, position + ":" + item);
            }

            @Override
            public int getItemLayoutId(int viewType) {
                return android.R.layout.simple_list_item_1;
            }
        };
        items.add("second");
        assertEquals(2, adapter.getItemCount());
        ClipViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), adapter.getItemViewType(1));
        adapter.onBindViewHolder(holder, 1);
        assertEquals("1:second", ((TextView) holder.getView(android.R.id.text1)).getText().toString());
    }
}
