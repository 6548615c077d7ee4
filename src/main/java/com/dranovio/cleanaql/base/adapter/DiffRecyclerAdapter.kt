/*
 * Items given to setItems are diffed against the current list, and a change listener is attached
 * to the differ. Each new holder gets its binding from getViewBinding and its listeners from
 * registerListener exactly once. After that, convert draws the item at the bound position each
 * time the row is bound.
 */
package com.dranovio.cleanaql.base.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.click.DiffListChangeListener

/**
 * The adapters' base: items go through an AsyncListDiffer; rows without a binding class of their own use
 * [layout], a framework layout, wrapped as a ViewBinding.
 */
@Suppress("UNCHECKED_CAST")
abstract class DiffRecyclerAdapter<ITEM : Any, VB : ViewBinding>(
	@JvmField val context: Context,
	private val layout: Int = android.R.layout.simple_list_item_1
) : RecyclerView.Adapter<ItemViewHolder>() {

	/**
	 * Both checks use equals. The entities here don't override it, so freshly loaded objects never
	 * match the old ones, and a reload redraws every row.
	 */
	private val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<ITEM>() {
		override fun areItemsTheSame(oldItem: ITEM, newItem: ITEM) = oldItem == newItem
		override fun areContentsTheSame(oldItem: ITEM, newItem: ITEM) = oldItem == newItem
	}).apply { addListListener(DiffListChangeListener(this@DiffRecyclerAdapter) as AsyncListDiffer.ListListener<ITEM>) }

	/**
	 * The list is diffed in the background and swapped in afterwards; a null list clears the rows.
	 */
	fun setItems(items: List<ITEM>?) = differ.submitList(items)

	fun getItem(position: Int): ITEM? = getItemOrNull(position)

	/**
	 * An out-of-range position, such as -1 or the list size, gives null instead of throwing.
	 */
	fun getItemOrNull(position: Int): ITEM? = differ.currentList.getOrNull(position)

	override fun getItemCount() = differ.currentList.size

	/**
	 * The default wraps the inflated framework layout in a lambda ViewBinding whose root is that
	 * view. The cast only holds when VB is ViewBinding itself, so any subclass with its own
	 * binding class must override this.
	 */
	open fun getViewBinding(parent: ViewGroup): VB {
		val view = LayoutInflater.from(context).inflate(layout, parent, false)
		return ViewBinding { view } as VB
	}

	abstract fun convert(holder: ItemViewHolder, binding: VB, item: ITEM)

	// Where subclasses register their click listeners, once a holder.
	open fun registerListener(holder: ItemViewHolder, binding: VB) {}

	/**
	 * Listeners are set once per created holder, not once per bind, so they must read the holder's
	 * position at click time.
	 */
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
		ItemViewHolder(getViewBinding(parent)).also { registerListener(it, it.binding as VB) }

	/**
	 * The non-null assertion relies on the bound position lying inside the current list.
	 */
	override fun onBindViewHolder(holder: ItemViewHolder, position: Int) =
		convert(holder, holder.binding as VB, getItem(position)!!)
}
