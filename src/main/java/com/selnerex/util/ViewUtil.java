/*
 * Sets a ListView's height to the sum of its rows and dividers, so that every row is laid out at
 * once.
 */
package com.selnerex.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ViewUtil {
    /**
     * 按所有子项的高度设置ListView的高度
     */
    public static void setListViewHeightToContent(ListView listView) {
        if (listView != null) {
            // 获取ListView对应的Adapter
            ListAdapter listAdapter = listView.getAdapter();
            if (listAdapter != null) {
                int totalHeight = 0;
                // Each row view is built fresh from the adapter and measured with measure(0, 0),
                // which means unspecified width and height, so each row reports its natural size.
                for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
                    // listAdapter.getCount()返回数据项的数目
                    View listItem = listAdapter.getView(i, null, listView);
                    // 计算子项View的宽高
                    listItem.measure(0, 0);
                    // 统计所有自项的总高度
                    totalHeight += listItem.getMeasuredHeight();
                }

                ViewGroup.LayoutParams params = listView.getLayoutParams();
                // Dividers sit only between rows, hence count - 1, floored at 0 for an empty
                // adapter. For example, 3 rows of 100 px with 2 px dividers give 304.
                params.height = totalHeight
                        + (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));
                // listView.getDividerHeight()获取子项间分隔符占用的高度
                // params.height最后得到整个ListView完整显示需要的高度
                listView.setLayoutParams(params);
            }
        }
    }
}
