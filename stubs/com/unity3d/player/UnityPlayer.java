// Stand-in for the Unity engine (a host not had here): prints each message that the game receives.
package com.unity3d.player;

public class UnityPlayer {
	/**
	 * Only prints; Unity instead calls methodName on the named GameObject.
	 */
	public static void UnitySendMessage(String gameObject, String methodName, String message) {
		System.out.println(gameObject + "." + methodName + "(" + message + ")");
	}
}
