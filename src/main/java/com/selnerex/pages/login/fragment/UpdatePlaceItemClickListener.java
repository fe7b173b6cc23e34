/*
 * Opens the city picker for the tapped province and waits for its result.
 */
package com.selnerex.pages.login.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnerex.pages.login.view.CitySelectionPage;

class UpdatePlaceItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    
    final UpdatePlaceFragment fragment;

    UpdatePlaceItemClickListener(UpdatePlaceFragment updateplacefragment) {
        super();
        fragment = updateplacefragment;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), CitySelectionPage.class);
        // The name and id come from the provinces entry at the tapped position, so provinces must
        // match the adapter order.
        intent.putExtra("EXTRA_PROVINCE_NAME", fragment.provinces.get(position).getName());
        intent.putExtra("EXTRA_PROVINCE_ID", fragment.provinces.get(position).getId());
        intent.putExtra("EXTRA_POSITION", fragment.provinces.get(position).getId());
        // The chosen city returns to this fragment's onActivityResult under request code 31.
        fragment.startActivityForResult(intent, 31);
    }
}
