/*
 * On each layout change of the watched view, adds the refresh layout's onBindViewHolderListener to
 * the adapter's onBindViewHolders, but only when that adapter is a BindingAdapter.
 */
package app.ui.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.BindingAdapter;
import com.drake.brv.PageRefreshLayout;

/**
 * Once attached, registers the refresh layout's onBindViewHolderListener with the RecyclerView's
 * adapter whenever the view lays out.
 */
public final class AdapterAttachListener implements View.OnLayoutChangeListener {
    
    public final View view;
    public final PageRefreshLayout layout;
    
    public AdapterAttachListener(View view, PageRefreshLayout layout) {
        super();
        this.view = view;
        this.layout = layout;
    }
    
    @Override
    public final void onLayoutChange(View v, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
        PageRefreshLayout refreshLayout = this.layout;
        // The watched view must be a RecyclerView or the cast throws. Its adapter is read again on
        // every layout, so an adapter set after construction is picked up.
        RecyclerView.Adapter adapter = ((RecyclerView) this.view).getAdapter();
        // A null adapter or one of another type fails instanceof, and nothing is registered.
        if (adapter instanceof BindingAdapter) {
            ((BindingAdapter) adapter).onBindViewHolders.add(refreshLayout.onBindViewHolderListener);
        }
    }
    
}
