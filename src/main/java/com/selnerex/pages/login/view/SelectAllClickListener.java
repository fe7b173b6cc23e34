/*
 * When the select-all checkbox is clicked, its checked state (read after the click has toggled it)
 * is passed to the collection list's setAllSelect.
 */
package com.selnerex.pages.login.view;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener
{

    final MyCollectionListView listView;

    SelectAllClickListener(MyCollectionListView myCollectionListView)
    {
        listView = myCollectionListView;
    }

    @Override
    public void onClick(View v)
    {
       
        listView.setAllSelect(listView.selectAllCheckBox.isChecked());
    }

}
