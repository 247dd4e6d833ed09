// Part of the stand-in for Google Play in-app billing (see IabHelper): the store's price of one sku.
package com.pelleto.core.InAppManager;

public class SkuDetails {
	String mSku;
	String mPrice;

	public SkuDetails(String sku, String price) {
		mSku = sku;
		mPrice = price;
	}
}
