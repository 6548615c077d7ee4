/*
 * Dispatches clicks for five unrelated screens by an integer kind fixed at construction, casting
 * the untyped host and extra objects to the types each case expects. The actions reverse the
 * reading screen's chapter catalogue, lower the read-aloud rate by one, open a tapped article,
 * apply a chosen icon-list value, and trigger loading more rows from a list footer. Each
 * construction must pair the kind with matching objects, because a wrong pairing only shows up as
 * a cast failure on click.
 */
package app.click;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranovio.cleanaql.App;
import com.dranovio.cleanaql.R;
import com.dranovio.cleanaql.base.adapter.ItemViewHolder;
import com.dranovio.cleanaql.data.entities.RssArticle;
import com.dranovio.cleanaql.databinding.DialogReadAloudBinding;
import com.dranovio.cleanaql.ui.book.read.ReadBookActivity;
import com.dranovio.cleanaql.ui.book.read.config.ReadAloudDialog;
import com.dranovio.cleanaql.ui.rss.article.RssArticlesAdapter2;
import com.dranovio.cleanaql.ui.widget.prefs.IconListPreference;
import com.dranovio.cleanaql.ui.widget.recycler.scroller.FastScrollRecyclerView;
import com.dranovio.cleanaql.widget.recycler.refresh.LoadMoreListener;
import com.dranovio.cleanaql.widget.recycler.refresh.RefreshRecyclerViewAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.Objects;

import config.AppConfig;
import kotlin.jvm.functions.Function1;
import listener.RefreshLoadMoreCallback;

public final class MultiClickListener implements View.OnClickListener {

    /**
     * Values 1 to 4 select specific actions, and any other value runs the load-more footer branch.
     */
    public final int kind;
    public final Object host;
    public final Object extra;

    public MultiClickListener(int kind, Object host, Object extra) {
        this.kind = kind;
        this.host = host;
        this.extra = extra;
    }

    // The kind chosen at construction decides which action a click performs.
    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 1:
                ReadBookActivity activity = (ReadBookActivity) this.host;
                FastScrollRecyclerView recyclerView = (FastScrollRecyclerView) this.extra;
                App app = App.instance;
                Objects.requireNonNull(app);
                MobclickAgent.onEvent(app, "REVERSE_ORDER_CATALOGUE");
                // Toggle the catalogue order and rebuild the layout manager for it.
                activity.chapterListReversed ^= true;
                // After the toggle, true means the list is now reversed, so the label and icon are
                // switched to the pair for the other order.
                if (activity.chapterListReversed) {
                    activity.getBinding().ltChapter.tvOrder.setText("正序");
                    ImageView orderIcon = activity.getBinding().ltChapter.ivOrder;
                    orderIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_order_forward));
                } else {
                    activity.getBinding().ltChapter.tvOrder.setText("倒序");
                    ImageView orderIcon = activity.getBinding().ltChapter.ivOrder;
                    orderIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_order_reverse));
                }

                // A new layout manager is built rather than the old one being changed, with
                // reverse layout and stack-from-end both following the flag. Setting the adapter
                // again makes the list lay out afresh.
                activity.chapterLayoutManager = new LinearLayoutManager(activity);
                activity.chapterLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                activity.chapterLayoutManager.setStackFromEnd(activity.chapterListReversed);
                activity.chapterLayoutManager.setReverseLayout(activity.chapterListReversed);
                recyclerView.setLayoutManager(activity.chapterLayoutManager);
                recyclerView.setAdapter(activity.getChapterAdapter());
                // Only the forward order scrolls to the current chapter at zero offset; in
                // reversed mode the stack-from-end layout decides where the list starts.
                if (!activity.chapterListReversed) {
                    activity.chapterLayoutManager.scrollToPositionWithOffset(activity.getDurChapterIndex(), 0);
                }

                return;
            case 2:
                DialogReadAloudBinding readAloudBinding = (DialogReadAloudBinding) this.host;
                ReadAloudDialog readAloudDialog = (ReadAloudDialog) this.extra;
                // Lowers the rate by one step. With a stored rate of 10, the seek bar shows
                // progress 9 and 9 is saved, after which the dialog is told to apply the new rate.
                readAloudBinding.seekReadAloudRate.setProgress(AppConfig.getReadAloudRate() - 1);
                int rate = AppConfig.getReadAloudRate() - 1;
                AppConfig.setReadAloudRate(rate);
                readAloudDialog.updateReadAloudRate();
                return;
            case 3:
                RssArticlesAdapter2 articlesAdapter = (RssArticlesAdapter2) this.host;
                ItemViewHolder articleHolder = (ItemViewHolder) this.extra;
                // Resolves the article from the row's position at click time; a null item means no
                // article is opened.
                RssArticle article = (RssArticle) articlesAdapter.getItem(articleHolder.getLayoutPosition());
                if (article != null) {
                    articlesAdapter.callBack.openArticle(article);
                }

                return;
            case 4:
                IconListPreference.IconDialog iconDialog = (IconListPreference.IconDialog) this.host;
                CharSequence item = (CharSequence) this.extra;
                Function1<? super String, ? extends Object> onChanged;
                // The change callback is optional and gets the chosen entry as a plain string. The
                // dialog is dismissed either way, allowing state loss so that dismissing after
                // state is saved does not throw.
                if ((onChanged = iconDialog.onChanged) != null) {
                    onChanged.invoke(item.toString());
                }

                iconDialog.dismissAllowingStateLoss();
                return;
            default:
                RefreshRecyclerViewAdapter refreshAdapter = (RefreshRecyclerViewAdapter) this.host;
                RecyclerView.ViewHolder footerHolder = (RecyclerView.ViewHolder) this.extra;
                // Loading starts only when a load-more handler exists and loading is currently
                // allowed.
                if (refreshAdapter.onLoadMore != null && refreshAdapter.canLoadMore) {
                    // Casts the handler to a specific callback type to reach its recycler view's
                    // load-more listener, which may be absent.
                    LoadMoreListener loadMoreListener = ((RefreshLoadMoreCallback) refreshAdapter.onLoadMore).recyclerView.loadMoreListener;
                    if (loadMoreListener != null) {
                        loadMoreListener.onLoadMore();
                    }

                    // Clearing canLoadMore keeps repeated footer taps from starting another load
                    // until something sets it back. The footer text is then changed to show that
                    // loading is in progress.
                    refreshAdapter.canLoadMore = false;
                    ((RefreshRecyclerViewAdapter.LoadMoreViewHolder) footerHolder).textView.setText("正在加载...");
                }

                return;
        }
    }
}
