/*
 * Lists the stored HTTP speech engines as single-choice rows and checks the one whose id matches
 * AppConfig.ttsEngine. selectEngine stores a new key and redraws all rows. Clicks go to
 * ActionClickListener with code 3.
 */
package com.dranovio.cleanaql.ui.book.read.config

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import app.ui.listeners.ActionClickListener
import com.dranovio.cleanaql.base.adapter.DiffRecyclerAdapter
import com.dranovio.cleanaql.base.adapter.ItemViewHolder
import com.dranovio.cleanaql.data.appDb
import com.dranovio.cleanaql.data.entities.HttpTTS
import com.dranovio.cleanaql.utils.listView
import config.AppConfig

class SpeakEngineDialog : DialogFragment() {

	/**
	 * The adapter is created lazily, so requireContext runs only once the fragment is attached.
	 */
	private val adapter by lazy { Adapter(requireContext()) }

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
		requireContext().listView(adapter.apply { setItems(appDb.httpTTSDao.all) })

	inner class Adapter(context: Context) :
		DiffRecyclerAdapter<HttpTTS, ViewBinding>(context, android.R.layout.simple_list_item_single_choice) {

		override fun convert(holder: ItemViewHolder, binding: ViewBinding, item: HttpTTS) {
			(binding.root as CheckedTextView).text = item.name
			(binding.root as CheckedTextView).isChecked = item.id.toString() == AppConfig.ttsEngine
		}

		override fun registerListener(holder: ItemViewHolder, binding: ViewBinding) {
			// The listener gets code 3, the adapter, the holder and this dialog.
			binding.root.setOnClickListener(ActionClickListener(3, this, holder, this@SpeakEngineDialog))
		}
	}

	companion object {
		@JvmStatic
		fun selectEngine(dialog: SpeakEngineDialog, key: String) {
			AppConfig.ttsEngine = key
			dialog.adapter.notifyDataSetChanged()
		}
	}
}
