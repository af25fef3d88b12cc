// Stand-in for Amazon's In-App Purchasing SDK v1.
package com.amazon.inapp.purchasing;

public record GetUserIdResponse(String userId) {
	public String getUserId() { return userId; }
}
