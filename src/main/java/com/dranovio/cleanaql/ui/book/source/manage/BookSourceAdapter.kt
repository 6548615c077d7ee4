/*
 * Lists BookSource entries as rows of Android's simple_list_item_checked layout, where each row
 * shows the source name and its check mark follows enabled. Row clicks go to an
 * ActionClickListener that receives this adapter and the row's holder. CallBack declares
 * update(BookSource) for the owner to implement.
 */
package com.dranovio.cleanaql.ui.book.source.manage

import android.content.Context
import android.widget.CheckedTextView
import androidx.viewbinding.ViewBinding
import app.click.ActionClickListener
import com.dranovio.cleanaql.base.adapter.DiffRecyclerAdapter
import com.dranovio.cleanaql.base.adapter.ItemViewHolder
import com.dranovio.cleanaql.data.entities.BookSource

class BookSourceAdapter(context: Context, @JvmField val callBack: CallBack) :
	DiffRecyclerAdapter<BookSource, ViewBinding>(context, android.R.layout.simple_list_item_checked) {

	/**
	 * The root is cast to CheckedTextView, which holds only because simple_list_item_checked is
	 * the row layout passed to the super constructor.
	 */
	override fun convert(holder: ItemViewHolder, binding: ViewBinding, item: BookSource) {
		(binding.root as CheckedTextView).run {
			text = item.name
			isChecked = item.enabled
		}
	}

	override fun registerListener(holder: ItemViewHolder, binding: ViewBinding) {
		binding.root.setOnClickListener(ActionClickListener(6, this, holder))
	}

	interface CallBack {
		fun update(bookSource: BookSource)
	}
}
