/*
 * Handles the popup menu of one RSS source row for its adapter.
 */
package menus

import android.view.MenuItem
import android.widget.PopupMenu
import com.dranovio.cleanaql.R
import com.dranovio.cleanaql.data.appDb
import com.dranovio.cleanaql.data.entities.RssSource
import com.dranovio.cleanaql.ui.rss.source.manage.RssSourceAdapter

// Carries out the item chosen in a source row's R.menu.rss_source_item.
class RssSourceMenuListener(private val adapter: RssSourceAdapter, private val source: RssSource) :
	PopupMenu.OnMenuItemClickListener {

	override fun onMenuItemClick(item: MenuItem): Boolean {
		// Only menu_del acts: it deletes this row's source and then reloads the whole list, so the
		// adapter's diff removes the row.
		if (item.itemId == R.id.menu_del) {
			appDb.rssSourceDao.delete(source)
			adapter.setItems(appDb.rssSourceDao.all)
		}
		// true is returned for every item, so the click counts as handled even when nothing was
		// done.
		return true
	}
}
