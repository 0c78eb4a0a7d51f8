// Stand-in for gdx-pay's Transaction (com.badlogic.gdx.pay.Transaction): the product a purchase was for.
package com.badlogic.gdx.pay;

public class Transaction {
	private String identifier;

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getIdentifier() {
		return identifier;
	}
}
