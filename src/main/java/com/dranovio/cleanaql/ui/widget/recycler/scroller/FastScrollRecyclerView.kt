/*
 * A RecyclerView subclass with nothing added except the context-and-attributes constructor that
 * layout inflation calls.
 */
package com.dranovio.cleanaql.ui.widget.recycler.scroller

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class FastScrollRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs)
