/*
 * Holds compile-time settings for logging, analytics, ads, social login and billing. It also holds
 * the billing public key and the product list that InAppManager is built from.
 */
package com.pelleto.core.Common;

import com.pelleto.core.InAppManager.InApp;

import java.util.ArrayList;
import java.util.List;

public class GameConfig {
	
	public static final String LoggerTag = "flight"; 
	/**
	 * Read by CoreActivity's static block; false keeps every Logger call silent.
	 */
	public static final boolean LOGGER_ENABLED = false;
	
    public static final String VK_APP_ID = "YOUR_VK_APP_ID";

    public static final String FLURRY_API_KEY = "YOUR_FLURRY_API_KEY";
    
    public static final String CHARTBOOST_FREE_APP_ID = "YOUR_CHARTBOOST_FREE_APP_ID";
    public static final String CHARTBOOST_FREE_APP_SIGNATURE = "YOUR_CHARTBOOST_FREE_APP_SIGNATURE";
    public static final String CHARTBOOST_PAID_APP_ID = "YOUR_CHARTBOOST_PAID_APP_ID";
    public static final String CHARTBOOST_PAID_APP_SIGNATURE = "YOUR_CHARTBOOST_PAID_APP_SIGNATURE";
    
    public static final String getBase64EncodedPublicKey() {
    	return "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    }

    /**
     * Builds a new list on each call. Every product here has managed set to false, so InAppManager
     * consumes each one after purchase. InApp lowercases the SKUs, so IAP_GW_20 is stored as
     * iap_gw_20.
     */
    public static final List<InApp> getInapsList() {
		List<InApp> inAppsList = new ArrayList<InApp>();
		
		inAppsList.add(new InApp("IAP_GW_20", false));
		inAppsList.add(new InApp("IAP_GW_50", false));
		inAppsList.add(new InApp("IAP_GW_100", false));
		inAppsList.add(new InApp("IAP_GW_200", false));
		inAppsList.add(new InApp("IAP_GW_500", false));
		inAppsList.add(new InApp("IAP_GW_1000", false));
    	
    	return inAppsList;
    }
}
