/*
 * Hand-written view binding for the book info screen. inflate builds the view tree with no parent.
 * The constructor then looks up each child once by id and keeps it in a field for the activity to
 * use.
 */
package com.dranovio.cleanaql.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dranovio.cleanaql.R

class ActivityBookInfoBinding(private val rootView: View) : ViewBinding {

	/**
	 * Each lookup runs once, when the binding is built, so every field refers to a view inside
	 * this root.
	 */
	@JvmField val tvIntroduceTab: TextView = rootView.findViewById(R.id.tv_introduce_tab)
	@JvmField val tvDian1: TextView = rootView.findViewById(R.id.tv_dian1)
	@JvmField val tvCatalogTab: TextView = rootView.findViewById(R.id.tv_catalog_tab)
	@JvmField val tvDian2: TextView = rootView.findViewById(R.id.tv_dian2)
	@JvmField val tvIntroduceNone: TextView = rootView.findViewById(R.id.tv_introduce_none)
	@JvmField val flrec: FrameLayout = rootView.findViewById(R.id.flrec)
	@JvmField val ivOrder: ImageView = rootView.findViewById(R.id.iv_order)

	override fun getRoot() = rootView

	companion object {
		/**
		 * With no parent, the root's layout_ attributes are not applied; setContentView then sizes
		 * the root to match its parent.
		 */
		fun inflate(inflater: LayoutInflater) =
			ActivityBookInfoBinding(inflater.inflate(R.layout.activity_book_info, null))
	}
}
