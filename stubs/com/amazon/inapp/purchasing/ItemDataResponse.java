// Stand-in for Amazon's In-App Purchasing SDK v1.
package com.amazon.inapp.purchasing;

import java.util.Map;

/**
 * Lacks the SDK's getUnavailableSkus and getRequestId.
 */
public record ItemDataResponse(ItemDataRequestStatus status, Map<String, Item> itemData) {
	public enum ItemDataRequestStatus { SUCCESSFUL, SUCCESSFUL_WITH_UNAVAILABLE_SKUS, FAILED }

	public ItemDataRequestStatus getItemDataRequestStatus() { return status; }
	public Map<String, Item> getItemData() { return itemData; }
}
