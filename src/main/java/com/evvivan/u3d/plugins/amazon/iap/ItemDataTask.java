/*
 * Hands an item data response to the shared IapEventHandler off the UI thread, reporting the item
 * map either as received or as failed.
 */
package com.evvivan.u3d.plugins.amazon.iap;

import android.os.AsyncTask;

import com.amazon.inapp.purchasing.Item;
import com.amazon.inapp.purchasing.ItemDataResponse;

import java.util.Map;

class ItemDataTask extends AsyncTask<ItemDataResponse, Void, Void> { 
  
	final PurchaseObserver owner;
	
    ItemDataTask(PurchaseObserver owner) { 
    	this.owner = owner;
    } 
    
    @Override 
    protected Void doInBackground(ItemDataResponse... params) {
    	ItemDataResponse itemDataResponse = params[0];
    	Map<String, Item> items = itemDataResponse.getItemData();
    	
    	// A status of SUCCESSFUL_WITH_UNAVAILABLE_SKUS is reported exactly like SUCCESSFUL, and
    	// any status not listed here notifies nothing.
    	switch (itemDataResponse.getItemDataRequestStatus()) { 
    	case SUCCESSFUL_WITH_UNAVAILABLE_SKUS:
    		// falls through
    	case SUCCESSFUL: 
    		IapEventHandler.getInstance().onItemDataReceived(items);
    		break;
    	
    	case FAILED: 
    		IapEventHandler.getInstance().onItemDataFailed(items);
    		break;
    	}
		return null;
    } 
}
