/*
 * Shows a text string in a scrollable, selectable TextView at the text size it is given.
 */
package com.dranovio.cleanaql.ui.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.DialogFragment

// Shows a text; mode 0 is plain text.
class TextDialog(private val content: String, private val mode: Int, private val textSize: Int) : DialogFragment() {

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
		ScrollView(requireContext()).apply {
			// The TextView sits inside a ScrollView so that long text, such as a stack trace, can
			// be scrolled.
			addView(TextView(context).also {
				it.text = content
				// TextView's setTextSize(float) reads the value as sp, so 14 becomes 14sp.
				it.textSize = textSize.toFloat()
				// Selectable text lets the user copy parts of the content.
				it.setTextIsSelectable(true)
			})
		}
}
