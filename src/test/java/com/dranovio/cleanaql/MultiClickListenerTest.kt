/*
 * Robolectric tests that click through app screens and check what each click changes. Each test
 * seeds `appDb` where it needs data, builds an activity, and idles the main looper so posted UI
 * work finishes. It then performs a click and asserts on the preferences, views, intents or
 * adapter counts that follow. `articles` is shared by two tests: it seeds articles and returns the
 * article list view.
 */
package com.dranovio.cleanaql

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dranovio.cleanaql.data.appDb
import com.dranovio.cleanaql.data.entities.BookChapter
import com.dranovio.cleanaql.data.entities.RssArticle
import com.dranovio.cleanaql.ui.book.arrange.ArrangeBookActivity
import com.dranovio.cleanaql.ui.book.read.ReadBookActivity
import com.dranovio.cleanaql.ui.book.read.config.ReadAloudDialog
import com.dranovio.cleanaql.ui.rss.article.RssArticlesActivity
import com.dranovio.cleanaql.ui.widget.prefs.IconListPreference
import config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MultiClickListenerTest {

	/**
	 * Runs every task queued on the main looper, so list loads and dialog shows that were posted
	 * have finished before the next step.
	 */
	private fun idle() = shadowOf(Looper.getMainLooper()).idle()

	private fun articles(n: Int): RecyclerView {
		repeat(n) { i -> appDb.rssArticleDao.insert(RssArticle().apply { link = "http://a/$i"; title = "A$i" }) }
		val activity = Robolectric.setupActivity(RssArticlesActivity::class.java)
		idle()
		return activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
	}

	@Test
	fun orderFlips() {
		repeat(3) { i -> appDb.bookChapterDao.insert(BookChapter().apply { url = "c$i"; index = i; bookUrl = "b" }) }
		val intent = Intent().putExtra("bookUrl", "b").putExtra("index", 1)
		val activity = Robolectric.buildActivity(ReadBookActivity::class.java, intent).setup().get()
		val lt = activity.binding.ltChapter
		// Each pass clicks the order toggle once: the first click must set reversed to true with
		// label "正序" and the forward icon, and the second must undo it.
		for ((reversed, label, icon) in listOf(
			Triple(true, "正序", R.drawable.ic_order_forward), Triple(false, "倒序", R.drawable.ic_order_reverse))) {
			val old = lt.recyclerView.layoutManager
			lt.tvOrder.performClick()
			assertEquals(reversed, activity.chapterListReversed)
			assertEquals(label, lt.tvOrder.text)
			assertEquals(icon, shadowOf(lt.ivOrder.drawable).createdFromResId)
			val manager = lt.recyclerView.layoutManager as LinearLayoutManager
			// A toggle must install a fresh LinearLayoutManager, not mutate the old one, and
			// `chapterLayoutManager` must point at that same instance.
			assert(manager !== old && manager === activity.chapterLayoutManager && manager.reverseLayout == reversed)
		}
	}

	@Test
	fun rateLowered() {
		val activity = Robolectric.setupActivity(ArrangeBookActivity::class.java)
		val dialog = ReadAloudDialog()
		dialog.show(activity.supportFragmentManager, "ra")
		idle()
		dialog.requireView().findViewById<TextView>(R.id.tv_rate_down).performClick()
		// After one step down, the stored rate and the seek bar must both read 9, so the dialog
		// has to update them together.
		assertEquals(9, AppConfig.readAloudRate)
		assertEquals(9, dialog.requireView().findViewById<SeekBar>(R.id.seek_read_aloud_rate).progress)
	}

	@Test
	fun articleOpened() {
		val list = articles(2)
		list.getChildAt(1).performClick()
		val started = shadowOf(list.context as RssArticlesActivity).nextStartedActivity
		assertEquals(Intent.ACTION_VIEW, started.action)
		assertEquals("http://a/1", started.dataString)
	}

	@Test
	fun iconChosen() {
		val activity = Robolectric.setupActivity(ArrangeBookActivity::class.java)
		val pref = IconListPreference(activity).apply {
			entries = arrayOf("A", "B")
			entryValues = arrayOf("a", "b")
		}
		pref.performClick()
		idle()
		// Child 1 of the dialog's root is entry "B". Choosing it must store "b" and dismiss the
		// dialog, so the tag then finds nothing.
		val dialog = activity.supportFragmentManager.findFragmentByTag("icon")!!
		(dialog.requireView() as ViewGroup).getChildAt(1).performClick()
		idle()
		assertEquals("b", pref.value)
		assertEquals(null, activity.supportFragmentManager.findFragmentByTag("icon"))
	}

	@Test
	fun nextPageLoadedOnce() {
		val list = articles(45)
		// With 45 articles, the first load shows 21 items, and the holder at position 20 is
		// clicked as the footer.
		assertEquals(21, list.adapter!!.itemCount)
		list.scrollToPosition(20)
		idle()
		val footer = list.findViewHolderForAdapterPosition(20)!!.itemView
		// Both clicks must leave 41 items, so a second click on the same footer must not add rows
		// again.
		for (n in listOf(41, 41)) {
			footer.performClick()
			// Sleeping and idling 30 times gives background loading about 300 ms to post its
			// result to the main looper.
			repeat(30) { Thread.sleep(10); idle() }
			assertEquals(n, list.adapter!!.itemCount)
		}
	}
}
