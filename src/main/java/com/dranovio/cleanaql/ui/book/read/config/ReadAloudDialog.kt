/*
 * Read-aloud settings dialog. It sets the seek bar to the stored rate and gives the rate-down
 * control's click to MultiClickListener. updateReadAloudRate copies the stored rate into the
 * label.
 */
package com.dranovio.cleanaql.ui.book.read.config

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.click.MultiClickListener
import com.dranovio.cleanaql.databinding.DialogReadAloudBinding
import config.AppConfig

class ReadAloudDialog : DialogFragment() {

	/**
	 * This is set in onCreateView; calling updateReadAloudRate before then throws because it is
	 * still uninitialized.
	 */
	private lateinit var binding: DialogReadAloudBinding

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
		DialogReadAloudBinding.inflate(inflater, container).also {
			// It must be assigned before updateReadAloudRate, which reads it.
			binding = it
			// SeekBar clamps a value above its max to the max.
			it.seekReadAloudRate.progress = AppConfig.readAloudRate
			// The listener gets code 2, the binding and this dialog.
			it.tvRateDown.setOnClickListener(MultiClickListener(2, it, this))
			updateReadAloudRate()
		}.root

	fun updateReadAloudRate() {
		binding.tvReadAloudRate.text = AppConfig.readAloudRate.toString()
	}
}
