/*
 * Binding for one RSS source row. It exposes the name text and the more-menu icon, and is inflated
 * against the list parent without being attached.
 */
package com.dranovio.cleanaql.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import com.dranovio.cleanaql.R

class ItemRssSourceBinding(private val rootView: View) : ViewBinding {

	@JvmField
	val tvName: TextView = rootView.findViewById(R.id.tv_name)

	@JvmField
	val ivMenuMore: AppCompatImageView = rootView.findViewById(R.id.iv_menu_more)

	override fun getRoot() = rootView

	companion object {
		fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
			ItemRssSourceBinding(inflater.inflate(R.layout.item_rss_source, parent, false))
	}
}
