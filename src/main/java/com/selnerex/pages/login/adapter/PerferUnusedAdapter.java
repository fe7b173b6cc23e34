/*
 * Shows UserPerfer items in rows that reuse the collected-discount layout. setPerferList replaces
 * the items with a copy, appendPerfer adds to the end, and each change redraws the list. getView
 * fills each row's title, time, price, code and picture. It also gives each row two click targets:
 * the detail area opens the discount detail page, and the code area opens the code page.
 */
package com.selnerex.pages.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.imageloader.AsyncImageView;
import com.selnerex.pages.login.model.UserPerfer;
import com.selnerex.util.RmbUtil;

import java.util.ArrayList;

/**
 * 未使用优惠卷
 */
public class PerferUnusedAdapter extends BaseAdapter {
    Context context;
    private ArrayList<UserPerfer> perferList = new ArrayList<UserPerfer>();

    public PerferUnusedAdapter(Context context) {
        super();
        this.context = context;
        initialize();
    }

    private void initialize() {

    }

    /**
     * Unlike NewsAdapter.setNewsList, an empty list is accepted and clears the rows; only null is
     * ignored. The items are copied, so later changes to the caller's list don't show.
     */
    public void setPerferList(ArrayList<UserPerfer> perferList) {
        if (perferList != null) {
            this.perferList = new ArrayList<>();
            this.perferList.addAll(perferList);
            notifyDataSetChanged();
        }
    }

    /**
     * Null or empty input changes nothing and skips the redraw; otherwise the items go after the
     * current ones, in their given order.
     */
    public void appendPerfer(ArrayList<UserPerfer> perferList) {
        if (perferList != null && !perferList.isEmpty()) {
            this.perferList.addAll(perferList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return perferList.size();
    }

    @Override
    public Object getItem(int i) {
        return perferList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions; appendPerfer adds only at the end, so existing rows keep their ids
        // until setPerferList replaces the list.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        final UserPerfer perferObj = (UserPerfer) getItem(position);
        getItem(position);

        // Views are looked up only for a freshly inflated row; a reused row gets the same holder
        // back from its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_collection_discount, null);
            viewHolder.detailLayout = (RelativeLayout) convertView.findViewById(R.id.discount_layout_id);
            viewHolder.shadowView = convertView.findViewById(R.id.discount_line_id);
            viewHolder.codeLayout = (RelativeLayout) convertView.findViewById(R.id.discount_right_layout_id);
            viewHolder.imageView = (AsyncImageView) convertView.findViewById(R.id.discount_image_id);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.discount_title_id);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.discount_time_id);
            viewHolder.priceView = (TextView) convertView.findViewById(R.id.discount_price_id);
            viewHolder.codeView = (TextView) convertView.findViewById(R.id.discount_code_text_id);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Runs on every bind, so new and reused rows alike get the software layer.
        viewHolder.shadowView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        viewHolder.titleView.setText(String.valueOf(perferObj.getTitle()));
        viewHolder.timeView.setText(String.valueOf(perferObj.getUneffect_time()));
        // RmbUtil builds the shown price from both actual_price and origin_price, read from the
        // fields rather than through getters.
        viewHolder.priceView.setText(RmbUtil.formatPriceWithDiscount(context, perferObj.actual_price, perferObj.origin_price));
        viewHolder.codeView.setText(String.valueOf(perferObj.getCode()));

        viewHolder.imageView.loadImage(perferObj.getPictures(), false);

        // New listeners are set on every bind and replace the ones from the row's previous item,
        // so a reused row opens only its current item.
        viewHolder.detailLayout.setOnClickListener(new PerferItemClickListener(this, perferObj));

        viewHolder.codeLayout.setOnClickListener(new PerferCodeClickListener(this, perferObj));

        return convertView;
    }

    /**
     * Stored as the row's tag. Its fields are assigned only when getView inflates a new row, then
     * reused each time that row is recycled.
     */
    public class ViewHolder {

        AsyncImageView imageView;
        TextView titleView;
        TextView timeView;
        TextView priceView;
        TextView codeView;
        RelativeLayout detailLayout;
        RelativeLayout codeLayout;
        View shadowView;
    }
}
