/*
 * Lists the cities fetched for one province and passes a finished place choice back to the page
 * that opened it. onCreate registers on the EventBus before asking HttpProcessManager for the
 * cities, so an answer posted on the bus is not missed. The CityEvent either fills the list or
 * shows a toast. Taps go to CitySelectionItemClickListener, which gets the province name and id.
 */
package com.selnerex.pages.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.pages.discount.event.CityEvent;
import com.selnerex.pages.login.model.CityData;
import com.selnerex.util.BaseActivity;
import com.selnerex.util.CityCellAdapter;
import com.selnerex.util.CustomToast;
import com.selnerex.util.HttpProcessManager;
import com.selnerex.util.LoginDataHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Place editor, second step: the cities of the province in EXTRA_PROVINCE_NAME / EXTRA_PROVINCE_ID.
 * The area page's result (request code 31) is handed back to the caller.
 */
public class CitySelectionPage extends BaseActivity implements View.OnClickListener {

	List<CityData> cities = new ArrayList<CityData>();

	private ListView cityList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.region_selection_page);
		String provinceName = getIntent().getStringExtra("EXTRA_PROVINCE_NAME");
		String provinceId = getIntent().getStringExtra("EXTRA_PROVINCE_ID");
		((TextView) findViewById(R.id.title_text)).setText(provinceName);
		findViewById(R.id.back_button).setOnClickListener(this);
		cityList = (ListView) findViewById(R.id.region_list);
		cityList.setOnItemClickListener(new CitySelectionItemClickListener(this, provinceName, provinceId));
		EventBus.getDefault().register(this);
		HttpProcessManager.getInstance().requestCities(provinceId);
	}

	@Override
	protected void onDestroy() {
		// Unregistering here stops a late CityEvent from reaching a closed page.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	public void onEventMainThread(CityEvent event) {
		// The list is replaced only when type is 0 and data is present. When event.city itself is
		// missing, the toast gets code -1 and a null message.
		if (event.type == 0 && event.city != null && event.city.data != null) {
			cities = event.city.data;
			cityList.setAdapter(new CityCellAdapter(this, cities));
		} else {
			CustomToast.showToast(LoginDataHelper.getInstance().resolveResponseMessage(
					event.city == null ? -1 : event.city.code, event.city == null ? null : event.city.msg));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancel or any other request code leaves this page open, so the user can choose another
		// city. Only an OK from request 31 closes it with the same Intent.
		if (requestCode == 31 && resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
