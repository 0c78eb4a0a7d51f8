// Stand-in for gdx-pay's Information (com.badlogic.gdx.f.c_2): a product's details as the store gives them. The
// store stand-in gives none (getInformation answers null), so none is made here and the getters have nothing to give.
package com.badlogic.gdx.f;

public class c_2 {
	/** getLocalDescription */
	public String b() {
		return null;
	}

	/** getPriceCurrencyCode */
	public String c() {
		return null;
	}

	/** getLocalPricing */
	public String d() {
		return null;
	}
}
