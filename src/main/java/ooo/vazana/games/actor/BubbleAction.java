/*
 * Base touch handler whose onAction does nothing until a subclass overrides it.
 */
package ooo.vazana.games.actor;

public class BubbleAction {
	public boolean enabled = true;
	public void onAction(Bubble bubble) {
	}
}
