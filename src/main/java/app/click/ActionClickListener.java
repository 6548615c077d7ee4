/*
 * Routes a click to one of seven unrelated UI actions, chosen by an integer kind fixed at
 * construction together with two untyped objects, host and extra. The real types of host and extra
 * depend on that kind. onClick switches on the kind and casts host and extra back to the types
 * that case expects, so a caller must pair each kind with matching objects or the cast fails at
 * click time. The actions show a source as JSON, pick a chapter, switch a book-info tab, choose a
 * reading background, open a tip selector, enable a book source and select a font.
 */
package app.click;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import callback.TipOptionSelectedListener;

import config.ReadTipConfig;

import fragments.FragmentExtensions;

import helper.DimensionUtils;
import helper.Selectors;

import com.dranovio.cleanaql.App;
import com.dranovio.cleanaql.base.adapter.ItemViewHolder;
import com.dranovio.cleanaql.data.entities.BookChapter;
import com.dranovio.cleanaql.data.entities.BookSource;
import com.dranovio.cleanaql.data.entities.RssSource;
import com.dranovio.cleanaql.databinding.ActivityBookInfoBinding;
import com.dranovio.cleanaql.databinding.DialogTipConfigBinding;
import com.dranovio.cleanaql.ui.association.ImportRssSourceDialog;
import com.dranovio.cleanaql.ui.book.changesource.ChangeChapterTocAdapter;
import com.dranovio.cleanaql.ui.book.info.BookInfoActivity;
import com.dranovio.cleanaql.ui.book.read.config.ReadStyleDialog;
import com.dranovio.cleanaql.ui.book.read.config.TipConfigDialog;
import com.dranovio.cleanaql.ui.book.source.manage.BookSourceAdapter;
import com.dranovio.cleanaql.ui.font.FontAdapter;
import com.dranovio.cleanaql.ui.widget.dialog.CodeDialog;
import com.dranovio.cleanaql.utils.ViewExtensionsKt;
import com.umeng.analytics.MobclickAgent;

import java.util.Objects;

import util.FontFile;
import util.GsonUtils;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick: values 1 to 6 pick specific actions, and any other value
     * falls to the font-selection default.
     */
    public final int kind;
    /**
     * The object the action works on, such as a dialog, adapter or binding; its expected type
     * depends on kind.
     */
    public final Object host;
    /**
     * A second object, usually the clicked row's view holder or its data, cast per kind just like
     * host.
     */
    public final Object extra;

    /**
     * Shortcut for the background-picking action: kind is fixed at 4, with the holder as extra and
     * the dialog as host, matching the casts in case 4.
     */
    public ActionClickListener(ItemViewHolder holder, ReadStyleDialog readStyleDialog) {
        this.kind = 4;
        this.extra = holder;
        this.host = readStyleDialog;
    }

    public ActionClickListener(int kind, Object host, Object extra) {
        this.kind = kind;
        this.host = host;
        this.extra = extra;
    }

    // The kind chosen at construction decides which action a click performs.
    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 1:
                ImportRssSourceDialog importDialog = (ImportRssSourceDialog) this.host;
                ItemViewHolder sourceHolder = (ItemViewHolder) this.extra;
                // The layout position at click time indexes the view model's source list, so that
                // list and the displayed rows must stay in the same order.
                RssSource source = (RssSource) importDialog.getViewModel().allSources.get(sourceHolder.getLayoutPosition());
                String json = GsonUtils.getGson().toJson(source);
                String position = String.valueOf(sourceHolder.getLayoutPosition());
                // Shows the source serialized to JSON in a code dialog, with the row position
                // passed as a string alongside it.
                FragmentExtensions.showDialog(importDialog, new CodeDialog(json, position));
                return;
            case 2:
                ChangeChapterTocAdapter tocAdapter = (ChangeChapterTocAdapter) this.host;
                ItemViewHolder chapterHolder = (ItemViewHolder) this.extra;
                BookChapter chapter = (BookChapter) tocAdapter.getItem(chapterHolder.getLayoutPosition());
                if (chapter != null) {
                    ChangeChapterTocAdapter.CallBack tocCallBack = tocAdapter.callBack;
                    // Looks up the row after the clicked one so the callback also gets the
                    // following chapter's URL; when that lookup yields null, null is passed
                    // instead.
                    BookChapter nextChapter = (BookChapter) tocAdapter.getItem(chapterHolder.getLayoutPosition() + 1);
                    String nextUrl;
                    if (nextChapter == null) {
                        nextUrl = null;
                    } else {
                        nextUrl = nextChapter.getUrl();
                    }

                    tocCallBack.clickChapter(chapter, nextUrl);
                }

                return;
            case 3:
                ActivityBookInfoBinding infoBinding = (ActivityBookInfoBinding) this.host;
                BookInfoActivity infoActivity = (BookInfoActivity) this.extra;
                // Switches to the introduction tab. It gets the first text color and its dot
                // marker is shown, while the catalogue tab gets the grey color and its dot is
                // hidden. The introduction view is shown and the catalogue list and order icon are
                // removed from layout.
                infoBinding.tvIntroduceTab.setTextColor(Color.parseColor("#4487FA"));
                infoBinding.tvIntroduceTab.getPaint().setTextSize((float) DimensionUtils.spToPx(infoActivity, 16));
                TextView dot = infoBinding.tvDian1;
                ViewExtensionsKt.visible(dot);
                infoBinding.tvCatalogTab.setTextColor(Color.parseColor("#999999"));
                infoBinding.tvCatalogTab.getPaint().setTextSize((float) DimensionUtils.spToPx(infoActivity, 16));
                dot = infoBinding.tvDian2;
                ViewExtensionsKt.invisible(dot);
                TextView introduceNone = infoBinding.tvIntroduceNone;
                ViewExtensionsKt.visible(introduceNone);
                FrameLayout flrec = infoBinding.flrec;
                ViewExtensionsKt.gone(flrec);
                ImageView ivOrder = infoBinding.ivOrder;
                ViewExtensionsKt.gone(ivOrder);
                return;
            case 4:
                ItemViewHolder styleHolder = (ItemViewHolder) this.extra;
                ReadStyleDialog styleDialog = (ReadStyleDialog) this.host;
                App app = App.instance;
                // Throws a NullPointerException here if the application instance is not set, since
                // the analytics call needs it as a context.
                Objects.requireNonNull(app);
                String positionLabel = String.valueOf(styleHolder.getLayoutPosition());
                // Logs an analytics event labelled with the chosen row position, then applies the
                // background at that same position.
                MobclickAgent.onEvent(app, "BACKGROUND_SELECT", positionLabel);
                int layoutPosition = styleHolder.getLayoutPosition();
                styleDialog.selectBackground(layoutPosition);
                return;
            case 5:
                TipConfigDialog tipDialog = (TipConfigDialog) this.host;
                DialogTipConfigBinding tipBinding = (DialogTipConfigBinding) this.extra;
                Context context = tipDialog.getContext();
                // The dialog's context is null when the dialog is not attached, and the click then
                // does nothing.
                if (context != null) {
                    // The selection listener is given both the dialog and its binding so the
                    // chosen option can be applied to them.
                    Selectors.showSelector(context, ReadTipConfig.getTipOptions(), new TipOptionSelectedListener(tipDialog, tipBinding));
                }

                return;
            case 6:
                BookSourceAdapter sourceAdapter = (BookSourceAdapter) this.host;
                ItemViewHolder sourceItemHolder = (ItemViewHolder) this.extra;
                BookSource bookSource = (BookSource) sourceAdapter.getItem(sourceItemHolder.getLayoutPosition());
                if (bookSource != null) {
                    // Enables the source in memory first, then redraws that row and hands the
                    // changed source to the adapter's callback.
                    bookSource.setEnabled(true);
                    App appContext = App.instance;
                    Objects.requireNonNull(appContext);
                    MobclickAgent.onEvent(appContext, "OPEN_SHUYUAN");
                    sourceAdapter.notifyItemChanged(sourceItemHolder.getLayoutPosition());
                    sourceAdapter.callBack.update(bookSource);
                }

                return;
            default:
                // Any kind not matched above lands here, so this branch expects a font adapter as
                // host and a font file as extra.
                FontAdapter fontAdapter = (FontAdapter) this.host;
                FontFile font = (FontFile) this.extra;
                fontAdapter.callBack.onFontSelect(font);
                return;
        }
    }
}
