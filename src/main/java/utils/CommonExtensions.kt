/*
 * Small Throwable and FragmentActivity helpers: a stack trace as text and a ready-shown OK/Cancel
 * alert.
 */
@file:JvmName("CommonExtensions")

package utils

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity

fun Throwable.stackTraceText(): String = stackTraceToString()

/**
 * Cancel has no listener, so it only closes the dialog, and the dialog is already showing when
 * returned.
 */
fun FragmentActivity.alert(title: CharSequence?, message: CharSequence?, ok: DialogInterface.OnClickListener): AlertDialog {
	return AlertDialog.Builder(this)
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton(android.R.string.ok, ok)
		.setNegativeButton(android.R.string.cancel, null)
		.show()
}
