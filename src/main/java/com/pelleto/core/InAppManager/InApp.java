/*
 * Describes one billing product: its SKU, lowercased on construction, and whether InAppManager
 * provides it directly (managed) or consumes it before providing it.
 */
package com.pelleto.core.InAppManager;

public class InApp {

	private String mSku;
	private boolean mManaged;

	public String getSku() {
		return mSku;
	}

	public boolean getIsManaged() {
		return mManaged;
	}

	public InApp(String sku, boolean managed) {
		mSku = sku.toLowerCase();
		mManaged = managed;
	}
}
