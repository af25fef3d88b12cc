// Stand-in for Amazon's In-App Purchasing SDK v1.
package com.amazon.inapp.purchasing;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class PurchasingManager {
	private static final String USER = System.getProperty("user.name");
	private static BasePurchasingObserver observer;

	public static void registerObserver(BasePurchasingObserver purchasingObserver) {
		observer = purchasingObserver;
		observer.onSdkAvailable();
	}

	public static void initiateGetUserIdRequest() {
		observer.onGetUserIdResponse(new GetUserIdResponse(USER));
	}

	public static void initiateItemDataRequest(Set<String> skus) {
		Map<String, Item> items = new HashMap<>();
		for (String listing : System.getProperty("amazon.items", "").split(",")) {
			String[] skuAndPrice = listing.split("=", 2);
			if (skus.contains(skuAndPrice[0])) {
				items.put(skuAndPrice[0], new Item(skuAndPrice[1]));
			}
		}
		observer.onItemDataResponse(new ItemDataResponse(items.size() == skus.size()
				? ItemDataResponse.ItemDataRequestStatus.SUCCESSFUL
				: ItemDataResponse.ItemDataRequestStatus.SUCCESSFUL_WITH_UNAVAILABLE_SKUS, items));
	}

	/**
	 * Unlike Amazon's SDK, which starts a purchase for the SKU, this stub ignores the SKU and at
	 * once reports FAILED with no receipt.
	 */
	public static String initiatePurchaseRequest(String sku) {
		String requestId = UUID.randomUUID().toString();
		observer.onPurchaseResponse(new PurchaseResponse(requestId, USER, PurchaseResponse.PurchaseRequestStatus.FAILED, null));
		return requestId;
	}

	public static void initiatePurchaseUpdatesRequest(Offset offset) {
		observer.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(USER,
				PurchaseUpdatesResponse.PurchaseUpdatesRequestStatus.SUCCESSFUL, Set.of(), offset, false));
	}
}
