package com.selnerex.pages.login.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.pages.discount.event.AreaEvent;
import com.selnerex.pages.login.event.UpdateEvent;
import com.selnerex.pages.login.model.AreaData;
import com.selnerex.pages.login.model.LoginUserInfo;
import com.selnerex.util.AreaCellAdapter;
import com.selnerex.util.BaseActivity;
import com.selnerex.util.CustomToast;
import com.selnerex.util.HttpProcessManager;
import com.selnerex.util.LoginDataHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Place editor, last step: the areas of the city in EXTRA_CITY_NAME / EXTRA_CITY_ID. A tap sends
 * province, city and area to the server (AreaSelectionItemClickListener); once it has stored them
 * the place is saved locally and the page closes with its result.
 */
public class AreaSelectionPage extends BaseActivity implements View.OnClickListener {

	List<AreaData> areas = new ArrayList<AreaData>();

	/**
	 * "Province - City - Area", set by the tap.
	 */
	String selectedAddr;

	private ListView areaList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.region_selection_page);
		((TextView) findViewById(R.id.title_text)).setText(getIntent().getStringExtra("EXTRA_CITY_NAME"));
		findViewById(R.id.back_button).setOnClickListener(this);
		areaList = (ListView) findViewById(R.id.region_list);
		areaList.setOnItemClickListener(new AreaSelectionItemClickListener(this, getIntent()));
		EventBus.getDefault().register(this);
		HttpProcessManager.getInstance().requestAreas(getIntent().getStringExtra("EXTRA_CITY_ID"));
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	public void onEventMainThread(AreaEvent event) {
		if (event.type == 0 && event.area != null && event.area.data != null) {
			areas = event.area.data;
			areaList.setAdapter(new AreaCellAdapter(this, areas));
		} else {
			CustomToast.showToast(LoginDataHelper.getInstance().resolveResponseMessage(
					event.area == null ? -1 : event.area.code, event.area == null ? null : event.area.msg));
		}
	}

	/**
	 * The answer to the place update sent by the tap.
	 */
	public void onEventMainThread(UpdateEvent event) {
		if (selectedAddr == null) {
			return;
		}
		if (event.resultCode == 0 && LoginDataHelper.getInstance().getUserInfo() != null) {
			LoginUserInfo userInfo = LoginDataHelper.getInstance().getUserInfo();
			userInfo.addr = selectedAddr;
			LoginDataHelper.getInstance().saveUserInfo(LoginUserInfo.toJsonString(userInfo));
			finish();
		} else if (event.response == null) {
			CustomToast.showToast(LoginDataHelper.getInstance().resolveResponseMessage(-1, null));
		} else {
			CustomToast.showToast(LoginDataHelper.getInstance().resolveResponseMessage(event.response.code, event.response.msg));
		}
	}
}
