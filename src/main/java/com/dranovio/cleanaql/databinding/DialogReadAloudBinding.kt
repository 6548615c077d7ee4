/*
 * Binding for the read-aloud dialog. It exposes the rate-down control, the rate seek bar and the
 * label that shows the current rate.
 */
package com.dranovio.cleanaql.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dranovio.cleanaql.R

class DialogReadAloudBinding(private val rootView: View) : ViewBinding {

	@JvmField
	val tvRateDown: TextView = rootView.findViewById(R.id.tv_rate_down)

	@JvmField
	val seekReadAloudRate: SeekBar = rootView.findViewById(R.id.seek_read_aloud_rate)

	@JvmField
	val tvReadAloudRate: TextView = rootView.findViewById(R.id.tv_read_aloud_rate)

	override fun getRoot() = rootView

	companion object {
		/**
		 * The view is inflated against the parent, so the parent's layout params apply, but it is
		 * not attached. The DialogFragment adds the returned root itself.
		 */
		fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
			DialogReadAloudBinding(inflater.inflate(R.layout.dialog_read_aloud, parent, false))
	}
}
