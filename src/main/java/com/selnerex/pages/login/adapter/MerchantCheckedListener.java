/*
 * Ties one checkbox to one collected merchant. A check change stores the state on the item, tells
 * the adapter, and reports to the listener whether every merchant is now selected.
 */
package com.selnerex.pages.login.adapter;

import android.widget.CompoundButton;

import com.selnerex.pages.login.model.UserCollectionMerchant;

/**
 * Same flow as DiscountCheckedListener, but it reports through onMerchantSelectAllChanged
 * instead of onSelectAllChanged.
 */
class MerchantCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final MyCollectionMerchantAdapter adapter;
    final UserCollectionMerchant      merchant;

    MerchantCheckedListener(MyCollectionMerchantAdapter adapter,
                            UserCollectionMerchant merchant) {
        super();
        this.adapter = adapter;
        this.merchant = merchant;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Set first, so that notifySelectionChanged and allSelectedEquals run after this item
        // already holds the new state.
        merchant.isSelect = isChecked;
        adapter.notifySelectionChanged();

        // 只有在一组选择的时候，才按照比较结果进行通知。若不是一组选择，进行取消操作时，也要把“取消全选”的提示告知父控件。
        boolean allSelected = (isChecked && adapter.allSelectedEquals(isChecked)) ? true : false;
        if (adapter.listener != null) {
            // An uncheck reports false without calling allSelectedEquals; a check reports what
            // allSelectedEquals(true) returns.
            adapter.listener.onMerchantSelectAllChanged(allSelected);
        }
    }
}
