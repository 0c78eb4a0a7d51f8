// Stand-in for box2dlights' RayHandler under its short name (b.f): lights are circles, rendering does nothing, so
// ambient light, shadows, shader, matrix and viewport are not kept.
package b;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.physics.box2d.World;
import java.util.ArrayList;
import java.util.List;

public class f {
	private static boolean gammaCorrection;

	final List<d> lights = new ArrayList<d>();

	public f(World world) {
	}

	/** setGammaCorrection. */
	public static void b(boolean gammaCorrectionWanted) {
		gammaCorrection = gammaCorrectionWanted;
	}

	/** useDiffuseLight. */
	public static void c(boolean useDiffuse) {
	}

	/** getGammaCorrection. */
	public static boolean f() {
		return gammaCorrection;
	}

	/** setAmbientLight. */
	public void a(Color ambientLight) {
	}

	/** setShadows. */
	public void a(boolean shadows) {
	}

	/** setLightShader. */
	public void a(ShaderProgram shader) {
	}

	/** setCombinedMatrix. */
	public void a(Matrix4 combined) {
	}

	/** The screen area the lights are drawn in; drawing does nothing. */
	public void useCustomViewport(int x, int y, int width, int height) {
	}

	/** removeAll. */
	public void d() {
		lights.clear();
	}

	/** update: each light takes up the place of its body (unless static); shadow tests read the result. */
	public void a() {
		for (d light : lights) {
			light.update();
		}
	}

	/** render: draws nothing. */
	public void b() {
	}

	/** pointAtShadow: true when no active light reached the point at the last update. */
	public boolean isInShadow(float x, float y) {
		for (d light : lights) {
			if (light.contains(x, y)) {
				return false;
			}
		}
		return true;
	}
}
