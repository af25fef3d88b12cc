// Stand-in for Amazon's In-App Purchasing SDK v1.
package com.amazon.inapp.purchasing;

public record Item(String price) {
	public enum ItemType { CONSUMABLE, ENTITLED, SUBSCRIPTION }

	public String getPrice() { return price; }
}
