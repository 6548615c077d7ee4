/*
 * Shows the book info layout and gives the introduce tab's click to ActionClickListener with code
 * 3, the binding and this activity.
 */
package com.dranovio.cleanaql.ui.book.info

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.click.ActionClickListener
import com.dranovio.cleanaql.databinding.ActivityBookInfoBinding

class BookInfoActivity : AppCompatActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val binding = ActivityBookInfoBinding.inflate(layoutInflater)
		setContentView(binding.root)
		binding.tvIntroduceTab.setOnClickListener(ActionClickListener(3, binding, this))
	}
}
