/*
 * Lists the app log as one text row per entry, showing the second element of each entry. The list
 * is a copy made when the view is created, so entries logged later appear only when the view is
 * created again.
 */
package com.dranovio.cleanaql.ui.about

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import app.ui.listeners.ActionClickListener
import com.dranovio.cleanaql.base.adapter.DiffRecyclerAdapter
import com.dranovio.cleanaql.base.adapter.ItemViewHolder
import com.dranovio.cleanaql.utils.listView

class AppLogDialog : DialogFragment() {

	/**
	 * toList copies the entries, so later changes to AppLog.logs don't alter the list the differ
	 * holds.
	 */
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
		requireContext().listView(LogAdapter(requireContext()).apply { setItems(AppLog.logs.toList()) })

	inner class LogAdapter(context: Context) : DiffRecyclerAdapter<Triple<Long, String, Throwable?>, ViewBinding>(context) {

		override fun convert(holder: ItemViewHolder, binding: ViewBinding, item: Triple<Long, String, Throwable?>) {
			(binding.root as TextView).text = item.second
		}

		// The click goes to ActionClickListener with code 1, the adapter, the holder and this
		// dialog.
		override fun registerListener(holder: ItemViewHolder, binding: ViewBinding) {
			binding.root.setOnClickListener(ActionClickListener(1, this, holder, this@AppLogDialog))
		}
	}
}
