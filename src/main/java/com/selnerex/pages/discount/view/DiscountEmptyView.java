/*
 * Shows a message, an image and a retry control for empty or failed results. onFinishInflate finds
 * the three children and makes this view the retry click handler, and onClick forwards that click
 * to the registered OnRetryListener. setEmptyDataTextViewContent picks the image and the retry
 * visibility from the message, and it needs onFinishInflate to have run first.
 */
package com.selnerex.pages.discount.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnerex.R;

/**  网络错误页面*/
public class DiscountEmptyView extends RelativeLayout implements View.OnClickListener{
    /** TextView显示文字 ImageView显示图片 重试按钮*/
    private TextView emptyDataText ;
    private ImageView emptyImage ;
    private TextView retryButton ;

    public DiscountEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        emptyDataText = (TextView) findViewById(R.id.emptyDataText);
        emptyImage = (ImageView) findViewById(R.id.emptyDataImg);
        retryButton = (TextView) findViewById(R.id.retry);
        retryButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retry :
                // With no listener set, a retry click does nothing.
                if (retryListener != null)
                    retryListener.onRetry();
                break ;
        }
    }

    /**
     * Null or empty content returns early and keeps whatever text and image were shown before.
     */
    public void setEmptyDataTextViewContent(String content) {
        // 这里区分不同的错误提示文字对应不同的展示空图片
        if (TextUtils.isEmpty(content))
            return ;
        Bitmap bitmap ;
        String reload = getResources().getString(R.string.reload) ;
        // Only text equal to the reload string, ignoring case, gets the network-error image and a
        // visible retry. Any other text gets the empty-result image, and INVISIBLE keeps the retry
        // control's layout space.
        if (content.equalsIgnoreCase(reload)) {
            bitmap = BitmapFactory.decodeResource(getResources() , R.drawable.net_unconnect_img);
            retryButton.setVisibility(View.VISIBLE);
        } else {
            bitmap = BitmapFactory.decodeResource(getResources() , R.drawable.empty_result_img);
            retryButton.setVisibility(View.INVISIBLE);
        }
        emptyImage.setImageBitmap(bitmap);
        emptyDataText.setText(content);
    }

    /**
     * Holds one listener at a time: a later call replaces it, and null turns retry clicks into
     * no-ops.
     */
    private OnRetryListener retryListener ;
    public void setOnRetryListener(OnRetryListener listener) {
        this.retryListener = listener ;
    }

    /* 点击重试时的回调*/
    public interface OnRetryListener {
        public void onRetry() ;
    }
}
