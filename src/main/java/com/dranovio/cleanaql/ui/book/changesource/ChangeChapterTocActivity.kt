/*
 * Lists the chapters of the book named by the bookUrl extra. When the adapter reports a chapter
 * click, it opens the reading screen with that chapter's book url, chapter index and the next
 * chapter url.
 */
package com.dranovio.cleanaql.ui.book.changesource

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dranovio.cleanaql.data.appDb
import com.dranovio.cleanaql.data.entities.BookChapter
import com.dranovio.cleanaql.ui.book.read.ReadBookActivity
import com.dranovio.cleanaql.utils.listView

class ChangeChapterTocActivity : AppCompatActivity(), ChangeChapterTocAdapter.CallBack {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(listView(ChangeChapterTocAdapter(this, this).apply {
			// If the extra is missing, bookUrl is null, which matches no row, so the list is
			// empty.
			setItems(appDb.bookChapterDao.getChapterList(intent.getStringExtra("bookUrl")))
		}))
	}

	/**
	 * ReadBookActivity reads bookUrl to load the chapters and index to scroll to this chapter.
	 */
	override fun clickChapter(bookChapter: BookChapter, nextChapterUrl: String?) {
		startActivity(Intent(this, ReadBookActivity::class.java)
			.putExtra("bookUrl", bookChapter.bookUrl)
			.putExtra("index", bookChapter.index)
			.putExtra("nextUrl", nextChapterUrl))
	}
}
