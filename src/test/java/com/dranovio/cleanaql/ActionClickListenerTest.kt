/*
 * Drives clicks on several screens and dialogs under Robolectric and checks what each click leaves
 * behind: a child dialog's text, a started activity's extras, view visibilities, stored settings,
 * database rows and check states. Helpers show a dialog over a fresh BookSourceActivity, fetch an
 * activity's content view, click a list row and then drain the main looper, so each assertion sees
 * the work that the click posted.
 */
package com.dranovio.cleanaql

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.dranovio.cleanaql.data.appDb
import com.dranovio.cleanaql.data.entities.*
import com.dranovio.cleanaql.ui.association.ImportRssSourceDialog
import com.dranovio.cleanaql.ui.book.changesource.ChangeChapterTocActivity
import com.dranovio.cleanaql.ui.book.info.BookInfoActivity
import com.dranovio.cleanaql.ui.book.read.ReadBookActivity
import com.dranovio.cleanaql.ui.book.read.config.*
import com.dranovio.cleanaql.ui.book.source.manage.BookSourceActivity
import com.dranovio.cleanaql.ui.font.FontSelectDialog
import com.dranovio.cleanaql.ui.widget.dialog.CodeDialog
import config.AppConfig
import config.ReadTipConfig
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ActionClickListenerTest {

	/**
	 * Runs the tasks queued on the main looper; clicks and fragment transactions post work that
	 * has not run yet when the call returns.
	 */
	private fun idle() = shadowOf(Looper.getMainLooper()).idle()

	/**
	 * Each call builds its own BookSourceActivity as host; requireView throws if the dialog made
	 * no view.
	 */
	private fun show(d: DialogFragment) =
		d.apply { show(Robolectric.setupActivity(BookSourceActivity::class.java).supportFragmentManager, null); idle() }.requireView()

	/**
	 * The first child of android.R.id.content is the view the activity passed to setContentView;
	 * callers then treat it as a RecyclerView.
	 */
	private fun list(a: Activity) = a.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

	/**
	 * getChildAt counts attached children, so the index matches the adapter position only while
	 * the list is unscrolled, and a missing row makes the call fail with a NullPointerException.
	 */
	private fun click(v: View, row: Int) = (v as RecyclerView).getChildAt(row).performClick().also { idle() }

	/**
	 * The row itself must be a CheckedTextView for this cast to succeed.
	 */
	private fun checked(v: View, row: Int) = ((v as RecyclerView).getChildAt(row) as CheckedTextView).isChecked

	@Test
	fun sourceRowShowsItsJson() {
		// Two sources, and only the second has a name; clicking row 1 must show exactly the second
		// element.
		val d = ImportRssSourceDialog("""[{"sourceUrl":"a"},{"sourceUrl":"b","sourceName":"B"}]""")
		click(show(d), 1)
		// The CodeDialog is the only child fragment, and its text is read from the AlertDialog
		// message view that CodeDialog fills with setMessage.
		val code = (d.childFragmentManager.fragments.single() as CodeDialog).dialog!!.findViewById<TextView>(android.R.id.message)
		// The expected JSON keeps the input's field order and leaves out every field that was not
		// given.
		assertEquals("""{"sourceUrl":"b","sourceName":"B"}""", code.text.toString())
	}

	@Test
	fun chapterOpensReaderWithNextUrl() {
		// Two chapters of book "b", at index 0 and 1, so the first has a following chapter and the
		// second has none.
		appDb.bookChapterDao.insert(BookChapter().apply { url = "c0"; bookUrl = "b" }, BookChapter().apply { url = "c1"; index = 1; bookUrl = "b" })
		val a = Robolectric.buildActivity(ChangeChapterTocActivity::class.java, Intent().putExtra("bookUrl", "b")).setup().get()
		val r = ReadBookActivity::class.java.name
		// started clicks a row and returns the launched activity's class, bookUrl, index and
		// nextUrl; getIntExtra's default of -1 would show a missing index.
		val started = { row: Int -> click(list(a), row); shadowOf(a).nextStartedActivity.run {
			listOf(component!!.className, getStringExtra("bookUrl"), getIntExtra("index", -1), getStringExtra("nextUrl")) } }
		assertEquals(listOf(r, "b", 0, "c1"), started(0))
		// The last chapter has nothing after it, so nextUrl must be absent.
		assertEquals(listOf(r, "b", 1, null), started(1))
	}

	@Test
	fun introduceTabShowsIntroduction() {
		val a = Robolectric.setupActivity(BookInfoActivity::class.java)
		val tab = a.findViewById<TextView>(R.id.tv_introduce_tab)
		// Visibilities, in this order, of the two dots, the no-introduction text, flrec and the
		// order icon.
		val states = { listOf(R.id.tv_dian1, R.id.tv_dian2, R.id.tv_introduce_none, R.id.flrec, R.id.iv_order).map { a.findViewById<View>(it).visibility } }
		// Destructuring gives v, i and g short names for VISIBLE, INVISIBLE and GONE.
		val (v, i, g) = listOf(View.VISIBLE, View.INVISIBLE, View.GONE)
		assertEquals(listOf(i, v, g, v, v), states())
		tab.performClick()
		// After the tap the dots swap, the no-introduction text appears, and flrec and the order
		// icon are removed from the layout.
		assertEquals(listOf(v, i, v, g, g), states())
		assertEquals(0xFF4487FA.toInt(), tab.currentTextColor)
	}

	@Test
	fun backgroundIsStoredAndChecked() {
		val v = show(ReadStyleDialog())
		// ReadStyleDialog's root is itself the background list; row 2 must be stored as
		// readBgIndex 2 and then show as checked.
		click(v, 2)
		assertEquals(2, AppConfig.readBgIndex)
		assertTrue(checked(v, 2))
	}

	@Test
	fun tipOptionIsStoredAndShown() {
		val v = show(TipConfigDialog())
		// Clicking the dialog's root opens the option selector, which is then the most recent
		// AlertDialog.
		v.performClick()
		(ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 2, 2)
		// performItemClick at position and id 2 chooses tipOptions[2]; that index must be stored
		// and its label shown in tv_header_left.
		assertEquals(2, ReadTipConfig.tipHeaderLeft)
		assertEquals(ReadTipConfig.tipOptions[2], v.findViewById<TextView>(R.id.tv_header_left).text)
	}

	@Test
	fun sourceIsEnabledAndSaved() {
		// The source is inserted without setting enabled, and a single row click must leave it
		// enabled in the database.
		appDb.bookSourceDao.insert(BookSource().apply { url = "s"; name = "S" })
		val a = Robolectric.setupActivity(BookSourceActivity::class.java)
		click(list(a), 0)
		assertTrue(appDb.bookSourceDao.all.single().enabled)
		// The list is fetched again so that the check state is read from the rebound row.
		assertTrue(checked(list(a), 0))
	}

	@Test
	fun fontIsStored() {
		// An empty a.ttf in filesDir/fonts, the folder FontSelectDialog lists; mkdirs creates the
		// folder when it does not exist yet.
		val f = File(App.instance!!.filesDir, "fonts/a.ttf").apply { parentFile!!.mkdirs(); writeText("") }
		click(show(FontSelectDialog()), 0)
		// The expected value is the File's path, the same string onFontSelect writes.
		assertEquals(f.path, AppConfig.textFont)
	}
}
