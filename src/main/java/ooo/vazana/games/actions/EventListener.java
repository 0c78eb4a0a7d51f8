/*
 * Callbacks for an event's start and end, given its type and data.
 */
package ooo.vazana.games.actions;

public interface EventListener {
	public void onEventStart(int type, String data);

	public void onEventEnd(int type, String data);
}
