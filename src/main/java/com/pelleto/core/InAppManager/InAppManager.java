/*
 * Runs the Google Play in-app billing flow through IabHelper and reports results to native code.
 * The constructor registers the products under short lowercased SKUs and then starts asynchronous
 * setup. On success, setup queries owned purchases and product prices. Purchases, restores and the
 * startup inventory all end in ProcessPurchase, which provides content either directly or after a
 * successful consume. Providing content calls native code and sets the IsPaid preference.
 * onDestroy disposes the helper and sets it to null, and the listeners check for that before doing
 * any work.
 */
package com.pelleto.core.InAppManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pelleto.core.Common.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InAppManager {
	private final String TAG = "InAppManager";
    public native void InitJniBrige();
	public native void ProvideContentNative(String sku);
	public native void ShowBillingErrorMessageNative(String title, String message);
	// (arbitrary) request code for the purchase flow
    static final int RC_REQUEST = 10001;

    /**
     * Keyed by short SKU (package prefix removed, lowercased), so every lookup must go through
     * getShortSkuName; ConcurrentHashMap rejects null keys and values.
     */
    private Map<String, InApp> mInApps;

    /**
     * Maps short SKU to the localized price string from the price query; GetPrice returns null
     * until that query succeeds.
     */
    private Map<String, String> mPrices;
    
    private String mPackageName;

    private String mBase64EncodedPublicKey;

    // Google Play helper object
    private IabHelper mHelper;
    
    private Context mContext;

    public InAppManager(
    		Context context, 
    		String base64EncodedPublicKey,
    		List<InApp> inApps ) {
    	InitJniBrige();
    	
    	mInApps = new ConcurrentHashMap<String, InApp>();
    	mPrices = new ConcurrentHashMap<String, String>();

    	for( int i=0; i<inApps.size(); i++){
    		AddInApp(inApps.get(i));
    	}

    	mPackageName = context.getPackageName();
    	mBase64EncodedPublicKey = base64EncodedPublicKey;
    	mContext = context;
    	
        // Create the helper, passing it our context and the public key to verify signatures with
        Logger.d(TAG, "Creating IAB helper.");
        mHelper = new IabHelper(mContext, mBase64EncodedPublicKey);

        // enable debug logging (for a production application, you should set this to false).
        mHelper.enableDebugLogging(true);

        // Start setup. This is asynchronous and the specified listener will be called once setup completes.
        Logger.d(TAG, "Starting setup.");
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Logger.d(TAG, "Setup finished.");

                if (!result.isSuccess()) {
                	// A setup failure reports its key with the result text and stops, so neither
                	// the inventory query nor the price query is made.
                	ShowMessage("billing.android.error.billing.setup", result.toString());
                    return;
                }

                // Have we been disposed of in the meantime? If so, quit.
                if (mHelper == null) return;

                // IAB is fully set up. Now, let's get an inventory of stuff we own.
                Logger.d(TAG, "Setup successful. Querying inventory.");
                // The inventory query and the price query are both started here, one after the
                // other, without waiting for the first to finish.
                mHelper.queryInventoryAsync(mGotInventoryListener);
                
                // get prices
                CheckPrices();
            }
        });
    }

    public String GetPrice(String sku){
    	// Accepts a full or short SKU: com.example.game.IAP_GW_20 and iap_gw_20 both look up
    	// iap_gw_20. Returns null for unknown SKUs or before prices arrive.
    	return mPrices.get(getShortSkuName(sku));
    }
    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Logger.d(TAG, "Query inventory finished.");

            if (mHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
            	ShowMessage("billing.android.error.inventy.query", result.toString());
                return;
            }

            Logger.d(TAG, "Query inventory was successful.");
            // Each registered product is looked up under its full SKU, for example iap_gw_20
            // becomes com.example.game.iap_gw_20. Any owned product goes through ProcessPurchase
            // again, so a managed one is provided again on every query and an unconsumed one is
            // consumed now.
            for( Map.Entry<String, InApp> entry : mInApps.entrySet()) {
            	String skuOrig = entry.getKey();
            	Logger.d(TAG, "Processing: " + skuOrig);
            	String sku = getFullSkuName(skuOrig);
            	
            	Purchase purchase = inventory.getPurchase(sku);
            	if (purchase != null && verifyDeveloperPayload(purchase)) {
            		ProcessPurchase(purchase);
            	}
            }
            
            Logger.d(TAG, "Initial inventory query finished;.");
        }
    };

    // Listener that's called when the sku details (prices) have been queried
    IabHelper.QueryInventoryFinishedListener mGotPricesListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            if (mHelper == null) return;
            if (result.isFailure()) {
            	Logger.e(TAG, "Can't get inventory for prices");
            } else if (inventory != null) {
                try { 
                	
                	  // Reads the helper's SKU map directly and stores each price under its short
                	  // SKU, overwriting any earlier value. Any exception, such as a null price
                	  // rejected by the map, is logged and ends the loop; prices already stored
                	  // are kept.
                	  Iterator<Map.Entry<String, SkuDetails>> entries = inventory.mSkuMap.entrySet().iterator();
                	  while (entries.hasNext()) {
                	      SkuDetails details = entries.next().getValue();
                	      
                	      String key = getShortSkuName(details.mSku);
                	      String value = details.mPrice;
                	      Logger.d(TAG, "key: " + key + " value: " + value);
                	      mPrices.put(key,value);
                	  }
                	
                	
                	
                	Logger.d(TAG, "mGotPricesListener query finished;.");
                } catch (Exception ex) {
                    Logger.e(TAG, ex);
                }
            }
        }
    };
    
    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Logger.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            // A failure with response -1005 returns without a message; every other failure shows
            // the purchasing error key with the result text.
            if (result.isFailure()) {
            	//Cancelled
            	if (result.mResponse != -1005) {
            		ShowMessage("billing.android.error.purchasing.error", result.toString());
            	}
                return;
            }
            
            // A rejected payload shows its key with empty detail text, and nothing is provided.
            if (!verifyDeveloperPayload(purchase)) {
            	ShowMessage("billing.android.error.bad.payload", "");
                return;
            }

            Logger.d(TAG, "Purchase successful.");
            
            ProcessPurchase(purchase);
        }
    };

    void ProcessPurchase(Purchase purchase) {
        // check if this in the mInApps
        InApp inapp = mInApps.get(getShortSkuName(purchase.getSku()));

        if (inapp == null) {
            ShowMessage("billing.android.error.unknown.sku", purchase.getSku());
            return;
        }

        // Managed products are provided at once and are not consumed. Other products are consumed
        // first, and mConsumeFinishedListener provides them only after the consume succeeds.
        if (inapp.getIsManaged()) {
            ProvideContent(purchase.getSku());
        } else {
            Logger.d(TAG, "Starting consumption");
            mHelper.consumeAsync(purchase, mConsumeFinishedListener);
        }
    }

    boolean verifyDeveloperPayload(Purchase p) {
        p.getDeveloperPayload();

        return true;
    }

    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Logger.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            // On failure the consume error is shown and nothing is provided; if a later inventory
            // query still returns the purchase, ProcessPurchase tries again.
            if (result.isSuccess()) {
                Logger.d(TAG, "Consumption successful. Provisioning.");
                ProvideContent(purchase.getSku());
            }
            else {
                ShowMessage("billing.android.error.consume.fail", result.toString());
            }
            Logger.d(TAG, "End consumption flow.");
        }
    };

    /**
     * Posts the inventory query to the activity's UI thread, so mContext must be an Activity.
     * Restored purchases then go through mGotInventoryListener and ProcessPurchase, just like the
     * startup query.
     */
    public void RestorePurchases(){
    	Logger.d(TAG, "RestorePurchases" );
    	
    	((Activity) mContext).runOnUiThread(new Runnable() {
    	    public void run() {
    	    	mHelper.queryInventoryAsync(mGotInventoryListener);
    	    }
    	});
    }
    /**
     * Adds the package prefix only when it is missing, then lowercases the result. With package
     * com.example.game, iap_gw_20 gives com.example.game.iap_gw_20; a name that is already full is
     * only lowercased.
     */
    private String getFullSkuName(String sku){
    	String ret = sku; 
    	if(!sku.startsWith(mPackageName)){
			ret = mPackageName + "." + sku;
		}
    	return ret.toLowerCase();
    }
    
    /**
     * Removes every occurrence of the package name followed by a dot, then lowercases. So
     * com.example.game.IAP_GW_20 gives iap_gw_20, and a short name is only lowercased.
     */
    private String getShortSkuName(String sku){
    	return sku.replace(mPackageName + ".", "").toLowerCase();
    }
    
    private void ShowMessage(String key, String message) {
    	Logger.d(TAG, "ShowMessage: " + key + " " + (message != null ? message : ""));
    	// Native code receives the message key as the title argument and the detail text as the
    	// message, which may be empty.
    	ShowBillingErrorMessageNative(key, message);
    }

    private void ProvideContent(String sku){
    	Logger.d(TAG, "PURCHASE SUCCESSFULL: " + sku);
    	
    	// Native code gets the short SKU, for example iap_gw_20.
    	ProvideContentNative(getShortSkuName(sku));
    	
    	// mark paid!
    	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
    	SharedPreferences.Editor editor = preferences.edit();
    	// Any delivered product sets IsPaid, which ChartboostWrapper reads on its next onCreate to
    	// switch to the paid credentials.
    	editor.putBoolean("IsPaid", true);
		editor.commit();
    	
    }

    public void CheckPrices(){
        List<String> skuList = new ArrayList<String>();	    
	    for( Map.Entry<String, InApp> entry : mInApps.entrySet()) {
	    	skuList.add(getFullSkuName(entry.getKey()));
	    }
	    // The true flag asks the helper for product details as well, which is how
	    // mGotPricesListener receives prices for the full SKUs listed here.
	    mHelper.queryInventoryAsync(true, skuList, mGotPricesListener);
    	
    }
    public void AddInApp(InApp inapp){
    	// Adding a product whose short SKU is already registered replaces the earlier entry.
    	mInApps.put(getShortSkuName(inapp.getSku()), inapp);
    }
    
    public void InAppPurchase(String skuIn) {
    	Logger.d(TAG, "Launching purchase flow for: " + skuIn);

    	// Both checks only log and return, so no purchase flow starts and no native error message
    	// is shown.
    	if(mInApps.size() == 0){
    		Logger.e(TAG, "Developer error: Fill mInApps using AddInApp() brefore call InAppPurchase()");
    		return;
    	}

    	if(!mInApps.containsKey(getShortSkuName(getShortSkuName(skuIn)))){
    		Logger.e(TAG, "Developer error: Can't find sku in the mInApps: " + skuIn);
    		return;
    	}

    	String payload = "";
    	// The flow is launched with the full lowercased SKU and an empty developer payload. Its
    	// result comes back through onActivityResult with RC_REQUEST and then reaches
    	// mPurchaseFinishedListener.
    	String sku = getFullSkuName(skuIn);
    	
    	mHelper.launchPurchaseFlow((Activity) mContext, sku, RC_REQUEST, mPurchaseFinishedListener, payload);
    }
    
    
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        Logger.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // After onDestroy the helper is null, so results are reported as not handled.
        if (mHelper == null) return false;
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            return false;
        }
        else {
            Logger.d(TAG, "onActivityResult handled by IABUtil.");
            return true;
        }
    }

    public void onDestroy() {
        Logger.d(TAG, "Destroying helper.");
        // Setting the helper to null after dispose is what the listeners' null checks detect, so
        // later callbacks do nothing; a second call does nothing.
        if (mHelper != null) {
            mHelper.dispose();
            mHelper = null;
        }
    }
}
