/*
 * Replaces a ListPreference's default chooser with a dialog that has one text row per entry.
 * onClick pairs each entry with its entryValue, hands the pairs to IconDialog and shows it. A row
 * tap goes to a MultiClickListener built with the dialog and that row's value, and onChanged
 * writes the chosen value back to the preference.
 */
package com.dranovio.cleanaql.ui.widget.prefs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.preference.ListPreference
import app.click.MultiClickListener

class IconListPreference(context: Context) : ListPreference(context) {

	override fun onClick() {
		IconDialog().also {
			// zip stops at the shorter of the two arrays, so an entry without a value is left out.
			it.items = entries.zip(entryValues)
			// Setting value persists the choice and notifies the preference's listeners, as
			// ListPreference does.
			it.onChanged = { v -> value = v }
		}.show((context as FragmentActivity).supportFragmentManager, "icon")
	}

	/**
	 * Both items and onChanged are plain fields filled by onClick just before show.
	 */
	class IconDialog : DialogFragment() {

		@JvmField
		var onChanged: ((String) -> Any?)? = null

		// (entry, entryValue)
		var items = listOf<Pair<CharSequence, CharSequence>>()

		override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
			LinearLayout(requireContext()).apply {
				orientation = LinearLayout.VERTICAL
				// Rows follow the order of entries, and each one's listener carries only that
				// row's entryValue.
				for ((entry, entryValue) in items) addView(TextView(context).apply {
					text = entry
					setOnClickListener(MultiClickListener(4, this@IconDialog, entryValue))
				})
			}
	}
}
