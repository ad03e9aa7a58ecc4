/*
 * Base RecyclerView adapter that shows data rows from one layout, followed by a single footer row
 * inflated from item_foot. Subclasses fill each data row through convert. getItemCount reserves
 * one slot after the data whenever the data is non-empty. getItemViewType uses count to decide
 * whether that last slot is the footer. Click and long-click listeners report the holder's layout
 * position, and clickFlag suppresses the click that follows a handled long click.
 */
package drarozo.foi.com.drarozo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import drarozo.foi.com.drarozo.R;

public abstract class BaseRecycleRefreshingAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private OnItemClickListner onItemClickListner;

    private OnItemLongClickListner onItemLongClickListner;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;  //Footer
    private int layoutId;
    private List<T> data;
    public Context context;
    /**
     * Set to false after a long click is reported, so the click that follows it is skipped once.
     * Every click then sets it back to true.
     */
    private boolean clickFlag = true;
    /**
     * The data size last recorded by getItemViewType. It is used to decide whether the last slot
     * is shown as the footer.
     */
    private int count = 0;

    public BaseRecycleRefreshingAdapter(Context context, int layoutId, List<T> data) {
        this.layoutId = layoutId;
        this.data = data;
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            final View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
            final BaseViewHolder holder = new BaseViewHolder(view, context);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is reported only when clickFlag is true and a listener is set. The
                    // flag is reset after every click either way.
                    if (clickFlag && onItemClickListner != null) {
                        onItemClickListner.onItemClickListner(v, holder.getLayoutPosition());
                    }
                    clickFlag = true;

                }
            });

            view.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    if (onItemLongClickListner != null) {
                        onItemLongClickListner.onItemLongClickListner(v, holder.getLayoutPosition());
                        clickFlag = false;
                    }
                    // Returns false, so the long click is not consumed and a click can still
                    // follow. That click is the one clickFlag suppresses.
                    return false;
                }
            });
            return holder;
        } else if (viewType == TYPE_FOOTER) {
            View foot = LayoutInflater.from(context).inflate(R.layout.item_foot, parent, false);
            return new BaseViewHolder(foot, context);
        }
        // Any viewType other than 0 or 1 gets null, although getItemViewType only returns those
        // two.
        return null;
    }

    protected abstract void convert(BaseViewHolder holder, T item);

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The position is stored on every holder, including the footer.
        holder.setmPosition(position);
        // The footer's position equals data.size(), so convert is never called for it.
        if (position < data.size()) {//最后一条是Footer，没有数据
            convert(holder, data.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {

        // count is updated for every position. The last slot is therefore a footer only if it is
        // asked for before any other position after the data size changes. If count already
        // matches the size, the slot is a plain item, and onBindViewHolder still skips convert for
        // it.
        if (position + 1 == getItemCount()) {
            if (count != data.size())//如果后台无数据则不显示此条目
            {
                count = data.size();
                return TYPE_FOOTER;
            }
            return TYPE_ITEM;
        } else {
            count = data.size();
            return TYPE_ITEM;
        }
    }


    @Override
    public int getItemCount() {
        // Empty data gives 0 slots and no footer. Otherwise there is one extra slot, so 10 items
        // give 11.
        return data.size() == 0 ? 0 : data.size() + 1;
    }


    public interface OnItemClickListner {
        void onItemClickListner(View view, int pos);
    }

    public void setOnItemClickListner(OnItemClickListner onItemClickListner) {
        this.onItemClickListner = onItemClickListner;
    }

    public interface OnItemLongClickListner {
        void onItemLongClickListner(View v, int pos);
    }

    public void setOnItemLongClickListner(OnItemLongClickListner onItemLongClickListner) {
        this.onItemLongClickListner = onItemLongClickListner;
    }
}
