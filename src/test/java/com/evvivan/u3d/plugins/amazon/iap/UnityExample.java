/*
 * start is the shared setup for these runs and for PurchaseObserverTest. It makes AsyncTask work
 * run inline, builds a Robolectric activity, and registers an observer that grants to
 * Store.OnItemGranted, which also fetches the stub's user id. run drives a full pass from the skus
 * (comma list) and sku system properties, then idles the main looper so that posted results are
 * delivered.
 */
package com.evvivan.u3d.plugins.amazon.iap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.amazon.inapp.purchasing.Offset;
import com.amazon.inapp.purchasing.PurchasingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class UnityExample {

	static PurchaseObserver start() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		PurchaseObserver observer = new PurchaseObserver(Robolectric.buildActivity(Activity.class).setup().get(), "Store", "OnItemGranted");
		PurchasingManager.registerObserver(observer);
		return observer;
	}

	@Test
	public void run() {
		start();
		PurchasingManager.initiateItemDataRequest(Set.of(System.getProperty("skus").split(",")));
		PurchasingManager.initiatePurchaseRequest(System.getProperty("sku"));
		PurchasingManager.initiatePurchaseUpdatesRequest(Offset.BEGINNING);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
