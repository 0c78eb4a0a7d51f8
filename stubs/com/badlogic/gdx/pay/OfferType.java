// Stand-in for gdx-pay's OfferType (com.badlogic.gdx.pay.OfferType).
package com.badlogic.gdx.pay;

public enum OfferType {
	ENTITLEMENT, CONSUMABLE
}
