// Stand-in for gdx-pay's Information (com.badlogic.gdx.f.c_2): a product's details as the store gives them.
package com.badlogic.gdx.f;

public class c_2 {
	private final String localDescription;
	private final String priceCurrencyCode;
	private final String localPricing;

	public c_2(String localDescription, String priceCurrencyCode, String localPricing) {
		this.localDescription = localDescription;
		this.priceCurrencyCode = priceCurrencyCode;
		this.localPricing = localPricing;
	}

	/** getLocalDescription */
	public String b() {
		return localDescription;
	}

	/** getPriceCurrencyCode */
	public String c() {
		return priceCurrencyCode;
	}

	/** getLocalPricing */
	public String d() {
		return localPricing;
	}
}
