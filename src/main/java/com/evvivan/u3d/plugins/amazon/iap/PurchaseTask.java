/*
 * Handles one purchase response in the background and reports its outcome to the shared
 * IapEventHandler. If the response belongs to a different user than the PurchaseObserver holds,
 * the observer's user is replaced and purchase updates are requested for that user. On success,
 * when a callback method is set, a pipe-separated message also goes to a Unity object on the UI
 * thread. The Boolean result says whether the purchase counts as owned.
 */
package com.evvivan.u3d.plugins.amazon.iap;

import android.app.Activity;
import android.os.AsyncTask;

import com.amazon.inapp.purchasing.Offset;
import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.amazon.inapp.purchasing.Receipt;
import com.unity3d.player.UnityPlayer;

class PurchaseTask extends AsyncTask<PurchaseResponse, Void, Boolean> { 
  
	final PurchaseObserver owner;
	
    PurchaseTask(PurchaseObserver owner) { 
    	this.owner = owner;
    } 
    
    @Override 
    protected Boolean doInBackground(PurchaseResponse... params) {
    	PurchaseResponse response = params[0];
    	String currentUserId = owner.userId;
    	
    	// A null owner.userId counts as a change. The offset comes from shared preferences named
    	// after the user, under key "offset", and defaults to the beginning, so a user with no
    	// saved offset gets the full history.
    	if (!response.getUserId().equals(currentUserId)) {
        	owner.userId = response.getUserId(); 
        	PurchasingManager.initiatePurchaseUpdatesRequest(
        			Offset.fromString(
        				owner.activity.getSharedPreferences(owner.userId, Activity.MODE_PRIVATE).getString("offset", Offset.BEGINNING.toString())));
        }
    	
        final String requestId = response.getRequestId();
        final Boolean purchaseOk;
        
        switch (response.getPurchaseRequestStatus()) { 
        case SUCCESSFUL:
        {
        	final Receipt receipt = response.getReceipt();
        	// The user id and SKU fall back to empty strings so the Unity message has no null
        	// fields.
        	final String userId = (owner.userId != null) ? owner.userId : "";
        	final String productId = (receipt.getSku() != null) ? receipt.getSku() : "";
        	IapEventHandler.getInstance().onPurchaseSucceeded(requestId, receipt, userId);
            if ((owner.callbackMethod != null) && (owner.callbackMethod.length() > 0)) {
            	owner.activity.runOnUiThread(new Runnable() {
            	  public void run() {
            	    // The fields are seconds since epoch, -1, 0, SKU, user id and seconds again,
            	    // as "T|-1|0|sku|user|T". The two calls to date() can differ if a second
            	    // boundary falls between them.
            	    UnityPlayer.UnitySendMessage(owner.callbackObject, owner.callbackMethod, date() + "|-1|" + "0|" + productId + "|" + userId + "|" + date());
            	  }

            	  private String date()
            	  {
            	    // Integer division truncates to whole seconds, so 1234567 ms gives 1234.
            	    return "" + System.currentTimeMillis() / 1000L;
            	  }
            	});
            }
        	switch (receipt.getItemType()) { 
            case ENTITLED: 
            case SUBSCRIPTION: {
            	purchaseOk = true;
            	break;
            }
            default: {
            	purchaseOk = true;
            	break;
            }
        	}
            break;
        }
        case FAILED: 
        	IapEventHandler.getInstance().onPurchaseFailed(requestId);
        	purchaseOk = false;
        	break;
        	
        case INVALID_SKU: 
        	IapEventHandler.getInstance().onPurchaseFailed(requestId);
        	purchaseOk = false;
        	
        	break;
        case ALREADY_ENTITLED: 
        	IapEventHandler.getInstance().onAlreadyEntitled(requestId);
        	// An item the user already owns is reported separately but still counts as a good
        	// purchase.
        	purchaseOk = true;
        	break;
        	
    	// Any other status counts as a failure without notifying the handler.
    	default:
        	purchaseOk = false;
    		break;
        }
        
        return purchaseOk;
    } 
    
    protected void onPostExecute(Boolean purchaseOk) { 
        super.onPostExecute(purchaseOk);
    } 
}
