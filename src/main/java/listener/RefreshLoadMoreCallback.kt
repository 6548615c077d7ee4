/*
 * A function object that forwards to the view's loadMoreListener, read at call time, so nothing
 * happens while it is null.
 */
package listener

import com.dranovio.cleanaql.widget.recycler.refresh.RefreshRecyclerView

class RefreshLoadMoreCallback(@JvmField val recyclerView: RefreshRecyclerView) : () -> Unit {
	override fun invoke() {
		recyclerView.loadMoreListener?.onLoadMore()
	}
}
