// Stand-in for Amazon's In-App Purchasing SDK v1.
package com.amazon.inapp.purchasing;

public record Receipt(String sku, Item.ItemType itemType, SubscriptionPeriod subscriptionPeriod) {
	public String getSku() { return sku; }
	public Item.ItemType getItemType() { return itemType; }
	public SubscriptionPeriod getSubscriptionPeriod() { return subscriptionPeriod; }
}
