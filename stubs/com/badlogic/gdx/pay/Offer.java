// Stand-in for gdx-pay's Offer (com.badlogic.gdx.pay.Offer): a product identifier and its type. The store stand-in
// reads no offer, so neither is kept.
package com.badlogic.gdx.pay;

public class Offer {
	public Offer setType(OfferType type) {
		return this;
	}

	public Offer setIdentifier(String identifier) {
		return this;
	}
}
