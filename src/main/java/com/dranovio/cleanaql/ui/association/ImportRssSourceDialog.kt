/*
 * Parses a JSON array of RSS sources and lists them by sourceName. The parsed sources are kept in
 * a fragment-scoped ViewModel list, and that same list object is handed to the adapter.
 */
package com.dranovio.cleanaql.ui.association

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.click.ActionClickListener
import com.dranovio.cleanaql.base.adapter.DiffRecyclerAdapter
import com.dranovio.cleanaql.base.adapter.ItemViewHolder
import com.dranovio.cleanaql.data.entities.RssSource
import com.dranovio.cleanaql.utils.listView

class ImportRssSourceDialog(private val json: String) : DialogFragment() {

	/**
	 * ViewModelProvider(this) scopes the ViewModel to this fragment, so later calls return the
	 * same instance and the same list.
	 */
	fun getViewModel() = ViewModelProvider(this)[ViewModel::class.java]

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
		requireContext().listView(SourceAdapter().apply {
			// The parsed sources are appended to the ViewModel's list, and then that list object
			// is submitted as the rows.
			setItems(getViewModel().allSources.apply { addAll(RssSource.fromJsonArray(json)) })
		})

	/**
	 * Holds the source list in a ViewModel, so it is kept apart from the fragment's views.
	 */
	class ViewModel : androidx.lifecycle.ViewModel() {
		@JvmField val allSources = arrayListOf<RssSource>()
	}

	inner class SourceAdapter : DiffRecyclerAdapter<RssSource, ViewBinding>(requireContext()) {

		override fun convert(holder: ItemViewHolder, binding: ViewBinding, item: RssSource) {
			(binding.root as TextView).text = item.sourceName
		}

		override fun registerListener(holder: ItemViewHolder, binding: ViewBinding) {
			// The click goes to ActionClickListener with code 1, this dialog and the holder.
			binding.root.setOnClickListener(ActionClickListener(1, this@ImportRssSourceDialog, holder))
		}
	}
}
