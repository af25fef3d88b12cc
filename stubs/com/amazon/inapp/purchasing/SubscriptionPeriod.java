// Stand-in for Amazon's In-App Purchasing SDK v1.
package com.amazon.inapp.purchasing;

import java.util.Date;

public record SubscriptionPeriod(Date startDate) {
	public Date getStartDate() { return startDate; }
}
