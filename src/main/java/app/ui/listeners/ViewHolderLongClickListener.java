/*
 * Keeps the entry, adapter and holder given at construction and passes them, unchanged, on every
 * long press.
 */
package app.ui.listeners;

import android.view.View;

import com.drake.brv.BindingAdapter;

import java.util.Map;

/**
 * Long-click counterpart that passes its three captured values and the view to
 * BindingViewHolder.dispatchLongClick.
 */
public final class ViewHolderLongClickListener implements View.OnLongClickListener {
    
    public final Map.Entry entry;
    public final BindingAdapter adapter;
    public final BindingAdapter.BindingViewHolder holder;
    
    public ViewHolderLongClickListener(Map.Entry entry, BindingAdapter adapter, BindingAdapter.BindingViewHolder holder) {
        super();
        this.entry = entry;
        this.adapter = adapter;
        this.holder = holder;
    }
    
    @Override
    public final boolean onLongClick(View v) {
        BindingAdapter.BindingViewHolder.dispatchLongClick(entry, adapter,
                holder, v);
        // Always true, so every long press is reported as consumed and Android does not also
        // deliver a click for it.
        return true;
    }
    
}
