// Stand-in for libGDX's JsonValue under its short name (com.badlogic.gdx.utils.m).
package com.badlogic.gdx.utils;

public class m extends JsonValue {
	public m(ValueType type) {
		super(type);
	}
}
