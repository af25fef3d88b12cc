// Stand-in for Amazon's In-App Purchasing SDK v1.
package com.amazon.inapp.purchasing;

public record Offset(String offset) {
	public static final Offset BEGINNING = new Offset("BEGINNING");

	public static Offset fromString(String offset) { return new Offset(offset); }

	public String toString() { return offset; }
}
