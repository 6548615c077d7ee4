/*
 * Binds RssSource rows from the ItemRssSourceBinding layout, showing each source's name. Only the
 * row's more-menu icon is given a click listener, and that listener receives this adapter, the row
 * binding and the holder.
 */
package com.dranovio.cleanaql.ui.rss.source.manage

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.listeners.AdapterItemClickListener
import com.dranovio.cleanaql.base.adapter.DiffRecyclerAdapter
import com.dranovio.cleanaql.base.adapter.ItemViewHolder
import com.dranovio.cleanaql.data.entities.RssSource
import com.dranovio.cleanaql.databinding.ItemRssSourceBinding

class RssSourceAdapter(context: Context) : DiffRecyclerAdapter<RssSource, ItemRssSourceBinding>(context) {

	override fun getViewBinding(parent: ViewGroup) = ItemRssSourceBinding.inflate(LayoutInflater.from(context), parent)

	override fun convert(holder: ItemViewHolder, binding: ItemRssSourceBinding, item: RssSource) {
		binding.tvName.text = item.sourceName
	}

	override fun registerListener(holder: ItemViewHolder, binding: ItemRssSourceBinding) {
		// The rest of the row has no listener here, so only a tap on the icon opens the row's
		// actions.
		binding.ivMenuMore.setOnClickListener(AdapterItemClickListener(2, this, binding, holder))
	}
}
