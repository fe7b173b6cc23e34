/*
 * Placeholder view for pages with no content. It inflates empty_view into itself and switches the
 * icon, title and retry button among loading, failure, empty and no-network looks. setState picks
 * the look from a numeric code. A tap on the reload button is forwarded to the listener set with
 * setOnRetryListener.
 */
package com.selnerex.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnerex.R;

public class EBEmptyView extends RelativeLayout implements View.OnClickListener {

    private TextView titleView;
    private ImageView iconView;
    private TextView retryButton;
    
    private EBEmptyView.OnRetryListener retryListener;
    
    public EBEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.empty_view, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
        // The children exist here because the constructor inflated them; setState and setTitle
        // depend on these lookups having run.
        titleView = (TextView) findViewById(R.id.title_text_view);
        iconView = (ImageView) findViewById(R.id.state_icon);
        retryButton = (TextView) findViewById(R.id.reload_btn);
        retryButton.setOnClickListener(this);
    }
    
    /**
     * Code 1 is loading, with title and retry hidden; 2 is failure, with fixed text and retry
     * shown; 3 is empty and shows msg; 4 is no network, with fixed text and the error icon. Other
     * codes change nothing, and msg is read only for 3.
     */
    public void setState(int state, String msg) {
    	switch (state) {
		case 1:
			titleView.setVisibility(View.INVISIBLE);
			retryButton.setVisibility(View.INVISIBLE);
			iconView.setImageResource(R.drawable.loading_img);
			break;
		case 2:
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(getResources().getString(R.string.empty_view_loading_failed));
			retryButton.setVisibility(View.VISIBLE);
			iconView.setImageResource(R.drawable.loading_error);
			break;
		case 3:
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(msg);
			retryButton.setVisibility(View.INVISIBLE);
			iconView.setImageResource(R.drawable.no_empty);
			break;
		case 4:
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(getResources().getString(R.string.empty_view_no_network));
			retryButton.setVisibility(View.INVISIBLE);
			iconView.setImageResource(R.drawable.loading_error);
			break;
		default:
			break;
		}
    }

	@Override
	public void onClick(View v) {
		// Only the reload button is handled, and nothing happens if no listener is set.
		switch (v.getId()) {
		case R.id.reload_btn:
			if (retryListener != null) {
				retryListener.onRetry();
			}
			break;
		}
		
	}
	
	public void setTitle(String msg) {
		// Null or empty text is ignored, so the current title stays.
		if (!TextUtils.isEmpty(msg)) {
			titleView.setText(msg);
		}
	}
	
	public void setOnRetryListener(EBEmptyView.OnRetryListener listener) {
		retryListener = listener;
	}

	public interface OnRetryListener {
		public void onRetry();
	}
}
