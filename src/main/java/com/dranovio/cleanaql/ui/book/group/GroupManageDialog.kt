/*
 * Lists all book groups by name. The groups are loaded once, synchronously, when the view is
 * created. Each row's click goes to ActionClickListener with code 2, the adapter, the holder and
 * this dialog.
 */
package com.dranovio.cleanaql.ui.book.group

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
import com.dranovio.cleanaql.data.entities.BookGroup
import com.dranovio.cleanaql.utils.listView

class GroupManageDialog : DialogFragment() {

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
		requireContext().listView(GroupAdapter(requireContext()).apply { setItems(appDb.bookGroupDao.all) })

	inner class GroupAdapter(context: Context) : DiffRecyclerAdapter<BookGroup, ViewBinding>(context) {

		// The root of the default framework row is a TextView, which is why the cast holds.
		override fun convert(holder: ItemViewHolder, binding: ViewBinding, item: BookGroup) {
			(binding.root as TextView).text = item.groupName
		}

		// The dialog is passed along with the adapter and the holder, so the listener can reach
		// the dialog as well as the clicked row.
		override fun registerListener(holder: ItemViewHolder, binding: ViewBinding) {
			binding.root.setOnClickListener(ActionClickListener(2, this, holder, this@GroupManageDialog))
		}
	}
}
