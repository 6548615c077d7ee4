/*
 * Adds a clickable load-more footer after the rows of any adapter set on RefreshRecyclerView.
 * setAdapter wraps the adapter in RefreshRecyclerViewAdapter, whose onLoadMore is a
 * RefreshLoadMoreCallback that reads the view's loadMoreListener when it is called. The footer is
 * always the last position and uses view type -1, and rows before it are delegated to the inner
 * adapter at the same positions.
 */
package com.dranovio.cleanaql.widget.recycler.refresh

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.click.MultiClickListener
import listener.RefreshLoadMoreCallback

interface LoadMoreListener {
	fun onLoadMore()
}

// Shows its adapter's rows followed by a "load more" footer.
class RefreshRecyclerView(context: Context) : RecyclerView(context) {

	/**
	 * This is read when the footer is clicked, not when the adapter is set, so it can be assigned
	 * before or after setAdapter.
	 */
	@JvmField
	var loadMoreListener: LoadMoreListener? = null

	/**
	 * getAdapter afterwards returns the wrapper, not the adapter passed in, so callers must keep
	 * their own reference to the inner adapter.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun setAdapter(adapter: Adapter<*>?) = super.setAdapter(
		RefreshRecyclerViewAdapter(adapter as Adapter<ViewHolder>).also { it.onLoadMore = RefreshLoadMoreCallback(this) }
	)
}

class RefreshRecyclerViewAdapter(private val inner: RecyclerView.Adapter<RecyclerView.ViewHolder>) :
	RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	@JvmField
	var onLoadMore: (() -> Unit)? = null

	@JvmField
	var canLoadMore = true

	init {
		// Only range insertions by the inner adapter are relayed. Because the footer comes after
		// the rows, inner positions are also wrapper positions and need no shift.
		inner.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
			override fun onItemRangeInserted(positionStart: Int, itemCount: Int) =
				notifyItemRangeInserted(positionStart, itemCount)
		})
	}

	/**
	 * The footer always counts, so an empty inner adapter still gives 1.
	 */
	override fun getItemCount() = inner.itemCount + 1

	// -1: the footer
	override fun getItemViewType(position: Int) = if (position < inner.itemCount) inner.getItemViewType(position) else -1

	/**
	 * Inner adapters must not use -1 as a view type, or their rows would be built as footers.
	 */
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
		if (viewType != -1) inner.onCreateViewHolder(parent, viewType)
		else LoadMoreViewHolder(TextView(parent.context).apply { text = "加载更多" }).also {
			// The footer's listener receives this wrapper and the footer holder.
			it.itemView.setOnClickListener(MultiClickListener(5, this, it))
		}

	/**
	 * The footer has nothing to bind; any other holder is bound by the inner adapter at the
	 * unchanged position.
	 */
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		if (holder !is LoadMoreViewHolder) inner.onBindViewHolder(holder, position)
	}

	class LoadMoreViewHolder(@JvmField val textView: TextView) : RecyclerView.ViewHolder(textView)
}
