/*
 * Binding for the tip configuration dialog, exposing the text that shows the left header option.
 * It is inflated against the container but not attached to it.
 */
package com.dranovio.cleanaql.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dranovio.cleanaql.R

class DialogTipConfigBinding(private val rootView: View) : ViewBinding {

	@JvmField
	val tvHeaderLeft: TextView = rootView.findViewById(R.id.tv_header_left)

	override fun getRoot() = rootView

	companion object {
		fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
			DialogTipConfigBinding(inflater.inflate(R.layout.dialog_tip_config, parent, false))
	}
}
