/*
 * When the delete dialog is confirmed, the discount adapter of the collection list deletes its
 * selected items. Cancelling does nothing.
 */
package com.selnerex.pages.login.view;

class CollectionDiscountDeleteListener  implements DeleteCollectionDialog.OnDeleteCollectionDialogListener
{

    final MyCollectionListView listView;
    
    CollectionDiscountDeleteListener(MyCollectionListView myCollectionListView)
    {
        listView = myCollectionListView;
    }
	
	@Override
	public void onConfirm()
	{
	    listView.discountAdapter.deleteSelected();
	}

	@Override
	public void onCancel()
	{

	}

}
