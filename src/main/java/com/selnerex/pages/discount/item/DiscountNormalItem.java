/*
 * Shows one discount as a full-width picture with a title, a price and an optional distance.
 * createView inflates the layout, sizes the picture from the screen width and the item's ratio,
 * and stores a holder of the child views as the view's tag. bindView reads that tag back and fills
 * the views from the DiscountData, so it needs a view made by createView.
 */
package com.selnerex.pages.discount.item;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.common.device.AppEnvUtils;
import com.selnerex.imageloader.AsyncImageView;
import com.selnerex.pages.discount.model.DiscountData;
import com.selnerex.util.JustifyTextView;
import com.selnerex.util.LoginLog;
import com.selnerex.util.NormalTools;
import com.selnerex.util.RmbUtil;

public class DiscountNormalItem extends DiscountBaseItem {

    private DiscountData data;
    private Context context;
    /**
     * Height-to-width factor for the picture, applied in createView.
     */
    private double ratio;

    public DiscountNormalItem(DiscountData data, Context context, double ratio) {
        this.data = data;
        this.context = context;
        this.ratio = ratio;
    }

    @Override
    public Type getType() {
        return Type.NORMAL;
    }

    @Override
    public View createView(Context context) {
        // Replaces the constructor's context, so bindView formats prices with the context passed
        // here most recently.
        this.context = context;
        DiscountNormalItemHolder holder = new DiscountNormalItemHolder();
        // Inflating with a null parent means the root's own layout size attributes are not applied
        // here.
        View convertView = LayoutInflater.from(context).inflate(R.layout.adp_item_discount_normal, null);
        holder.image = (AsyncImageView) convertView.findViewById(R.id.item_copoun_img);
        // For example, a screen width of 1080 and a ratio of 0.5 give a 1080x540 picture.
        int width = AppEnvUtils.getScreenWidth(context);
        int height = (int) (width * ratio);
        ViewGroup.LayoutParams params = holder.image.getLayoutParams();
        params.width = width;
        params.height = height;
        holder.image.setLayoutParams(params);
        holder.title = (JustifyTextView) convertView.findViewById(R.id.item_copoun_title);
        holder.price = (TextView) convertView.findViewById(R.id.item_copoun_price);
        holder.distance = (TextView) convertView.findViewById(R.id.item_discount_distance);
        convertView.setTag(holder);
        return convertView;

    }

    @Override
    public void bindView(View view) {
        // With null data the view is left as it is, keeping any content from an earlier binding.
        if (data != null) {
            // Depends on the holder that createView set as the tag.
            DiscountNormalItemHolder holder = (DiscountNormalItemHolder) view.getTag();
            holder.image.setImageUrl(data.pictures, false);

            holder.title.setText(data.title);
            // Builds one styled string from the actual and original prices, using the context last
            // given to createView.
            SpannableString styledText = RmbUtil.formatPriceWithDiscount(context, data.actual_price, data.origin_price);
            holder.price.setText(styledText);
            // Distance is optional; when present it must parse as a float. An empty distance
            // clears the text a recycled view may still show.
            if (!TextUtils.isEmpty(data.distance)) {
                LoginLog.writeLog("data.distance = " + data.distance);
                float dis = Float.valueOf(data.distance);
                LoginLog.writeLog("dis= " + dis);
                holder.distance.setText(NormalTools.formatDistance(dis));
            } else {
                holder.distance.setText("");
            }
        }
    }

    @Override
    public DiscountData getData() {
        return data;
    }

    public static class DiscountNormalItemHolder {
        protected AsyncImageView image;
        protected JustifyTextView title;
        protected TextView price;
        protected TextView distance; // 距离
    }
}
