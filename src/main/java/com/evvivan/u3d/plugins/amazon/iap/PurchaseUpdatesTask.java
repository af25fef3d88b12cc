/*
 * Processes one page of purchase updates in the background and ignores it unless it belongs to the
 * user the PurchaseObserver currently tracks. For a successful page, every receipt is reported to
 * IapEventHandler as a restored entitlement or subscription and then passed to the owner's
 * processReceipt. When more results remain, the next page is requested from the returned offset,
 * so pages chain until done. The Boolean result says whether the page was accepted.
 */
package com.evvivan.u3d.plugins.amazon.iap;

import android.os.AsyncTask;

import com.amazon.inapp.purchasing.Offset;
import com.amazon.inapp.purchasing.PurchaseUpdatesResponse;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.amazon.inapp.purchasing.Receipt;
import com.amazon.inapp.purchasing.SubscriptionPeriod;

import java.util.Date;
import java.util.LinkedList;

class PurchaseUpdatesTask extends AsyncTask<PurchaseUpdatesResponse, Void, Boolean> { 
  
    final PurchaseObserver owner;
    
    PurchaseUpdatesTask(PurchaseObserver owner) { 
    	this.owner = owner;
    } 

    @Override 
    protected Boolean doInBackground(PurchaseUpdatesResponse... params) {
    	PurchaseUpdatesResponse response = params[0];
    	Boolean purchaseUpdatesOk;
    	String currentUserId = owner.userId;
        // A response for a user other than the current one is dropped without reporting anything.
        if (!response.getUserId().equals(currentUserId)) {
            purchaseUpdatesOk = false;
            
        } else {
        	switch (response.getPurchaseUpdatesRequestStatus()) { 
            case SUCCESSFUL:
                // These track the subscription periods with the latest start date, keeping ties
                // together. For starts A, then a later B, then C equal to B, the list ends as [B,
                // C].
                SubscriptionPeriod latestSubscriptionPeriod = null;
            	LinkedList<SubscriptionPeriod> latestSubscriptionPeriods = new LinkedList<SubscriptionPeriod>();
            	for (Receipt receipt : response.getReceipts()) {
            		String sku = receipt.getSku();
            	    switch (receipt.getItemType()) {   
            	    case ENTITLED:
            	    	IapEventHandler.getInstance().onEntitlementRestored(sku);
            	    	break; 
            	    	
            	    case SUBSCRIPTION:
            	    	SubscriptionPeriod subscriptionPeriod = receipt.getSubscriptionPeriod();
            	    	Date start = subscriptionPeriod.getStartDate();
                        // An earlier start changes nothing and an equal start joins the list. Any
                        // later start, or the first subscription seen, resets the list to that
                        // period alone.
                        if ((latestSubscriptionPeriod != null) && !start.after(latestSubscriptionPeriod.getStartDate())) {
                            if (start.equals(latestSubscriptionPeriod.getStartDate())) {
                            	latestSubscriptionPeriods.add(receipt.getSubscriptionPeriod());
                            }
                            
                        } else {
                        	latestSubscriptionPeriods.clear();
                        	latestSubscriptionPeriods.add(subscriptionPeriod);
                        	latestSubscriptionPeriod = subscriptionPeriod;
                        }
                        // Every subscription receipt is reported as restored, not only the latest
                        // one.
                        IapEventHandler.getInstance().onSubscriptionRestored(sku, subscriptionPeriod);
            	    	break;
            	    }
                    
                    // Runs for every receipt, including item types that neither branch above
                    // handles.
                    owner.processReceipt(receipt);
                } 
            	
                Offset offset = response.getOffset();
                // The page counts as successful even while another page is still pending.
                if (response.isMore()) {
                    PurchasingManager.initiatePurchaseUpdatesRequest(offset);
                } 
                purchaseUpdatesOk = true;
                break;
            case FAILED:
            	purchaseUpdatesOk = false;
            	break;
            	
            default:
            	purchaseUpdatesOk = false;
            	break;
        	}
        }
        
        return purchaseUpdatesOk;
    } 
    
    protected void onPostExecute(Boolean purchaseUpdatesOk) { 
        super.onPostExecute(purchaseUpdatesOk);
    } 
}
