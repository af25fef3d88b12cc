// Stand-in for Amazon's In-App Purchasing SDK v1.
package com.amazon.inapp.purchasing;

import java.util.Set;

/**
 * Lacks the SDK's getRevokedSkus and getRequestId accessors.
 */
public record PurchaseUpdatesResponse(String userId, PurchaseUpdatesRequestStatus status, Set<Receipt> receipts, Offset offset, boolean more) {
	public enum PurchaseUpdatesRequestStatus { SUCCESSFUL, FAILED }

	public String getUserId() { return userId; }
	public PurchaseUpdatesRequestStatus getPurchaseUpdatesRequestStatus() { return status; }
	public Set<Receipt> getReceipts() { return receipts; }
	public Offset getOffset() { return offset; }
	public boolean isMore() { return more; }
}
