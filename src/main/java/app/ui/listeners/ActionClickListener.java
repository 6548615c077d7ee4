/*
 * Serves five unrelated click actions through one listener class, picked by kind. The three
 * captured objects are untyped and each branch casts them, so callers must pass the types that
 * branch expects or the click throws ClassCastException. Kind 0 hands off to
 * BindingViewHolder.dispatchClick. Kinds 1 to 3 look up the clicked row's item by layout position
 * and do nothing when there is none, then show a log's stack trace, open a group editor, or select
 * a speech engine and maybe start its login. Any other kind asks for confirmation before deleting
 * a replace group.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import alerts.ConfirmDeleteGroup;

import com.drake.brv.BindingAdapter;
import com.dranovio.cleanaql.R;
import com.dranovio.cleanaql.base.adapter.ItemViewHolder;
import com.dranovio.cleanaql.data.entities.BookGroup;
import com.dranovio.cleanaql.data.entities.HttpTTS;
import com.dranovio.cleanaql.ui.about.AppLogDialog;
import com.dranovio.cleanaql.ui.book.group.GroupEditDialog;
import com.dranovio.cleanaql.ui.book.group.GroupManageDialog;
import com.dranovio.cleanaql.ui.book.read.config.SpeakEngineDialog;
import com.dranovio.cleanaql.ui.login.SourceLoginActivity;
import com.dranovio.cleanaql.ui.widget.dialog.TextDialog;

import fragments.FragmentExtensions;

import java.util.Map;

import kotlin.text.StringsKt;

import kotlin.Triple;

import utils.CommonExtensions;
import utils.DialogExtensions;

public final class ActionClickListener implements View.OnClickListener {
    
    /**
     * Only the branch for this value runs. There is no validation, so values outside 0 to 3 fall
     * through to the default branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    
    public ActionClickListener(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }
    
    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                BindingAdapter.BindingViewHolder.dispatchClick((Map.Entry) first, (BindingAdapter) second, (BindingAdapter.BindingViewHolder) third, v);
                break;
            case 1:
                AppLogDialog.LogAdapter logAdapter = (AppLogDialog.LogAdapter) first;
                ItemViewHolder holder = (ItemViewHolder) second;
                AppLogDialog logDialog = (AppLogDialog) third;
                // The item comes from the row's current layout position, so it matches what is on
                // screen even after the list shifts.
                Triple it = logAdapter.getItem(holder.getLayoutPosition());
                if (it != null) {
                    // This local shadows the field named third. It is the throwable in the log
                    // entry's third slot, and entries without one open nothing.
                    Throwable third = (Throwable) it.getThird();
                    if (third != null) {
                        FragmentExtensions.showDialog(logDialog, new TextDialog(CommonExtensions.stackTraceText(third), 0, 14));
                    }
                }
                break;
            case 2:
                GroupManageDialog.GroupAdapter group = (GroupManageDialog.GroupAdapter) first;
                ItemViewHolder itemHolder = (ItemViewHolder) second;
                GroupManageDialog groupDialog = (GroupManageDialog) third;
                BookGroup bookGroup = group.getItem(itemHolder.getLayoutPosition());
                if (bookGroup != null) {
                    FragmentExtensions.showDialog(groupDialog, new GroupEditDialog(bookGroup));
                }
                break;
            case 3:
                SpeakEngineDialog.Adapter adapter = (SpeakEngineDialog.Adapter) first;
                ItemViewHolder holder3 = (ItemViewHolder) second;
                SpeakEngineDialog speakDialog = (SpeakEngineDialog) third;
                HttpTTS item = adapter.getItemOrNull(holder3.getLayoutPosition());
                if (item!= null) {
                    // The id string is used both to select the engine and as the "key" extra for
                    // the login screen, so both refer to the same engine.
                    String key = String.valueOf(item.getId());
                    SpeakEngineDialog.selectEngine(speakDialog, key);
                    String loginUrl = item.getLoginUrl();
                    // Open the login screen only when the engine has a login URL but no stored login info.
                    if ((loginUrl != null && !StringsKt.isBlank(loginUrl))
                            && ((loginUrl = item.getLoginInfo()) == null || StringsKt.isBlank(loginUrl))) {
                        Intent intent = new Intent(speakDialog.requireContext(), SourceLoginActivity.class);
                        intent.putExtra("type", "httpTts");
                        intent.putExtra("key", key);
                        speakDialog.startActivity(intent);
                    }
                }
                break;
            default:
                // Every kind other than 0 to 3 lands here, so an unexpected kind is treated as the
                // replace-group delete case.
                com.dranovio.cleanaql.ui.replace.GroupManageDialog.GroupAdapter groupAdapter = (com.dranovio.cleanaql.ui.replace.GroupManageDialog.GroupAdapter) first;
                ItemViewHolder holder2 = (ItemViewHolder) second;
                com.dranovio.cleanaql.ui.replace.GroupManageDialog manageDialog = (com.dranovio.cleanaql.ui.replace.GroupManageDialog) third;
                String groupName;
                if ((groupName = groupAdapter.getItem(holder2.getLayoutPosition()))!= null) {
                    String title = manageDialog.getString(R.string.sure_del);
                    // The confirmation is built from the sure_del title, no message and a
                    // ConfirmDeleteGroup holding the dialog and group name. It is shown on the
                    // host activity and then styled.
                    ConfirmDeleteGroup ok = new ConfirmDeleteGroup(manageDialog, groupName);
                    FragmentActivity fragmentActivity = manageDialog.requireActivity();
                    DialogExtensions.applyStyle(CommonExtensions.alert(fragmentActivity, title, null, ok));
                }
                break;
        }
    }
    
}
