/*
 * Caches a row's child views by id, so repeated binds skip findViewById.
 */
package drarozo.foi.com.drarozo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * RecyclerView holder that looks its child views up by id once and keeps them.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views = new SparseArray<View>();
    private int mPosition;

    public BaseViewHolder(View itemView, Context context) {
        super(itemView);
    }

    public void setmPosition(int position) {
        mPosition = position;
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        // A missing id yields null, which is stored but reads back as absent, so that id is
        // searched again on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    /**
     * The view under viewId must be a TextView, or the cast throws ClassCastException.
     */
    public void setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
    }
}
