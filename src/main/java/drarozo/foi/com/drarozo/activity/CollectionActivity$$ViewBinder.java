/*
 * Looks up each view the collection screen needs in the given source by resource id, casts it into
 * the matching field of the target, and sets the same nine fields back to null on unbind. bind
 * must run before the target touches any of these fields. findRequiredView rejects a view that is
 * absent from the source and names the field from the description string in its error, so a layout
 * missing any of these ids stops binding.
 */
package drarozo.foi.com.drarozo.activity;

import android.view.View;

import butterknife.ButterKnife;

import drarozo.foi.com.drarozo.R;

public class CollectionActivity$$ViewBinder<T extends CollectionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root searched for each id and finder decides how it is searched. castView
   * converts the found View to the field's declared type, so a view of the wrong class fails here
   * rather than at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'tv_head_title'");
    target.tv_head_title = finder.castView(view, R.id.tv_head_title, "field 'tv_head_title'");
    // The back control is looked up under iv_head_back but stored in the LinearLayout field
    // ll_head_back; the description string carries that field name.
    view = finder.findRequiredView(source, R.id.iv_head_back, "field 'll_head_back'");
    target.ll_head_back = finder.castView(view, R.id.iv_head_back, "field 'll_head_back'");
    view = finder.findRequiredView(source, R.id.lv_collection_shop, "field 'lv_collection_shop'");
    target.lv_collection_shop = finder.castView(view, R.id.lv_collection_shop, "field 'lv_collection_shop'");
    view = finder.findRequiredView(source, R.id.tv_editor, "field 'tv_editor'");
    target.tv_editor = finder.castView(view, R.id.tv_editor, "field 'tv_editor'");
    view = finder.findRequiredView(source, R.id.rl_option, "field 'rl_option'");
    target.rl_option = finder.castView(view, R.id.rl_option, "field 'rl_option'");
    view = finder.findRequiredView(source, R.id.cb_all, "field 'cb_all'");
    target.cb_all = finder.castView(view, R.id.cb_all, "field 'cb_all'");
    view = finder.findRequiredView(source, R.id.tv_collection_number, "field 'tv_collection_number'");
    target.tv_collection_number = finder.castView(view, R.id.tv_collection_number, "field 'tv_collection_number'");
    view = finder.findRequiredView(source, R.id.tv_dele_card, "field 'tv_dele_card'");
    target.tv_dele_card = finder.castView(view, R.id.tv_dele_card, "field 'tv_dele_card'");
    view = finder.findRequiredView(source, R.id.tv_no_collection, "field 'tv_no_collection'");
    target.tv_no_collection = finder.castView(view, R.id.tv_no_collection, "field 'tv_no_collection'");
  }

  /**
   * Drops the target's references to all nine views. The fields read as null afterwards, so the
   * activity must not use them once unbound.
   */
  @Override public void unbind(T target) {
    target.tv_head_title = null;
    target.ll_head_back = null;
    target.lv_collection_shop = null;
    target.tv_editor = null;
    target.rl_option = null;
    target.cb_all = null;
    target.tv_collection_number = null;
    target.tv_dele_card = null;
    target.tv_no_collection = null;
  }
}
