// Stand-in for box2dlights' RayHandler (box2dlights.RayHandler): lights are circles, rendering does nothing, so
// ambient light, shadows, shader, matrix and viewport are not kept.
package box2dlights;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.physics.box2d.World;
import java.util.ArrayList;
import java.util.List;

public class RayHandler {
	private static boolean gammaCorrection;

	final List<PointLight> lights = new ArrayList<PointLight>();

	public RayHandler(World world) {
	}

	public static void setGammaCorrection(boolean gammaCorrectionWanted) {
		gammaCorrection = gammaCorrectionWanted;
	}

	public static void useDiffuseLight(boolean useDiffuse) {
	}

	public static boolean getGammaCorrection() {
		return gammaCorrection;
	}

	public void setAmbientLight(Color ambientLight) {
	}

	public void setShadows(boolean shadows) {
	}

	public void setLightShader(ShaderProgram shader) {
	}

	public void setCombinedMatrix(Matrix4 combined) {
	}

	/** The screen area the lights are drawn in; drawing does nothing. */
	public void useCustomViewport(int x, int y, int width, int height) {
	}

	public void removeAll() {
		// Clears without disposing, unlike box2dlights, which disposes each light first.
		lights.clear();
	}

	/** Each light takes up the place of its body (unless static); shadow tests read the result. */
	public void update() {
		for (PointLight light : lights) {
			light.update();
		}
	}

	/** Draws nothing. */
	public void render() {
	}

	/** pointAtShadow: true when no active light reached the point at the last update. */
	public boolean isInShadow(float x, float y) {
		for (PointLight light : lights) {
			if (light.contains(x, y)) {
				return false;
			}
		}
		return true;
	}
}
