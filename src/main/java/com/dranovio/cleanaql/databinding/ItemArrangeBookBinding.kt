/*
 * Binding for one row of the arrange list, whose checkbox shows both the book name and its
 * selected state. It is inflated unattached, because RecyclerView adds rows itself.
 */
package com.dranovio.cleanaql.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.viewbinding.ViewBinding
import com.dranovio.cleanaql.R

class ItemArrangeBookBinding(private val rootView: View) : ViewBinding {

	@JvmField
	val checkbox: CheckBox = rootView.findViewById(R.id.checkbox)

	override fun getRoot() = rootView

	companion object {
		fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
			ItemArrangeBookBinding(inflater.inflate(R.layout.item_arrange_book, parent, false))
	}
}
