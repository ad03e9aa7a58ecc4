/*
 * Generic RecyclerView adapter: subclasses supply a row layout and a convert() that fills one row
 * from its item. Creating a row inflates the layout into a BaseViewHolder, and binding records the
 * position on the holder before calling convert.
 */
package drarozo.foi.com.drarozo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over a list: each row inflates layoutId and is filled by convert().
 */
public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private Context context;
    private int layoutId;
    /**
     * The list is kept by reference, so changes to the caller's list appear after a notify call;
     * getItemCount reads its size each time.
     */
    private List<T> data;

    public BaseRecycleAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        this.data = data;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new BaseViewHolder(view, context);
    }

    protected abstract void convert(BaseViewHolder holder, T item);

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setmPosition(position);
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
