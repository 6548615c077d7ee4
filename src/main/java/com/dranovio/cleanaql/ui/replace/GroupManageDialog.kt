/*
 * Shows the replace rules' group names in a vertical list that upGroup reloads from
 * replaceRuleDao. Each row's click is handed to an ActionClickListener together with the holder
 * and this dialog.
 */
package com.dranovio.cleanaql.ui.replace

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
import com.dranovio.cleanaql.data.appDb
import com.dranovio.cleanaql.utils.listView

// The replace rules' groups.
class GroupManageDialog : DialogFragment() {

	/**
	 * lazy delays creation until first use, because requireContext throws before the fragment is
	 * attached.
	 */
	private val adapter by lazy { GroupAdapter(requireContext()) }

	/**
	 * The groups are loaded only after the list view exists, so the first setItems call reaches an
	 * adapter that is already attached.
	 */
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
		requireContext().listView(adapter).also { upGroup() }

	/**
	 * Public so that code holding this dialog can reload the list after the groups change.
	 */
	fun upGroup() = adapter.setItems(appDb.replaceRuleDao.groups)

	inner class GroupAdapter(context: Context) : DiffRecyclerAdapter<String, ViewBinding>(context) {

		override fun convert(holder: ItemViewHolder, binding: ViewBinding, item: String) {
			(binding.root as TextView).text = item
		}

		override fun registerListener(holder: ItemViewHolder, binding: ViewBinding) {
			// The dialog is passed along with the holder, which gives the listener access to
			// upGroup.
			binding.root.setOnClickListener(ActionClickListener(4, this, holder, this@GroupManageDialog))
		}
	}
}
