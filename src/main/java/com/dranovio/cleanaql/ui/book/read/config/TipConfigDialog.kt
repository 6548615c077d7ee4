/*
 * Tip configuration dialog. It shows the label of the current left header option. A click anywhere
 * on its root goes to ActionClickListener with code 5, the dialog and the binding.
 */
package com.dranovio.cleanaql.ui.book.read.config

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.click.ActionClickListener
import com.dranovio.cleanaql.databinding.DialogTipConfigBinding
import config.ReadTipConfig

class TipConfigDialog : DialogFragment() {

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
		DialogTipConfigBinding.inflate(inflater, container).apply {
			// The stored index selects the label, so it must lie within tipOptions.
			tvHeaderLeft.text = ReadTipConfig.tipOptions[ReadTipConfig.tipHeaderLeft]
			// The whole root is the click target, not only the label.
			root.setOnClickListener(ActionClickListener(5, this@TipConfigDialog, this))
		}.root
}
