/*
 * Receives the purchasing SDK's callbacks for a Unity game. When the SDK becomes available it asks
 * for the user id, which onGetUserIdResponse keeps for later grants. Item-data, purchase and
 * purchase-update responses each go to a new task built with this observer. The constructor points
 * IapEventHandler's shared instance at the same callback object, so its events and
 * processReceipt's grants reach one Unity object.
 */
package com.evvivan.u3d.plugins.amazon.iap;

import android.app.Activity;

import com.amazon.inapp.purchasing.BasePurchasingObserver;
import com.amazon.inapp.purchasing.GetUserIdResponse;
import com.amazon.inapp.purchasing.ItemDataResponse;
import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchaseUpdatesResponse;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.amazon.inapp.purchasing.Receipt;
import com.unity3d.player.UnityPlayer;

public class PurchaseObserver extends BasePurchasingObserver {

	final Activity activity;
	final String callbackObject;
	final String callbackMethod;
	String userId;

	public PurchaseObserver(Activity activity, String callbackObject, String callbackMethod) {
		this.activity = activity;
		this.callbackObject = callbackObject;
		this.callbackMethod = callbackMethod;
		IapEventHandler.getInstance().gameObject = callbackObject;
	}

	@Override
	public void onSdkAvailable() {
		PurchasingManager.initiateGetUserIdRequest();
	}

	@Override
	public void onGetUserIdResponse(GetUserIdResponse response) {
		userId = response.getUserId();
	}

	@Override
	public void onItemDataResponse(ItemDataResponse response) {
		new ItemDataTask(this).execute(response);
	}

	@Override
	public void onPurchaseResponse(PurchaseResponse response) {
		new PurchaseTask(this).execute(response);
	}

	@Override
	public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {
		new PurchaseUpdatesTask(this).execute(response);
	}

	void processReceipt(Receipt receipt) {
		// A null or empty callbackMethod makes this a no-op.
		if ((callbackMethod != null) && (callbackMethod.length() > 0)) {
			String date = "" + System.currentTimeMillis() / 1000L;
			// Sends seconds|-1|0|sku|userId|seconds with one clock reading used twice, e.g. 5000
			// ms and SKU gems give 5|-1|0|gems|<userId>|5; userId is null until the id response
			// arrives.
			UnityPlayer.UnitySendMessage(callbackObject, callbackMethod, date + "|-1|0|" + receipt.getSku() + "|" + userId + "|" + date);
		}
	}
}
