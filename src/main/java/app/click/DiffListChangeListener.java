/*
 * Serves as an AsyncListDiffer list listener that keeps a reference to a diff adapter, while its
 * list-change callback does nothing.
 */
package app.click;

import androidx.recyclerview.widget.AsyncListDiffer;

import com.dranovio.cleanaql.base.adapter.DiffRecyclerAdapter;

import java.util.List;

public final class DiffListChangeListener implements AsyncListDiffer.ListListener {

    public final DiffRecyclerAdapter<?, ?> adapter;

    // Nothing needs to happen when the displayed list changes.
    @Override
    public final void onCurrentListChanged(List previousList, List currentList) {
    }

    public DiffListChangeListener(DiffRecyclerAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }
}
