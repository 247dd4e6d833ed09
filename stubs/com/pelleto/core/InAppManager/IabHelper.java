// Stand-in for Google Play in-app billing (the IabHelper of Google's billing sample, with the store behind it).
// The store is the preferences file "billing_store" of the device: it answers unpaid, with nothing owned and
// no prices, until a test's own call (setPrice, setOwned) or a result of the purchase screen changes it.
// Listeners are called at once, on the caller's thread.
package com.pelleto.core.InAppManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.List;
import java.util.Map;

public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
	public static final int IABHELPER_USER_CANCELLED = -1005;
	/** The store's purchase screen, and the result extra with its response code. */
	public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";
	public static final String RESPONSE_CODE = "RESPONSE_CODE";

	private static final String TAG = "IabHelper";
	private static final String OWNED = "owned:";
	private static final String PRICE = "price:";

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	private final SharedPreferences mStore;
	private boolean mDebugLog;
	private int mRequestCode;
	private String mPurchasingSku;
	private String mPurchasingPayload;
	private OnIabPurchaseFinishedListener mPurchaseListener;

	/**
	 * base64PublicKey is ignored here, so no purchase signature is verified, unlike the sample's
	 * IabHelper, which checks each purchase against that key.
	 */
	public IabHelper(Context context, String base64PublicKey) {
		mStore = store(context);
	}

	private static SharedPreferences store(Context context) {
		return context.getSharedPreferences("billing_store", Context.MODE_PRIVATE);
	}

	/** For tests: the store prices sku. */
	public static void setPrice(Context context, String sku, String price) {
		store(context).edit().putString(PRICE + sku, price).commit();
	}

	/** For tests: the store holds sku as bought and not consumed. */
	public static void setOwned(Context context, String sku) {
		store(context).edit().putString(OWNED + sku, "").commit();
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		// Setup succeeds at once without binding any billing service, whereas the sample's setup
		// binds asynchronously and can report billing as unavailable.
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		queryInventoryAsync(false, null, listener);
	}

	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, QueryInventoryFinishedListener listener) {
		Inventory inventory = new Inventory();
		for (Map.Entry<String, ?> entry : mStore.getAll().entrySet()) {
			if (entry.getKey().startsWith(OWNED)) {
				String sku = entry.getKey().substring(OWNED.length());
				inventory.mPurchaseMap.put(sku, new Purchase(sku, (String) entry.getValue()));
			}
		}
		if (querySkuDetails) {
			for (String sku : moreSkus) {
				String price = mStore.getString(PRICE + sku, null);
				if (price != null) {
					inventory.mSkuMap.put(sku, new SkuDetails(sku, price));
				}
			}
		}
		listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
		if (mDebugLog) Log.d(TAG, "Purchase screen for " + sku);
		mRequestCode = requestCode;
		mPurchasingSku = sku;
		mPurchasingPayload = extraData;
		mPurchaseListener = listener;
		activity.startActivityForResult(new Intent(ACTION_PURCHASE).putExtra("sku", sku), requestCode);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != mRequestCode || mPurchaseListener == null) return false;
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		mPurchaseListener = null;
		// Null data counts as OK here, whereas the sample's helper reports a bad response (-1002)
		// whenever data is null, even for a cancel.
		int response = data == null ? BILLING_RESPONSE_RESULT_OK : data.getIntExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
		if (resultCode == Activity.RESULT_CANCELED) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
		} else if (response != BILLING_RESPONSE_RESULT_OK) {
			listener.onIabPurchaseFinished(new IabResult(response, "Problem purchasing item."), null);
		} else {
			mStore.edit().putString(OWNED + mPurchasingSku, mPurchasingPayload).commit();
			listener.onIabPurchaseFinished(new IabResult(response, "Success"), new Purchase(mPurchasingSku, mPurchasingPayload));
		}
		return true;
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		String key = OWNED + purchase.getSku();
		if (!mStore.contains(key)) {
			listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned."));
			return;
		}
		mStore.edit().remove(key).commit();
		listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
	}

	public void dispose() {
		mPurchaseListener = null;
	}
}
