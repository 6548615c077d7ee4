// Stand-in for BRV's PageRefreshLayout, which no registry serves: a frame around a RecyclerView that asks for
// the next page (onLoadMore) when the last row is bound.
package com.drake.brv;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.listeners.AdapterAttachListener;

public class PageRefreshLayout extends FrameLayout {

    public Runnable onLoadMore;

    public final BindingAdapter.OnBind onBindViewHolderListener = (adapter, holder) -> {
        if (onLoadMore != null && holder.getLayoutPosition() == adapter.getItemCount() - 1) {
            onLoadMore.run();
        }
    };

    public PageRefreshLayout(Context context) {
        super(context);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            child.addOnLayoutChangeListener(new AdapterAttachListener(child, this));
        }
    }
}
