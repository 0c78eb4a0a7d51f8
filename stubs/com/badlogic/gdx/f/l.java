// Stand-in for gdx-pay's Transaction (com.badlogic.gdx.f.l): the product a purchase was for.
package com.badlogic.gdx.f;

public class l {
	private String identifier;

	/** setIdentifier */
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	/** getIdentifier */
	public String a() {
		return identifier;
	}
}
