/*
 * Lists every stored RSS source in a vertical list, loaded once when the activity is created.
 */
package com.dranovio.cleanaql.ui.rss.source.manage

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dranovio.cleanaql.data.appDb
import com.dranovio.cleanaql.utils.listView

class RssSourceActivity : AppCompatActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(listView(RssSourceAdapter(this).apply { setItems(appDb.rssSourceDao.all) }))
	}
}
