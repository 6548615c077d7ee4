/*
 * Shows books as checkbox rows and keeps the chosen ones in selectedBooks. Each bind derives the
 * check mark from that set. Clicks go to AdapterItemClickListener with the row's holder and
 * binding, and the host learns of changes through CallBack.
 */
package com.dranovio.cleanaql.ui.book.arrange

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.listeners.AdapterItemClickListener
import com.dranovio.cleanaql.base.adapter.DiffRecyclerAdapter
import com.dranovio.cleanaql.base.adapter.ItemViewHolder
import com.dranovio.cleanaql.data.entities.Book
import com.dranovio.cleanaql.databinding.ItemArrangeBookBinding

class ArrangeBookAdapter(context: Context, @JvmField val callBack: CallBack) :
	DiffRecyclerAdapter<Book, ItemArrangeBookBinding>(context) {

	/**
	 * The linked set keeps the order of selection and ignores duplicates. Book doesn't override
	 * equals, so membership is by object identity, and reloaded books are new objects that won't
	 * match.
	 */
	@JvmField
	val selectedBooks = linkedSetOf<Book>()

	/**
	 * This override is required, since the base default would cast a framework-layout binding to
	 * ItemArrangeBookBinding.
	 */
	override fun getViewBinding(parent: ViewGroup) = ItemArrangeBookBinding.inflate(LayoutInflater.from(context), parent)

	override fun convert(holder: ItemViewHolder, binding: ItemArrangeBookBinding, item: Book) {
		binding.checkbox.text = item.name
		// The check state is set on every bind, because a recycled row still shows the check state
		// of the book it held before.
		binding.checkbox.isChecked = item in selectedBooks
	}

	override fun registerListener(holder: ItemViewHolder, binding: ItemArrangeBookBinding) {
		binding.root.setOnClickListener(AdapterItemClickListener(1, this, holder, binding))
	}

	interface CallBack {
		fun onSelectionChanged()
	}
}
