/*
 * Checks the listeners wired into adapters, dialogs and activities: book selection, RSS source
 * deletion from a popup, log rows, group editing, choosing a speech engine with its login,
 * removing a replace group, BindingAdapter clicks, PageRefreshLayout registration and the differ
 * listener. Everything runs under Robolectric; idle drains the main looper after each click, and
 * settle also waits while adapters compute a diff in the background and post the result back.
 */
package com.dranovio.cleanaql

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import app.click.DiffListChangeListener
import app.util.MiscUtils
import com.drake.brv.BindingAdapter
import com.drake.brv.PageRefreshLayout
import com.dranovio.cleanaql.base.adapter.DiffRecyclerAdapter
import com.dranovio.cleanaql.data.appDb
import com.dranovio.cleanaql.data.entities.*
import com.dranovio.cleanaql.ui.about.AppLog
import com.dranovio.cleanaql.ui.about.AppLogDialog
import com.dranovio.cleanaql.ui.book.arrange.ArrangeBookActivity
import com.dranovio.cleanaql.ui.book.arrange.ArrangeBookAdapter
import com.dranovio.cleanaql.ui.book.group.GroupEditDialog
import com.dranovio.cleanaql.ui.book.group.GroupManageDialog
import com.dranovio.cleanaql.ui.book.read.config.SpeakEngineDialog
import com.dranovio.cleanaql.ui.login.SourceLoginActivity
import com.dranovio.cleanaql.ui.rss.source.manage.RssSourceActivity
import com.dranovio.cleanaql.ui.widget.dialog.TextDialog
import config.AppConfig
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

@RunWith(RobolectricTestRunner::class)
class ListenersTest {

	/**
	 * JUnit makes a new instance for each test, so each test gets its own ArrangeBookActivity,
	 * built on first use; it hosts the dialogs and records started activities.
	 */
	private val screen by lazy { Robolectric.buildActivity(ArrangeBookActivity::class.java).setup().get() }

	private fun idle() = shadowOf(Looper.getMainLooper()).idle()

	private fun content(a: android.app.Activity) = a.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView

	/**
	 * The dialogs tested here use a RecyclerView as their whole view, so the root is cast straight
	 * to it.
	 */
	private fun show(d: DialogFragment) = d.apply { show(screen.supportFragmentManager, null); idle() }.requireView() as RecyclerView

	// Lets the adapters' background diff finish and post its result.
	private fun settle() = repeat(30) { Thread.sleep(10); idle() }

	private fun click(list: RecyclerView, row: Int) = list.getChildAt(row).performClick().also { idle() }

	@Test
	fun arrangeBookRowClickTogglesSelection() {
		appDb.bookDao.insert(Book().apply { bookUrl = "a"; name = "A" }, Book().apply { bookUrl = "b"; name = "B" })
		val list = content(screen)
		val adapter = list.adapter as ArrangeBookAdapter
		// Clicking row 1 must select only book "b" and put a count of 1 in the title.
		click(list, 1)
		assertEquals(listOf("b"), adapter.selectedBooks.map { it.bookUrl })
		assertEquals("已选择 1", screen.title)
		// A second click on the same row must clear the selection.
		click(list, 1)
		assertEquals(0, adapter.selectedBooks.size)
		// The adapter is emptied while the old rows stay attached, because no layout pass runs
		// before the next click.
		adapter.setItems(null)
		// Clicking such a stale row must not throw, and the title must then report a count of 0.
		list.getChildAt(0).performClick()
		assertEquals("已选择 0", screen.title)
	}

	@Test
	fun rssSourceMenuDeletesSource() {
		appDb.rssSourceDao.insert(RssSource().apply { sourceUrl = "u"; sourceName = "S" })
		val list = content(Robolectric.setupActivity(RssSourceActivity::class.java))
		// Only the row's iv_menu_more carries a listener, and clicking it must show a popup menu.
		list.getChildAt(0).findViewById<View>(R.id.iv_menu_more).performClick()
		val popup = ShadowPopupMenu.getLatestPopupMenu()
		assertTrue(shadowOf(popup).isShowing)
		// The popup's listener is called directly with the menu_del item.
		shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.menu_del))
		// The list's diff runs off the main thread, so settle is needed before itemCount drops to
		// 0.
		settle()
		assertTrue(appDb.rssSourceDao.all.isEmpty())
		assertEquals(0, list.adapter!!.itemCount)
	}

	@Test
	fun appLogRowShowsStackTraceOnlyWithThrowable() {
		// Clearing the logs makes the row order depend only on this test.
		AppLog.logs.clear()
		AppLog.put(IllegalStateException("boom"))
		// This Triple has no throwable and is appended after the entry put added, so it becomes
		// row 1.
		AppLog.logs.add(Triple(0L, "plain", null))
		val dialog = AppLogDialog()
		val list = show(dialog)
		click(list, 1)
		// A log row without a throwable must open no dialog.
		assertTrue(dialog.childFragmentManager.fragments.isEmpty())
		click(list, 0)
		val text = dialog.childFragmentManager.fragments.single() as TextDialog
		// TextDialog's root is a ScrollView whose only child is the TextView, and that text must
		// contain the exception's class and message.
		assertTrue((text.requireView() as ViewGroup).getChildAt(0).let { it as TextView }.text.contains("IllegalStateException: boom"))
	}

	@Test
	fun bookGroupRowOpensEditDialogThatSaves() {
		appDb.bookGroupDao.insert(BookGroup().apply { groupId = 1; groupName = "old" })
		val dialog = GroupManageDialog()
		click(show(dialog), 0)
		// A row click must open a GroupEditDialog as a child fragment, backed by an AlertDialog.
		val edit = (dialog.childFragmentManager.fragments.single() as GroupEditDialog).dialog as AlertDialog
		// The edit field is found by searching the dialog window's view tree.
		val field = findEdit(edit.window!!.decorView)!!
		assertEquals("old", field.text.toString())
		field.setText("new")
		// The positive button saves, and idle runs the posted work before the database is read.
		edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
		idle()
		assertEquals("new", appDb.bookGroupDao.all.single().groupName)
	}

	/**
	 * Depth-first, in child order, returning the first EditText found or null when the tree has
	 * none.
	 */
	private fun findEdit(v: View): EditText? = v as? EditText
		?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findEdit(g.getChildAt(it)) } }

	@Test
	fun speakEngineRowSelectsItAndLogsInWhenNeeded() {
		// Engine 1 has no loginInfo and engine 2 has one, so choosing each shows when a login
		// screen is opened.
		appDb.httpTTSDao.insert(HttpTTS().apply { id = 1; name = "A"; loginUrl = "https://a/login" },
			HttpTTS().apply { id = 2; name = "B"; loginUrl = "https://b/login"; loginInfo = "token" })
		val list = show(SpeakEngineDialog())
		click(list, 1)
		// The id is stored as a string, and an engine with loginInfo starts no activity.
		assertEquals("2", AppConfig.ttsEngine)
		assertNull(shadowOf(screen).nextStartedActivity)
		click(list, 0)
		assertEquals("1", AppConfig.ttsEngine)
		val intent = shadowOf(screen).nextStartedActivity
		assertEquals(SourceLoginActivity::class.java.name, intent.component!!.className)
		// The login screen gets type "httpTts" and the engine id as key.
		assertEquals("httpTts" to "1", intent.getStringExtra("type") to intent.getStringExtra("key"))
		// SourceLoginActivity parses the key to a Long, looks the engine up in httpTTSDao and
		// loads its loginUrl into the WebView.
		val login = Robolectric.buildActivity(SourceLoginActivity::class.java, intent).setup().get()
		assertEquals("https://a/login", shadowOf(login.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as android.webkit.WebView).lastLoadedUrl)
	}

	@Test
	fun replaceGroupRowConfirmsThenRemovesGroup() {
		appDb.replaceRuleDao.insert(ReplaceRule().apply { name = "r"; group = "g" })
		// The full name is needed because another GroupManageDialog, from ui.book.group, is
		// imported.
		val list = show(com.dranovio.cleanaql.ui.replace.GroupManageDialog())
		click(list, 0)
		val alert = ShadowDialog.getLatestDialog() as AlertDialog
		assertEquals("确定删除？", alert.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
		// The row click only asks for confirmation, so the group is still present until the
		// positive button is pressed.
		assertEquals(listOf("g"), appDb.replaceRuleDao.groups)
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
		// The list is refreshed through a background diff, so settle runs before itemCount is
		// checked.
		settle()
		assertTrue(appDb.replaceRuleDao.groups.isEmpty())
		assertEquals(0, list.adapter!!.itemCount)
	}

	@Test
	fun bindingAdapterRowsReachTheirClickListeners() {
		// got records each listener call in order.
		val got = arrayListOf<String>()
		val list = RecyclerView(screen).apply { layoutManager = androidx.recyclerview.widget.LinearLayoutManager(screen) }
		MiscUtils.setupBindingAdapter(list) {
			// Listeners are keyed by the view id android.R.id.text1; the click entry also records
			// whether the id passed in is that key.
			clickListeners[android.R.id.text1] = BindingAdapter.OnClick { h, id -> got += "click ${h.layoutPosition} ${id == android.R.id.text1}" }
			longClickListeners[android.R.id.text1] = BindingAdapter.OnClick { h, _ -> got += "long ${h.layoutPosition}" }
		}
		MiscUtils.submitBindingList(list, listOf("a", "b"))
		screen.setContentView(list)
		// setContentView followed by idle lays out and attaches both rows before they are clicked.
		idle()
		list.getChildAt(1).performLongClick()
		list.getChildAt(0).performClick()
		// The long click on row 1 comes first and the click on row 0 second, each reporting its
		// own layout position.
		assertEquals(listOf("long 1", "click 0 true"), got)
	}

	@Test
	fun pageRefreshLayoutRegistersItsOnBindOnLayout() {
		val layout = PageRefreshLayout(screen)
		val adapter = BindingAdapter()
		val list = RecyclerView(screen).apply { this.adapter = adapter }
		// The second list's adapter is not a BindingAdapter, and the listener must still end up on
		// the first list's BindingAdapter.
		val other = RecyclerView(screen).apply { this.adapter = ArrangeBookAdapter(screen, screen) }
		layout.addView(list)
		layout.addView(other)
		screen.setContentView(layout)
		// Running the looper lets the layout pass, where the registration is checked, happen.
		idle()
		assertTrue(layout.onBindViewHolderListener in adapter.onBindViewHolders)
	}

	@Test
	fun diffListenerIsRegisteredOnTheAdapterDiffer() {
		val adapter = ArrangeBookAdapter(screen, screen)
		// Reflection reads the adapter's private differ field.
		val differ = DiffRecyclerAdapter::class.java.getDeclaredField("differ").apply { isAccessible = true }.get(adapter)
		// mListeners is the AsyncListDiffer's private list of registered change listeners.
		val listeners = AsyncListDiffer::class.java.getDeclaredField("mListeners").apply { isAccessible = true }.get(differ) as List<*>
		// Exactly one listener must be registered, and it must be a DiffListChangeListener whose
		// adapter is this adapter.
		assertSame(adapter, (listeners.single() as DiffListChangeListener).adapter)
	}
}
