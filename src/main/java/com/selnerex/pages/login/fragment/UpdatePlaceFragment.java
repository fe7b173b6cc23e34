/*
 * Lists provinces for the place editor. onCreate registers with EventBus and onCreateView asks
 * HttpProcessManager for the provinces. onEventMainThread then fills the list from the
 * ProvinceEvent or shows an error toast, and onDestroy unregisters. Row taps go to
 * UpdatePlaceItemClickListener, built with this fragment, and the package-visible provinces list
 * holds the last list received.
 */
package com.selnerex.pages.login.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.pages.discount.event.ProvinceEvent;
import com.selnerex.pages.login.model.ProvinceData;
import com.selnerex.util.BaseFragment;
import com.selnerex.util.CustomToast;
import com.selnerex.util.HttpProcessManager;
import com.selnerex.util.LoginDataHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Place editor, first step: the server's provinces. A tap opens CitySelectionPage, then
 * AreaSelectionPage stores the place; its result (request code 31) closes this editor.
 */
public class UpdatePlaceFragment extends BaseFragment implements View.OnClickListener {

    private View rootView = null;

    /**
     * Row order matches this list, because the names are built from it in the same order.
     */
    List<ProvinceData> provinces = new ArrayList<ProvinceData>();

    private ListView provinceList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.region_selection_page, container, false);
        ((TextView) rootView.findViewById(R.id.title_text)).setText(getResources().getString(R.string.update_title_place));
        rootView.findViewById(R.id.back_button).setOnClickListener(this);
        provinceList = (ListView) rootView.findViewById(R.id.region_list);
        provinceList.setOnItemClickListener(new UpdatePlaceItemClickListener(this));
        // Sent before the view is returned; the answer arrives later as a ProvinceEvent.
        HttpProcessManager.getInstance().requestProvinces();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, which runs before onCreateView sends the request, so the
        // subscriber is in place when the reply is posted.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_button) {
            getActivity().finish();
        }
    }

    public void onEventMainThread(ProvinceEvent event) {
        // Success needs type 0 plus a response with data; anything else, including a null
        // response, ends in a toast.
        if (event.type == 0 && event.province != null && event.province.data != null) {
            provinces = event.province.data;
            List<String> names = new ArrayList<String>();
            for (ProvinceData province : provinces) {
                names.add(province.getName());
            }
            // Each row uses the order_cell layout with the province name in left_text.
            provinceList.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.order_cell, R.id.left_text, names));
        } else {
            // When there is no response body, code -1 and a null message stand in for it.
            CustomToast.showToast(LoginDataHelper.getInstance().resolveResponseMessage(
                    event.province == null ? -1 : event.province.code, event.province == null ? null : event.province.msg));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 31 && resultCode == Activity.RESULT_OK) {
            getActivity().finish();
        }
    }
}
