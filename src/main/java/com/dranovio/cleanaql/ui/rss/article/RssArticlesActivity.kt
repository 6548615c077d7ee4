/*
 * Pages stored RSS articles from the database into a RefreshRecyclerView, 20 at a time, and opens
 * a tapped article's link in an external viewer. The articles list grows with each load, and its
 * size is the offset of the next page.
 */
package com.dranovio.cleanaql.ui.rss.article

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.dranovio.cleanaql.data.appDb
import com.dranovio.cleanaql.data.entities.RssArticle
import com.dranovio.cleanaql.widget.recycler.refresh.LoadMoreListener
import com.dranovio.cleanaql.widget.recycler.refresh.RefreshRecyclerView

class RssArticlesActivity : AppCompatActivity(), RssArticlesAdapter2.CallBack, LoadMoreListener {

	private val adapter by lazy { RssArticlesAdapter2(this, this) }
	/**
	 * Every page loaded so far, in load order; its size is the offset for the next query.
	 */
	private val articles = arrayListOf<RssArticle>()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(RefreshRecyclerView(this).also {
			it.layoutManager = LinearLayoutManager(this)
			it.adapter = adapter
			it.loadMoreListener = this
		})
		// Loads the first page straight away; later pages come from the list's load-more footer.
		onLoadMore()
	}

	override fun onLoadMore() {
		// With 40 articles already held, the next call asks for 20 rows starting at offset 40; an
		// empty page leaves the list unchanged.
		articles += appDb.rssArticleDao.getPage(20, articles.size)
		// A fresh copy is handed over each time, so the adapter never holds the list this activity
		// keeps changing.
		adapter.setItems(articles.toList())
	}

	override fun openArticle(article: RssArticle) {
		// The link goes into an ACTION_VIEW intent, so whichever installed app handles that URI
		// shows the article.
		startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(article.link)))
	}
}
