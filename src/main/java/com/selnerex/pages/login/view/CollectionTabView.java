/*
 * A tab item that inflates its layout into itself, shows a title, hides the badge on request and
 * recolours the title when its selection changes.
 */
package com.selnerex.pages.login.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnerex.R;

final class CollectionTabView extends RelativeLayout {
    private TextView titleView;
    private View badgeView;
    View indicator;
    final CollectionTabPagerStrip owner;
    private String title;
    private Boolean hideBadge;
   

    public CollectionTabView(CollectionTabPagerStrip owner, Context context, String title, Boolean hideBadge) {
        super(context);
        this.owner = owner;
        this.title = title;
        this.hideBadge = hideBadge;
        initView(context, this.hideBadge);
    }

    /**
     * Starts false, so a first setSelected(false) changes nothing and the title keeps the black_n
     * colour set in initView; only a real change repaints it, green when selected and dark gray
     * otherwise.
     */
    private boolean selected;
    @Override
    public void setSelected(boolean select) {
        if (selected != select) {
            selected = select;
            titleView.setTextColor(selected ? getResources().getColor(R.color.green) : getResources().getColor(R.color.dark_gray));
        }
    }

    private void initView(Context context, Boolean hide) {
        LayoutInflater.from(context).inflate(R.layout.layout_collection_tab_item_view, this);

        indicator = findViewById(R.id.indicator);
        titleView = (TextView) findViewById(R.id.title);
        badgeView = findViewById(R.id.badge);
        titleView.setText(title);
        
        // hide is unboxed here, so a null Boolean throws.
        if (hide) {
        	badgeView.setVisibility(View.GONE);
		}

        titleView.setTextColor(getResources().getColor(R.color.black_n));
        titleView.setTextSize(14);
        titleView.setGravity(Gravity.CENTER);
    }
}
