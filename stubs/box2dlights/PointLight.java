// Stand-in for box2dlights' PointLight (box2dlights.PointLight): a circle of its distance around its body or position.
// It reaches through bodies, as an xray light does (the game sets xray on every light); nothing is drawn, so colour,
// softness and contact filter are not kept.
package box2dlights;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Filter;
import ooo.vazana.games.util.Vector2;

public class PointLight {
	private RayHandler rayHandler;
	private final float distance;
	private float x;
	private float y;
	private Body body;
	private boolean staticLight;

	/** Where the light stood at the last update; it reaches nothing before one. */
	private boolean updated;
	private float litX;
	private float litY;

	public PointLight(RayHandler rayHandler, int rays, Color color, float distance, float x, float y) {
		this.rayHandler = rayHandler;
		this.distance = Math.max(distance, 0.01f);
		this.x = x;
		this.y = y;
		rayHandler.lights.add(this);
	}

	public void attachToBody(Body body) {
		this.body = body;
	}

	public void setColor(Color color) {
	}

	public void setSoftnessLength(float softnessLength) {
	}

	public void setXray(boolean xray) {
	}

	public void setContactFilter(Filter filter) {
	}

	/** The light stays where it is put and no longer follows its body. */
	public void setStaticLight(boolean flag) {
		staticLight = flag;
	}

	public void setPosition(float x, float y) {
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
		// A plain circle; box2dlights tests the ray polygon, which bodies cut unless xray is set.
		return dx * dx + dy * dy < distance * distance;
	}
}
