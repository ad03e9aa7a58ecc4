/*
 * Shows a list of image file paths as a single horizontal row in a GridView, and lets the user
 * delete an image with a long press. getView inflates a row view or reuses one with its Hold, then
 * loads the bitmap for the path through ZipImage. It also attaches a long-click handler that asks
 * for confirmation. On confirm the path is removed from the shared list, the GridView's width,
 * column width and column count are recomputed from the new size, and notifyDataSetChanged redraws
 * it. The context passed in must be an Activity, because it is cast to one to read the display
 * metrics.
 */
package drarozo.foi.com.drarozo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.utils.DialogUtil;
import drarozo.foi.com.drarozo.utils.ZipImage;

public class PhotoAdapter extends BaseAdapter {
    private List<String> pathList;
    private Context context;
    private LayoutInflater inflater;
    private GridView gv_cate;

    public PhotoAdapter(List<String> cateList, Context context, GridView gv_cate) {
        this.pathList = cateList;
        this.context = context;
        this.gv_cate = gv_cate;
        inflater = LayoutInflater.from(context);

    }

    public int getCount() {
        return pathList.size();
    }

    public Object getItem(int position) {
        return pathList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Hold keeps the ImageView in the view's tag, so a recycled view skips findViewById.
        Hold mHold;
        if (convertView == null) {
            mHold = new Hold();
            convertView = inflater.inflate(R.layout.item_photo, null);
            mHold.iv_cate = (ImageView) convertView.findViewById(R.id.iv_cate);
            convertView.setTag(mHold);
        } else {
            mHold = (Hold) convertView.getTag();
        }
        mHold.iv_cate.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                DialogUtil.createAlertDialog(context, "是否删除").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // position is the value captured when this row was bound in getView.
                        pathList.remove(position);
                        int w = pathList.size();
                        int h = 100;
                        DisplayMetrics dm = new DisplayMetrics();
                        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
                        float density = dm.density;
                        // Each column takes 100dp plus 4dp of spacing. With 3 paths left at
                        // density 2.0, the grid becomes 3 × 104 × 2 = 624 px wide and each column
                        // 100 × 2 = 200 px.
                        int gridviewWidth = (int) (w * (100 + 4) * density);
                        int itemWidth = (int) (h * density);

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth,
                                LinearLayout.LayoutParams.FILL_PARENT);
                        gv_cate.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
                        gv_cate.setColumnWidth(itemWidth); // 设置列表项宽
                        gv_cate.setHorizontalSpacing(6); // 设置列表项水平间距
                        gv_cate.setStretchMode(GridView.NO_STRETCH);
                        // One column per remaining path keeps every item on one row, so the grid
                        // extends sideways instead of wrapping to a new line.
                        gv_cate.setNumColumns(w); // 设置列数量=列表集合数
                        notifyDataSetChanged();
                    }
                }).show();
                return true;
            }
        });
        // An empty path string skips bitmap loading for this row.
        if (!pathList.get(position).equals("")) {
            mHold.iv_cate.setImageBitmap(ZipImage.getBitmapFromUrlPath(pathList.get(position)));
        }
        return convertView;
    }

    class Hold {
        ImageView iv_cate;

    }
}
