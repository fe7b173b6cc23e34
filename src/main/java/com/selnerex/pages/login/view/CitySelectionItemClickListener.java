/*
 * Handles a tap on a city row by opening the area picker with the province and the tapped city as
 * extras, which the area picker's click handler reads back under the same keys.
 */
package com.selnerex.pages.login.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CitySelectionItemClickListener implements AdapterView.OnItemClickListener {
	final CitySelectionPage page;
	final String provinceName;
	final String provinceId;

	CitySelectionItemClickListener(CitySelectionPage page, String name, String id) {
		this.page = page;
		provinceName = name;
		provinceId = id;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(page, AreaSelectionPage.class);
		intent.putExtra("EXTRA_PROVINCE_NAME", provinceName);
		intent.putExtra("EXTRA_PROVINCE_ID", provinceId);
		intent.putExtra("EXTRA_CITY_NAME", page.cities.get(position).getName());
		intent.putExtra("EXTRA_CITY_ID", page.cities.get(position).getId());
		intent.putExtra("EXTRA_POSITION", page.cities.get(position).getId());
		// Started for a result with request code 31, so the area page's OK result comes back to
		// this page.
		page.startActivityForResult(intent, 31);
	}

}
