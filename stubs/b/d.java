// Stand-in for box2dlights' PointLight under its short name (b.d): a circle of its distance around its body or position.
// It reaches through bodies, as an xray light does (the game sets xray on every light); nothing is drawn, so colour,
// softness and contact filter are not kept.
package b;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Filter;
import ooo.vazana.games.util.Vector2;

public class d {
	private f rayHandler;
	private final float distance;
	private float x;
	private float y;
	private Body body;
	private boolean staticLight;

	/** Where the light stood at the last update; it reaches nothing before one. */
	private boolean updated;
	private float litX;
	private float litY;

	public d(f rayHandler, int rays, Color color, float distance, float x, float y) {
		this.rayHandler = rayHandler;
		this.distance = Math.max(distance, 0.01f);
		this.x = x;
		this.y = y;
		rayHandler.lights.add(this);
	}

	/** attachToBody. */
	public void a(Body body) {
		this.body = body;
	}

	/** setColor. */
	public void a(Color color) {
	}

	/** setSoftnessLength. */
	public void c(float softnessLength) {
	}

	/** setXray. */
	public void c(boolean xray) {
	}

	/** setContactFilter. */
	public void a(Filter filter) {
	}

	/** setStaticLight: the light stays where it is put and no longer follows its body. */
	public void b(boolean flag) {
		staticLight = flag;
	}

	/** setPosition. */
	public void b(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void remove() {
		if (rayHandler != null) {
			rayHandler.lights.remove(this);
			rayHandler = null;
		}
	}

	void update() {
		if (body != null && !staticLight) {
			Vector2 position = body.getPosition();
			x = position.x;
			y = position.y;
		}
		litX = x;
		litY = y;
		updated = true;
	}

	boolean contains(float px, float py) {
		if (!updated) {
			return false;
		}
		float dx = px - litX;
		float dy = py - litY;
		return dx * dx + dy * dy < distance * distance;
	}
}
