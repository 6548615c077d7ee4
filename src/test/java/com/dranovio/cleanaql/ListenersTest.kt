package com.dranovio.cleanaql

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dranovio.cleanaql.data.appDb
import com.dranovio.cleanaql.data.entities.Book
import com.dranovio.cleanaql.ui.book.arrange.ArrangeBookActivity
import com.dranovio.cleanaql.ui.book.arrange.ArrangeBookAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ListenersTest {

	private fun idle() = shadowOf(Looper.getMainLooper()).idle()

	@Test
	fun arrangeBookRowClickTogglesSelection() {
		appDb.bookDao.insert(Book().apply { bookUrl = "a"; name = "A" }, Book().apply { bookUrl = "b"; name = "B" })
		val activity = Robolectric.setupActivity(ArrangeBookActivity::class.java)
		idle()
		val list = activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
		val adapter = list.adapter as ArrangeBookAdapter
		list.getChildAt(1).performClick()
		assertEquals(listOf("b"), adapter.selectedBooks.map { it.bookUrl })
		assertEquals("已选择 1", activity.title)
		list.getChildAt(1).performClick()
		assertEquals(0, adapter.selectedBooks.size)
	}
}
