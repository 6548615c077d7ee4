/*
 * Offers four fixed background colours as single-choice rows, each painted in its own colour. The
 * chosen position is stored in AppConfig.readBgIndex. Each bind checks the row whose position
 * equals that index, and selectBackground changes it and redraws.
 */
package com.dranovio.cleanaql.ui.book.read.config

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import app.click.ActionClickListener
import com.dranovio.cleanaql.base.adapter.DiffRecyclerAdapter
import com.dranovio.cleanaql.base.adapter.ItemViewHolder
import com.dranovio.cleanaql.utils.listView
import config.AppConfig

class ReadStyleDialog : DialogFragment() {

	/**
	 * The adapter is created lazily, because requireContext only works once the fragment is
	 * attached.
	 */
	private val adapter by lazy { BgAdapter() }

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
		requireContext().listView(adapter.apply { setItems(listOf("#FFFFFF", "#F3E9C6", "#CCE8CF", "#DDDDDD")) })

	/**
	 * notifyDataSetChanged is needed because the colour list itself doesn't change. Only the
	 * global index does, so a diff of the items would find nothing to redraw.
	 */
	fun selectBackground(position: Int) {
		AppConfig.readBgIndex = position
		adapter.notifyDataSetChanged()
	}

	/**
	 * The root of the single-choice framework row is a CheckedTextView, which the cast in convert
	 * relies on.
	 */
	inner class BgAdapter :
		DiffRecyclerAdapter<String, ViewBinding>(requireContext(), android.R.layout.simple_list_item_single_choice) {

		override fun convert(holder: ItemViewHolder, binding: ViewBinding, item: String) {
			(binding.root as CheckedTextView).run {
				text = item
				// parseColor accepts #RRGGBB strings such as #F3E9C6.
				setBackgroundColor(Color.parseColor(item))
				// With readBgIndex 2, only the #CCE8CF row is checked.
				isChecked = holder.layoutPosition == AppConfig.readBgIndex
			}
		}

		override fun registerListener(holder: ItemViewHolder, binding: ViewBinding) {
			// The listener gets the holder and this dialog.
			binding.root.setOnClickListener(ActionClickListener(holder, this@ReadStyleDialog))
		}
	}
}
