/*
 * Ties one checkbox to one collected discount. Each check change writes the new state into the
 * item, tells the adapter, and then reports to the adapter's listener whether every item is now
 * selected.
 */
package com.selnerex.pages.login.adapter;

import android.widget.CompoundButton;

import com.selnerex.pages.login.model.UserCollectionDiscount;

/**
 * OnCheckedChangeListener of checkbox
 */
class DiscountCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final MyCollectionDiscountAdapter adapter;
    final UserCollectionDiscount      discount;

    DiscountCheckedListener(MyCollectionDiscountAdapter adapter,
                            UserCollectionDiscount discount) {
        super();
        this.adapter = adapter;
        this.discount = discount;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This runs before the adapter calls below, so they run after this item already holds the
        // new state.
        discount.isSelect = isChecked;
        adapter.notifySelectionChanged();

        // 只有在一组选择的时候，才按照比较结果进行通知。若不是一组选择，进行取消操作时，也要把“取消全选”的提示告知父控件。
        boolean allSelected = (isChecked && adapter.allSelectedEquals(isChecked)) ? true : false;
        // Reports through onSelectAllChanged. If no listener is set, nothing is reported.
        if (adapter.listener != null) {
            // On any uncheck, allSelected is false, because the && stops before allSelectedEquals
            // is called; on a check, it is whatever allSelectedEquals(true) returns.
            adapter.listener.onSelectAllChanged(allSelected);
        }
    }
}
