/*
 * Checks that BaseListAdapter.addItems reports appended rows as one inserted range after the
 * existing items, and that a laid-out RecyclerView then shows them. The anonymous adapter makes
 * each row a bare TextView, returned through a lambda ViewBinding, and binds the item text into
 * it. The observer records inserts and changes, so the final list of events also fails if
 * replaceItems or addItems sends a range insert or range change other than "3+2".
 */
package com.zenbetix.theme.comm;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseListAdapterTest {
    @Test
    public void addedItemsAreInsertedRowsThatTheListShows() {
        BaseListAdapter<String> adapter = new BaseListAdapter<String>() {
            @Override
            public void bindItem(BindingViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(getItem(position));
            }

            @Override
            public ViewBinding createItemBinding(LayoutInflater inflater, ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // ViewBinding has the single abstract method getRoot, so a lambda returning the
                // row is a full binding.
                return () -> row;
            }
        };
        List<String> inserted = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart + "+" + itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Recorded so that any range change makes the equality check below fail.
                inserted.add("changed");
            }
        });
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(adapter);
        adapter.replaceItems(Arrays.asList("a", "b", "c"));
        layout(list);

        adapter.addItems(Arrays.asList("d", "e"));
        layout(list);
        // Three items exist, so the two new ones are inserted at position 3, count 2. The observer
        // saw replaceItems too, so it must have sent neither callback.
        assertEquals(Arrays.asList("3+2"), inserted);
        assertEquals(5, list.getChildCount());
        assertEquals("e", ((TextView) list.getChildAt(4)).getText().toString());
    }

    private static void layout(RecyclerView list) {
        // An exact 400 by 2000 px box, tall enough that the list lays out every row as a child, so
        // the child count equals the item count.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 2000);
    }
}
