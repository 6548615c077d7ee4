/*
 * Lists every book as a checkbox row. When the adapter's callback reports a change in the
 * selection, the title is set to show how many books are selected.
 */
package com.dranovio.cleanaql.ui.book.arrange

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dranovio.cleanaql.data.appDb
import com.dranovio.cleanaql.utils.listView

class ArrangeBookActivity : AppCompatActivity(), ArrangeBookAdapter.CallBack {

	private val adapter by lazy { ArrangeBookAdapter(this, this) }

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(listView(adapter))
		// The books are loaded synchronously on the main thread, which the database builder
		// allows.
		adapter.setItems(appDb.bookDao.all)
	}

	override fun onSelectionChanged() {
		// The title is a fixed prefix followed by the count; with three books selected, it ends in
		// 3.
		title = "已选择 ${adapter.selectedBooks.size}"
	}
}
