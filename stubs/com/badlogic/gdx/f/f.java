// Stand-in for gdx-pay's Offer (com.badlogic.gdx.f.f): a product identifier and its type.
package com.badlogic.gdx.f;

public class f {
	private g type;
	private String identifier;

	/** setType */
	public f a(g type) {
		this.type = type;
		return this;
	}

	/** setIdentifier */
	public f a(String identifier) {
		this.identifier = identifier;
		return this;
	}
}
