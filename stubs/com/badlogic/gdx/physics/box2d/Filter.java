// Stand-in for libGDX's Box2D Filter (com.badlogic.gdx.physics.box2d.Filter).
package com.badlogic.gdx.physics.box2d;

public class Filter {
	/** categoryBits. */
	public short a = 0x0001;
	/** maskBits. */
	public short b = -1;
	/** groupIndex. */
	public short c = 0;
}
