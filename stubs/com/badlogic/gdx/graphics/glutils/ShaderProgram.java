// Stand-in for libGDX's ShaderProgram (com.badlogic.gdx.graphics.glutils.ShaderProgram). Nothing is compiled
// for a GPU: a program counts as compiled when both sources hold a main function.
package com.badlogic.gdx.graphics.glutils;

public class ShaderProgram {
	/**
	 * Never read here; in libGDX it rejects unknown uniforms.
	 */
	public static boolean pedantic = true;

	private final String log;

	public ShaderProgram(String vertexShader, String fragmentShader) {
		String problems = "";
		if (!vertexShader.contains("void main")) {
			problems += "Vertex shader: no main function\n";
		}
		if (!fragmentShader.contains("void main")) {
			problems += "Fragment shader: no main function\n";
		}
		log = problems;
	}

	public boolean isCompiled() {
		return log.isEmpty();
	}

	public String getLog() {
		return log;
	}
}
