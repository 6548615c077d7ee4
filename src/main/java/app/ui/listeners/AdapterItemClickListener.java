/*
 * Runs one of three item-click actions selected by kind, using three untyped captured objects
 * whose order differs by branch. In the book case the binding comes third, and in the RSS case it
 * comes second. Each branch looks up the clicked row's item by layout position and does nothing
 * when there is none.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.PopupMenu;

import androidx.appcompat.widget.AppCompatImageView;

import com.drake.brv.BindingAdapter;
import com.dranovio.cleanaql.R;
import com.dranovio.cleanaql.base.adapter.ItemViewHolder;
import com.dranovio.cleanaql.data.entities.Book;
import com.dranovio.cleanaql.data.entities.RssSource;
import com.dranovio.cleanaql.databinding.ItemArrangeBookBinding;
import com.dranovio.cleanaql.databinding.ItemRssSourceBinding;
import com.dranovio.cleanaql.ui.book.arrange.ArrangeBookAdapter;
import com.dranovio.cleanaql.ui.rss.source.manage.RssSourceAdapter;

import menus.RssSourceMenuListener;

import java.util.Map;

public final class AdapterItemClickListener implements View.OnClickListener {
    
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    
    public AdapterItemClickListener(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }
    
    @Override
    public final void onClick(View v) {
        // Kind 0 forwards to BindingViewHolder.dispatchClick, kind 1 toggles book selection, and any
        // other value is treated as the RSS source menu case.
        switch (kind) {
            case 0:
                BindingAdapter.BindingViewHolder.dispatchClick((Map.Entry) first, (BindingAdapter) second, (BindingAdapter.BindingViewHolder) third, v);
                break;
            case 1:
                ArrangeBookAdapter adapter = (ArrangeBookAdapter) first;
                ItemViewHolder holder = (ItemViewHolder) second;
                ItemArrangeBookBinding bookBinding = (ItemArrangeBookBinding) third;
                // A null item means the row has no item, so the checkbox stays untouched.
                Book item = adapter.getItem(holder.getLayoutPosition());
                if (item != null) {
                    CompoundButton checkBox = bookBinding.checkbox;
                    // The checkbox is flipped first, and the new checked state then decides
                    // whether the book joins or leaves selectedBooks, so the set follows what the
                    // user sees.
                    checkBox.setChecked(!checkBox.isChecked());
                    if (bookBinding.checkbox.isChecked()) {
                        adapter.selectedBooks.add(item);
                    } else {
                        adapter.selectedBooks.remove(item);
                    }
                    // Runs after every toggle, so the callback always sees the updated
                    // selectedBooks.
                    adapter.callBack.onSelectionChanged();
                }
                break;
            default:
                RssSourceAdapter sourceAdapter = (RssSourceAdapter) first;
                // The binding is the second argument and the holder the third here, the reverse of
                // the book branch.
                ItemRssSourceBinding rssBinding = (ItemRssSourceBinding) second;
                ItemViewHolder rssHolder = (ItemViewHolder) third;
                AppCompatImageView ivMenuMore = rssBinding.ivMenuMore;
                RssSource source;
                if ((source = sourceAdapter.getItem(rssHolder.getLayoutPosition()))!= null) {
                    // The popup is anchored to the row's more-options icon and uses the adapter's
                    // context.
                    PopupMenu popupMenu = new PopupMenu(sourceAdapter.context, ivMenuMore);
                    popupMenu.inflate(R.menu.rss_source_item);
                    // The menu listener captures the adapter and the source of the clicked row, so
                    // a chosen item acts on that source.
                    popupMenu.setOnMenuItemClickListener(new RssSourceMenuListener(sourceAdapter, source));
                    popupMenu.show();
                }
                break;
        }
    }
    
}
