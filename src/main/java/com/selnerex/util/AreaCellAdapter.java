/*
 * Adapts a list of AreaData to list rows, showing each area's name in the left_text view of the
 * order_cell layout and reusing recycled rows when the list supplies one.
 */
package com.selnerex.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.pages.login.model.AreaData;

import java.util.List;

public class AreaCellAdapter extends ArrayAdapter<AreaData> {

	public AreaCellAdapter(Context context, List<AreaData> areas) {  
        // Resource id 0 is passed because getView inflates its own row layout instead of the
        // adapter's default one.
        super(context,0, areas);  
    }  
	
	@Override  
    public View getView(int position, View convertView, ViewGroup parent) {
		AreaData data = getItem(position); 
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.order_cell, parent, false);

		}
		TextView name = (TextView) convertView.findViewById(R.id.left_text);
		name.setText(data.getName());
		return convertView;
	}
}
