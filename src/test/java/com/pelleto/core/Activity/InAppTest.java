/*
 * Tests of Flight's InAppManager against the IabHelper billing classes, whose store is the
 * billing_store preferences file. Each launch first logs five game lines (the InitJniBrige calls
 * FlightTest lists), so a test's own results start at index 5; a cancelled purchase, for example,
 * leaves the size at 5. Skus reach the store as com.pelleto.flight plus the lower-cased name, as
 * the price test shows.
 */
package com.pelleto.core.Activity;

import static com.pelleto.core.Activity.Launch.app;
import static com.pelleto.core.Activity.Launch.flight;
import static com.pelleto.core.Activity.Launch.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.pelleto.core.InAppManager.IabHelper;
import com.pelleto.flight.Flight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class InAppTest {
	/**
	 * JUnit builds one instance per test, so each test gets a freshly launched Flight.
	 */
	private final Flight flight = flight(null).get();

	/** Buys IAP_GW_20 and answers the store's purchase screen with resultCode and data. */
	private void buy(int resultCode, Intent data) {
		flight.mInAppManager.InAppPurchase("IAP_GW_20");
		IntentForResult purchaseScreen = shadowOf(flight).getNextStartedActivityForResult();
		assertEquals(IabHelper.ACTION_PURCHASE, purchaseScreen.intent.getAction());
		// IabHelper accepts a result only if its request code matches that of the purchase it
		// started.
		assertEquals(10001, purchaseScreen.requestCode);
		// The result goes through Flight's onActivityResult, which must pass it on to the helper.
		shadowOf(flight).receiveResult(purchaseScreen.intent, resultCode, data);
	}

	private boolean isPaid() {
		return PreferenceManager.getDefaultSharedPreferences(app()).getBoolean("IsPaid", false);
	}

	@Test
	public void boughtItemIsConsumedAndProvided() {
		// No RESPONSE_CODE extra means success, so the item is recorded as owned, then consumed
		// and provided.
		buy(Activity.RESULT_OK, new Intent());
		assertEquals("[ProvideContentNative(iap_gw_20)]", log("game").subList(5, log("game").size()).toString());
		assertTrue(isPaid());

		// Consuming removed the item, so a restore finds nothing and adds no line.
		flight.mInAppManager.RestorePurchases();
		assertEquals(6, log("game").size());
	}

	@Test
	public void cancelledPurchaseSaysNothing() {
		// A cancel sends nothing to the game and does not mark the app as paid.
		buy(Activity.RESULT_CANCELED, null);
		assertEquals(5, log("game").size());
		assertFalse(isPaid());
	}

	@Test
	public void storeErrorIsShownByTheGame() {
		buy(Activity.RESULT_OK, new Intent().putExtra(IabHelper.RESPONSE_CODE, 6));
		// The game receives an error key and the result's text as IabResult formats it.
		assertEquals("ShowBillingErrorMessageNative(billing.android.error.purchasing.error, IabResult: Problem purchasing item. (response: 6))",
				log("game").get(5));
		assertFalse(isPaid());
	}

	@Test
	public void unknownSkuOpensNoPurchaseScreen() {
		// An unknown name never reaches the purchase flow.
		flight.mInAppManager.InAppPurchase("IAP_GW_7");
		assertNull(shadowOf(flight).getNextStartedActivityForResult());
	}

	@Test
	public void ownedItemsAreRestoredAtStartAndOnRequest() {
		// The item is owned before the second launch, so that launch's startup inventory query
		// provides it.
		IabHelper.setOwned(app(), "com.pelleto.flight.iap_gw_50");
		flight(null);
		assertTrue(log("game").contains("ProvideContentNative(iap_gw_50)"));

		IabHelper.setOwned(app(), "com.pelleto.flight.iap_gw_100");
		flight.mInAppManager.RestorePurchases();
		assertTrue(log("game").contains("ProvideContentNative(iap_gw_100)"));
		// 12 = 5 startup lines for each of two launches, plus one provide per owned item; so
		// iap_gw_50, already provided at startup, is not provided again by the restore.
		assertEquals(12, log("game").size());
	}

	@Test
	public void pricesComeFromTheStore() {
		// The price is set before launching because the new Flight reads it from the store;
		// IAP_GW_50 has no price, so GetPrice gives null.
		IabHelper.setPrice(app(), "com.pelleto.flight.iap_gw_20", "0.99 USD");
		Flight priced = flight(null).get();
		assertEquals("0.99 USD", priced.mInAppManager.GetPrice("IAP_GW_20"));
		assertNull(priced.mInAppManager.GetPrice("IAP_GW_50"));
	}
}
