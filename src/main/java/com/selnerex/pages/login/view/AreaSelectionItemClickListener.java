/*
 * Handles a tap on an area row. It joins the chosen area with the province and city carried in the
 * page's starting intent and sets them as the page's OK result. It also builds a display address
 * on the page and sends that address and the three ids to the server for the logged-in user.
 */
package com.selnerex.pages.login.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnerex.util.HttpProcessManager;
import com.selnerex.util.LoginDataHelper;

class AreaSelectionItemClickListener implements AdapterView.OnItemClickListener {
	final AreaSelectionPage page;
	final Intent intent;

	AreaSelectionItemClickListener(AreaSelectionPage p, Intent i) {
		page = p;
		intent = i;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intentResult = new Intent();
		// position indexes page.areas directly, so the rows shown must be in the same order as
		// that list.
		String areaName = page.areas.get(position).getName();
		String cityName = intent.getStringExtra("EXTRA_CITY_NAME");
		String proviceName = intent.getStringExtra("EXTRA_PROVINCE_NAME");

		String areaId = page.areas.get(position).getId();
		String cityId = intent.getStringExtra("EXTRA_CITY_ID");
		String proviceId = intent.getStringExtra("EXTRA_PROVINCE_ID");

		intentResult.putExtra("EXTRA_PROVINCE_NAME", proviceName);
		intentResult.putExtra("EXTRA_CITY_NAME", cityName);
		intentResult.putExtra("EXTRA_AREA_NAME", areaName);
		intentResult.putExtra("EXTRA_AREA_ID", areaId);
		intentResult.putExtra("EXTRA_CITY_ID", cityId);
		intentResult.putExtra("EXTRA_PROVINCE_ID", proviceId);

		// Example: province A, city B and area C give "A - B - C"; a missing extra appears as
		// "null" in the text.
		page.selectedAddr = proviceName + " - " + cityName + " - " + areaName;

		// The page is not finished here.
		page.setResult(Activity.RESULT_OK, intentResult);

		String uid = LoginDataHelper.getInstance().getUserInfo().userid;
		HttpProcessManager.getInstance().updatePlace(uid, page.selectedAddr, proviceId, cityId, areaId);
	}

}
