// Stand-in for the BRV RecyclerView adapter library's BindingAdapter, which no registry serves: it shows its
// models as text rows, calls its on-bind listeners and its click maps, keyed by view id.
package com.drake.brv;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.listeners.ActionClickListener;
import app.ui.listeners.ViewHolderLongClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BindingAdapter extends RecyclerView.Adapter<BindingAdapter.BindingViewHolder> {

    public interface OnBind {
        void onBind(BindingAdapter adapter, BindingViewHolder holder);
    }

    public interface OnClick {
        void onClick(BindingViewHolder holder, int viewId);
    }

    // A set, so a listener registered again on every layout is still called once.
    public final Set<OnBind> onBindViewHolders = new LinkedHashSet<>();
    public final Map<Integer, OnClick> clickListeners = new HashMap<>();
    public final Map<Integer, OnClick> longClickListeners = new HashMap<>();
    public List<?> models = new ArrayList<>();

    public void setModels(List<?> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row here is the platform's one-TextView layout, whatever the model. Real BRV
        // instead inflates the layout registered for the model's type.
        BindingViewHolder holder = new BindingViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false));
        for (Map.Entry<Integer, OnClick> entry : clickListeners.entrySet()) {
            holder.itemView.findViewById(entry.getKey()).setOnClickListener(new ActionClickListener(0, entry, this, holder));
        }
        for (Map.Entry<Integer, OnClick> entry : longClickListeners.entrySet()) {
            holder.itemView.findViewById(entry.getKey()).setOnLongClickListener(new ViewHolderLongClickListener(entry, this, holder));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(String.valueOf(models.get(position)));
        for (OnBind listener : onBindViewHolders) {
            listener.onBind(this, holder);
        }
    }

    public static class BindingViewHolder extends RecyclerView.ViewHolder {

        public BindingViewHolder(View itemView) {
            super(itemView);
        }

        public static void dispatchClick(Map.Entry entry, BindingAdapter adapter, BindingViewHolder holder, View v) {
            ((OnClick) entry.getValue()).onClick(holder, v.getId());
        }

        public static void dispatchLongClick(Map.Entry entry, BindingAdapter adapter, BindingViewHolder holder, View v) {
            ((OnClick) entry.getValue()).onClick(holder, v.getId());
        }
    }
}
