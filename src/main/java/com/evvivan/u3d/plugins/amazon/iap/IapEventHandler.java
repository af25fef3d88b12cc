/*
 * Forwards purchase-store events to Unity: each method joins its data with | and calls send. send
 * passes the method's own event name as the Unity method and the shared gameObject field as the
 * target. PurchaseObserver's constructor sets that field on the single static instance.
 */
package com.evvivan.u3d.plugins.amazon.iap;

import com.amazon.inapp.purchasing.Item;
import com.amazon.inapp.purchasing.Receipt;
import com.amazon.inapp.purchasing.SubscriptionPeriod;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

class IapEventHandler {

	private static final IapEventHandler instance = new IapEventHandler();

	String gameObject;

	static IapEventHandler getInstance() {
		return instance;
	}

	void onItemDataReceived(Map<String, Item> items) {
		for (Map.Entry<String, Item> item : items.entrySet()) {
			// Sends one message per entry, e.g. gems priced 0.99 gives gems|0.99; an empty map
			// sends nothing.
			send("onItemDataReceived", item.getKey() + "|" + item.getValue().getPrice());
		}
	}

	void onItemDataFailed(Map<String, Item> items) {
		send("onItemDataFailed", "");
	}

	void onPurchaseSucceeded(String requestId, Receipt receipt, String userId) {
		send("onPurchaseSucceeded", requestId + "|" + receipt.getSku() + "|" + userId);
	}

	void onPurchaseFailed(String requestId) {
		send("onPurchaseFailed", requestId);
	}

	void onAlreadyEntitled(String requestId) {
		send("onAlreadyEntitled", requestId);
	}

	void onEntitlementRestored(String sku) {
		send("onEntitlementRestored", sku);
	}

	void onSubscriptionRestored(String sku, SubscriptionPeriod period) {
		// Start time in whole seconds, truncated by integer division: 1500 ms gives 1.
		send("onSubscriptionRestored", sku + "|" + period.getStartDate().getTime() / 1000L);
	}

	private void send(String method, String message) {
		UnityPlayer.UnitySendMessage(gameObject, method, message);
	}
}
