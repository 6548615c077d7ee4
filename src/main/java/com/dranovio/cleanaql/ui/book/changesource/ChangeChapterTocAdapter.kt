/*
 * Shows chapters by title in framework text rows. Clicks are handed to ActionClickListener with
 * code 2, and the host receives them through CallBack.
 */
package com.dranovio.cleanaql.ui.book.changesource

import android.content.Context
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.click.ActionClickListener
import com.dranovio.cleanaql.base.adapter.DiffRecyclerAdapter
import com.dranovio.cleanaql.base.adapter.ItemViewHolder
import com.dranovio.cleanaql.data.entities.BookChapter

class ChangeChapterTocAdapter(context: Context, @JvmField val callBack: CallBack) :
	DiffRecyclerAdapter<BookChapter, ViewBinding>(context) {

	override fun convert(holder: ItemViewHolder, binding: ViewBinding, item: BookChapter) {
		(binding.root as TextView).text = item.title
	}

	/**
	 * The listener gets the adapter and the holder, so it can look up the clicked chapter when the
	 * click happens.
	 */
	override fun registerListener(holder: ItemViewHolder, binding: ViewBinding) {
		binding.root.setOnClickListener(ActionClickListener(2, this, holder))
	}

	/**
	 * The host receives the clicked chapter and an optional url for the chapter after it.
	 */
	interface CallBack {
		fun clickChapter(bookChapter: BookChapter, nextChapterUrl: String?)
	}
}
