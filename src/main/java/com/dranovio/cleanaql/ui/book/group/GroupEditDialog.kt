/*
 * An alert dialog with a text field filled with the group's name. OK writes the text into the same
 * BookGroup object and updates its row by groupId.
 */
package com.dranovio.cleanaql.ui.book.group

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.dranovio.cleanaql.data.appDb
import com.dranovio.cleanaql.data.entities.BookGroup

class GroupEditDialog(private val bookGroup: BookGroup) : DialogFragment() {

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val editText = EditText(requireContext()).apply { setText(bookGroup.groupName) }
		return AlertDialog.Builder(requireContext())
			.setView(editText)
			.setPositiveButton(android.R.string.ok) { _, _ ->
				bookGroup.groupName = editText.text.toString()
				// The update matches on groupId. The name is also changed on the object passed in,
				// so anyone holding it sees the new name. Empty text is stored as an empty name.
				appDb.bookGroupDao.update(bookGroup)
			}
			.create()
	}
}
