/*
 * Checks through Robolectric what the plugin sends to Unity when driven by the stubs. Each test
 * registers a fresh observer and points System.out at a buffer, since the UnityPlayer stub prints
 * every message as Object.method(message). received idles the main looper so posted work has run
 * before the buffer is read. grant builds the regex of a processReceipt grant, with \d+ standing
 * for both seconds fields.
 */
package com.evvivan.u3d.plugins.amazon.iap;

import static com.amazon.inapp.purchasing.PurchaseUpdatesResponse.PurchaseUpdatesRequestStatus.SUCCESSFUL;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.amazon.inapp.purchasing.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PurchaseObserverTest {

	private final String user = System.getProperty("user.name");
	private final ByteArrayOutputStream game = new ByteArrayOutputStream();
	private PurchaseObserver observer;

	@Before
	public void start() {
		observer = UnityExample.start();
		System.setOut(new PrintStream(game, true));
	}

	private String received() {
		shadowOf(Looper.getMainLooper()).idle();
		return game.toString();
	}

	private String grant(String sku) {
		return "Store.OnItemGranted\\(\\d+\\|-1\\|0\\|" + sku + "\\|" + user + "\\|\\d+\\)\n";
	}

	@Test
	public void itemDataReportsEachListedItemOnce() {
		System.setProperty("amazon.items", "gems=0.99");
		// sword is requested but not listed in amazon.items, so only gems is expected.
		PurchasingManager.initiateItemDataRequest(Set.of("gems", "sword"));
		assertEquals("Store.onItemDataReceived(gems|0.99)\n", received());
	}

	@Test
	public void purchaseFailsUnpaidAndGrantsTheSkuWhenPaid() {
		String requestId = PurchasingManager.initiatePurchaseRequest("gems");
		// The stub answers the request above at once as FAILED, so the expected output is that
		// failure first, then the success and grant for this hand-made response.
		observer.onPurchaseResponse(new PurchaseResponse("paid", user, PurchaseResponse.PurchaseRequestStatus.SUCCESSFUL,
				new Receipt("gems", Item.ItemType.CONSUMABLE, null)));
		assertTrue(received().matches("Store.onPurchaseFailed\\(" + requestId + "\\)\nStore.onPurchaseSucceeded\\(paid\\|gems\\|" + user + "\\)\n" + grant("gems")));
	}

	@Test
	public void restoreGrantsOnlyTheCurrentUsersReceipts() {
		Set<Receipt> receipts = Set.of(new Receipt("sword", Item.ItemType.ENTITLED, null));
		// Only one restore is expected, so the other user's receipts must send nothing.
		observer.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse("someone else", SUCCESSFUL, receipts, Offset.BEGINNING, false));
		observer.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(user, SUCCESSFUL, receipts, Offset.BEGINNING, false));
		assertTrue(received().matches("Store.onEntitlementRestored\\(sword\\)\n" + grant("sword")));
	}
}
