/*
 * Lists all book sources through BookSourceAdapter and serves the adapter's update callback. That
 * callback writes a changed source back to its row, matched by url.
 */
package com.dranovio.cleanaql.ui.book.source.manage

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dranovio.cleanaql.data.appDb
import com.dranovio.cleanaql.data.entities.BookSource
import com.dranovio.cleanaql.utils.listView

class BookSourceActivity : AppCompatActivity(), BookSourceAdapter.CallBack {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(listView(BookSourceAdapter(this, this).apply { setItems(appDb.bookSourceDao.all) }))
	}

	/**
	 * The write runs synchronously on the calling thread.
	 */
	override fun update(bookSource: BookSource) = appDb.bookSourceDao.update(bookSource)
}
