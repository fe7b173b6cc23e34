/*
 * When the delete dialog is confirmed, the merchant adapter of the collection list deletes its
 * selected items. Cancelling does nothing.
 */
package com.selnerex.pages.login.view;

class CollectionMerchantDeleteListener  implements DeleteCollectionDialog.OnDeleteCollectionDialogListener
{

    final MyCollectionListView listView;
    
    CollectionMerchantDeleteListener(MyCollectionListView myCollectionListView)
    {
        listView = myCollectionListView;
    }
	
	@Override
	public void onConfirm()
	{
	    listView.merchantAdapter.deleteSelected();
	}

	@Override
	public void onCancel()
	{

	}

}
