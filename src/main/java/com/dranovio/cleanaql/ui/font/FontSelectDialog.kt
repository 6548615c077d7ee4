/*
 * Opens a list of the files in the app's private fonts folder and, when a font is chosen, stores
 * its path as AppConfig.textFont.
 */
package com.dranovio.cleanaql.ui.font

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.dranovio.cleanaql.utils.listView
import config.AppConfig
import util.FontFile
import java.io.File

class FontSelectDialog : DialogFragment(), FontAdapter.CallBack {

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
		requireContext().listView(FontAdapter(requireContext(), this).apply {
			// listFiles returns null when the folder does not exist, so setItems then gets null;
			// the files are neither filtered by type nor sorted.
			setItems(File(requireContext().filesDir, "fonts").listFiles()?.map(::FontFile))
		})

	override fun onFontSelect(font: FontFile) {
		// The full path string is stored, and readers of textFont open the font from that path.
		AppConfig.textFont = font.file.path
	}
}
