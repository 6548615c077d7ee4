/*
 * Adds View shortcuts for the three visibility states and a Context builder for a vertical list.
 * INVISIBLE keeps the view's space in the layout, while GONE frees it.
 */
package com.dranovio.cleanaql.utils

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun View.visible() {
	visibility = View.VISIBLE
}

fun View.invisible() {
	visibility = View.INVISIBLE
}

fun View.gone() {
	visibility = View.GONE
}

// The screens' lists: a vertical RecyclerView showing the adapter.
fun Context.listView(adapter: RecyclerView.Adapter<*>) = RecyclerView(this).also {
	it.layoutManager = LinearLayoutManager(this)
	it.adapter = adapter
}
