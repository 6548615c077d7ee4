/*
 * Binding for the reading screen. The outer binding inflates activity_book_read and wraps the
 * lt_chapter subview in a nested chapter-list binding. That binding finds the order label, the
 * order icon and the fast-scroll list inside it.
 */
package com.dranovio.cleanaql.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dranovio.cleanaql.R
import com.dranovio.cleanaql.ui.widget.recycler.scroller.FastScrollRecyclerView

class ActivityBookReadBinding(private val rootView: View) : ViewBinding {

	/**
	 * These lookups search only inside lt_chapter, so the same ids can appear elsewhere in the
	 * activity layout.
	 */
	@JvmField
	val ltChapter = ViewChapterListBinding(rootView.findViewById(R.id.lt_chapter))

	override fun getRoot() = rootView

	companion object {
		fun inflate(inflater: LayoutInflater) =
			ActivityBookReadBinding(inflater.inflate(R.layout.activity_book_read, null))
	}
}

/**
 * This binding has no inflate of its own; it wraps a view that already exists in the parent
 * layout.
 */
class ViewChapterListBinding(private val rootView: View) : ViewBinding {

	@JvmField
	val tvOrder: TextView = rootView.findViewById(R.id.tv_order)

	@JvmField
	val ivOrder: ImageView = rootView.findViewById(R.id.iv_order)

	@JvmField
	val recyclerView: FastScrollRecyclerView = rootView.findViewById(R.id.recycler_view)

	override fun getRoot() = rootView
}
