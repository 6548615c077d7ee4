/*
 * Binds RssArticle titles to single-text rows and sends row clicks to a MultiClickListener built
 * with this adapter and the holder. CallBack.openArticle is what the hosting screen implements.
 */
package com.dranovio.cleanaql.ui.rss.article

import android.content.Context
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.click.MultiClickListener
import com.dranovio.cleanaql.base.adapter.DiffRecyclerAdapter
import com.dranovio.cleanaql.base.adapter.ItemViewHolder
import com.dranovio.cleanaql.data.entities.RssArticle

class RssArticlesAdapter2(context: Context, @JvmField val callBack: CallBack) :
	DiffRecyclerAdapter<RssArticle, ViewBinding>(context) {

	/**
	 * The cast requires the adapter's default row view to be a TextView.
	 */
	override fun convert(holder: ItemViewHolder, binding: ViewBinding, item: RssArticle) {
		(binding.root as TextView).text = item.title
	}

	override fun registerListener(holder: ItemViewHolder, binding: ViewBinding) {
		binding.root.setOnClickListener(MultiClickListener(3, this, holder))
	}

	interface CallBack {
		fun openArticle(article: RssArticle)
	}
}
