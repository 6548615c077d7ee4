/*
 * Lists font files by name and attaches to each row a click listener that carries that row's
 * FontFile. CallBack.onFontSelect is what the owner implements to receive a font.
 */
package com.dranovio.cleanaql.ui.font

import android.content.Context
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.click.ActionClickListener
import com.dranovio.cleanaql.base.adapter.DiffRecyclerAdapter
import com.dranovio.cleanaql.base.adapter.ItemViewHolder
import util.FontFile

class FontAdapter(context: Context, @JvmField val callBack: CallBack) : DiffRecyclerAdapter<FontFile, ViewBinding>(context) {

	override fun convert(holder: ItemViewHolder, binding: ViewBinding, item: FontFile) {
		(binding.root as TextView).text = item.file.name
		// The listener is replaced on every bind and carries the bound FontFile, so a recycled row
		// always acts on the item it currently shows.
		binding.root.setOnClickListener(ActionClickListener(7, this, item))
	}

	interface CallBack {
		fun onFontSelect(font: FontFile)
	}
}
