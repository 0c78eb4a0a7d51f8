// Stand-in for libGDX's Box2D Filter (com.badlogic.gdx.physics.box2d.Filter).
package com.badlogic.gdx.physics.box2d;

public class Filter {
	public short categoryBits = 0x0001;
	public short maskBits = -1;
	public short groupIndex = 0;
}
