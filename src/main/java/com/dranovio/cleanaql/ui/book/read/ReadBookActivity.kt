/*
 * Loads the chapters of the book in the intent into the chapter list, which the activity's own
 * layout manager drives. It then scrolls to the chapter index from the intent. A tap on the order
 * label goes to MultiClickListener along with the list.
 */
package com.dranovio.cleanaql.ui.book.read

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.click.MultiClickListener
import com.dranovio.cleanaql.base.adapter.DiffRecyclerAdapter
import com.dranovio.cleanaql.base.adapter.ItemViewHolder
import com.dranovio.cleanaql.data.appDb
import com.dranovio.cleanaql.data.entities.BookChapter
import com.dranovio.cleanaql.databinding.ActivityBookReadBinding

// The chapters of the book in the intent's "bookUrl", at the chapter in "index".
class ReadBookActivity : AppCompatActivity() {

	@JvmField
	var chapterListReversed = false

	@JvmField
	var chapterLayoutManager = LinearLayoutManager(this)

	/**
	 * The binding is inflated lazily on its first use in onCreate, once the activity's
	 * layoutInflater is usable.
	 */
	val binding by lazy { ActivityBookReadBinding.inflate(layoutInflater) }

	val chapterAdapter by lazy {
		// The chapter rows use the default framework text layout, showing each chapter's title.
		object : DiffRecyclerAdapter<BookChapter, ViewBinding>(this) {
			override fun convert(holder: ItemViewHolder, binding: ViewBinding, item: BookChapter) {
				(binding.root as TextView).text = item.title
			}
		}
	}

	/**
	 * The value is read from the intent on each access and defaults to 0, the first position, when
	 * the extra is absent.
	 */
	val durChapterIndex get() = intent.getIntExtra("index", 0)

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(binding.root)
		val list = binding.ltChapter.recyclerView
		list.layoutManager = chapterLayoutManager
		list.adapter = chapterAdapter
		// A missing bookUrl matches no rows and leaves the list empty.
		chapterAdapter.setItems(appDb.bookChapterDao.getChapterList(intent.getStringExtra("bookUrl")))
		// The layout manager keeps this as a pending position and applies it at the next layout,
		// placing the chapter at the top. Positions follow the sorted list, so index 12 lands on
		// the 13th row when indices run from 0 without gaps.
		chapterLayoutManager.scrollToPositionWithOffset(durChapterIndex, 0)
		// The listener gets code 1, the activity and the list view.
		binding.ltChapter.tvOrder.setOnClickListener(MultiClickListener(1, this, list))
	}
}
