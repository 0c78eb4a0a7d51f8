// Stand-in for gdx-pay's Information (com.badlogic.gdx.pay.Information): a product's details as the store gives them.
// The store stand-in gives none (getInformation answers null), so none is made here and the getters have nothing to
// give.
package com.badlogic.gdx.pay;

public class Information {
	public String getLocalDescription() {
		return null;
	}

	public String getPriceCurrencyCode() {
		return null;
	}

	public String getLocalPricing() {
		return null;
	}
}
