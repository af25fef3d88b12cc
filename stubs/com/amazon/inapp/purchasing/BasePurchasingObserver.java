// Stand-in for Amazon's In-App Purchasing SDK v1.
package com.amazon.inapp.purchasing;

public abstract class BasePurchasingObserver {
	/**
	 * Unlike the SDK's callback, takes no sandbox-mode flag.
	 */
	public abstract void onSdkAvailable();
	public abstract void onGetUserIdResponse(GetUserIdResponse response);
	public abstract void onItemDataResponse(ItemDataResponse response);
	public abstract void onPurchaseResponse(PurchaseResponse response);
	public abstract void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response);
}
