// Stand-in for gdx-pay's OfferType (com.badlogic.gdx.f.g).
package com.badlogic.gdx.f;

public enum g {
	ENTITLEMENT, CONSUMABLE
}
