/*
 * Keeps a row's ViewBinding, so adapters can reach its views on bind; the row view is the
 * binding's root.
 */
package com.dranovio.cleanaql.base.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class ItemViewHolder(@JvmField val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
