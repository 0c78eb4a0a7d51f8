// Stand-in for gdx-pay's Offer (com.badlogic.gdx.f.f): a product identifier and its type. The store stand-in reads
// no offer, so neither is kept.
package com.badlogic.gdx.f;

public class f {
	/** setType */
	public f a(g type) {
		return this;
	}

	/** setIdentifier */
	public f a(String identifier) {
		return this;
	}
}
