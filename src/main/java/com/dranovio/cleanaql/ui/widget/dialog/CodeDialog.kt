/*
 * Shows a code string as the message of a plain AlertDialog, which puts the text in the dialog's
 * android.R.id.message view.
 */
package com.dranovio.cleanaql.ui.widget.dialog

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

class CodeDialog(private val code: String, requestId: String) : DialogFragment() {

	override fun onCreateDialog(savedInstanceState: Bundle?) = AlertDialog.Builder(requireContext()).setMessage(code).create()
}
