/*
 * Looks up each annotated view field of MineFragment in the inflated layout and assigns it, and
 * later clears those same fields. bind asks the Finder for each id inside source, then casts the
 * found view to the field's declared type before assigning it to the target. unbind sets every
 * field that bind filled back to null, so the fragment stops holding views it no longer shows. The
 * fragment calls ButterKnife.bind with its root view before it touches any of these fields, and
 * the two methods have to name the same set of fields.
 */
package drarozo.foi.com.drarozo.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.view.CircleImageView;
import drarozo.foi.com.drarozo.view.PullToRefreshLayout;

/**
 * The bound T extends MineFragment lets this binder assign the fragment's package-private fields
 * directly, so those fields cannot be made private while this binder writes them.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each found view is assigned to its field before
        // the next lookup overwrites it.
        View view;
        // A required lookup fails at once when the id is absent from source, and the quoted text
        // names the field in that failure message, so every id listed here must exist in the
        // layout.
        view = finder.findRequiredView(source, R.id.ll_opinion, "field 'll_opinion'");
        // castView converts to the field's declared type, so if the layout declares a different
        // view class for this id, binding fails here and not later in the fragment.
        target.ll_opinion = finder.castView(view, R.id.ll_opinion, "field 'll_opinion'");
        view = finder.findRequiredView(source, R.id.ll_address, "field 'll_address'");
        target.ll_address = finder.castView(view, R.id.ll_address, "field 'll_address'");
        view = finder.findRequiredView(source, R.id.ll_mine_add_money, "field 'll_mine_add_money'");
        target.ll_mine_add_money = finder.castView(view, R.id.ll_mine_add_money, "field 'll_mine_add_money'");
        view = finder.findRequiredView(source, R.id.ll_mine_collection, "field 'll_mine_collection'");
        target.ll_mine_collection = finder.castView(view, R.id.ll_mine_collection, "field 'll_mine_collection'");
        view = finder.findRequiredView(source, R.id.user_head_img, "field 'user_head_img'");
        target.user_head_img = finder.castView(view, R.id.user_head_img, "field 'user_head_img'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex'");
        target.tv_sex = finder.castView(view, R.id.tv_sex, "field 'tv_sex'");
        view = finder.findRequiredView(source, R.id.tv_identity, "field 'tv_identity'");
        target.tv_identity = finder.castView(view, R.id.tv_identity, "field 'tv_identity'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
        target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
        view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
        target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
        view = finder.findRequiredView(source, R.id.tv_integral, "field 'tv_integral'");
        target.tv_integral = finder.castView(view, R.id.tv_integral, "field 'tv_integral'");
        view = finder.findRequiredView(source, R.id.user_bg, "field 'user_bg'");
        target.user_bg = finder.castView(view, R.id.user_bg, "field 'user_bg'");
        view = finder.findRequiredView(source, R.id.ll_card, "field 'll_card'");
        target.ll_card = finder.castView(view, R.id.ll_card, "field 'll_card'");
        view = finder.findRequiredView(source, R.id.ll_send, "field 'll_send'");
        target.ll_send = finder.castView(view, R.id.ll_send, "field 'll_send'");
        view = finder.findRequiredView(source, R.id.ll_comments_no, "field 'll_comments_no'");
        target.ll_comments_no = finder.castView(view, R.id.ll_comments_no, "field 'll_comments_no'");
        view = finder.findRequiredView(source, R.id.ll_comments_yes, "field 'll_comments_yes'");
        target.ll_comments_yes = finder.castView(view, R.id.ll_comments_yes, "field 'll_comments_yes'");
        view = finder.findRequiredView(source, R.id.ll_tuichu, "field 'll_tuichu'");
        target.ll_tuichu = finder.castView(view, R.id.ll_tuichu, "field 'll_tuichu'");
        view = finder.findRequiredView(source, R.id.ll_set, "field 'll_set'");
        target.ll_set = finder.castView(view, R.id.ll_set, "field 'll_set'");
        // refresh_view is the pull-to-refresh container, and the fragment sets itself as its
        // listener right after binding.
        view = finder.findRequiredView(source, R.id.refresh_view, "field 'refresh_view'");
        target.refresh_view = finder.castView(view, R.id.refresh_view, "field 'refresh_view'");
        // loadmore_view and head_view are bound as RelativeLayout, so the layout must declare
        // these ids with that type or a subclass of it.
        view = finder.findRequiredView(source, R.id.loadmore_view, "field 'loadmore_view'");
        target.loadmore_view = finder.castView(view, R.id.loadmore_view, "field 'loadmore_view'");
        view = finder.findRequiredView(source, R.id.head_view, "field 'head_view'");
        target.head_view = finder.castView(view, R.id.head_view, "field 'head_view'");
    }

    @Override
    public void unbind(T target) {
        // Clearing happens in the same order as binding; reading any of these fields after unbind
        // gives null.
        target.ll_opinion = null;
        target.ll_address = null;
        target.ll_mine_add_money = null;
        target.ll_mine_collection = null;
        target.user_head_img = null;
        target.tv_name = null;
        target.tv_sex = null;
        target.tv_identity = null;
        target.tv_phone = null;
        target.tv_money = null;
        target.tv_integral = null;
        target.user_bg = null;
        target.ll_card = null;
        target.ll_send = null;
        target.ll_comments_no = null;
        target.ll_comments_yes = null;
        target.ll_tuichu = null;
        target.ll_set = null;
        target.refresh_view = null;
        target.loadmore_view = null;
        target.head_view = null;
    }
}
