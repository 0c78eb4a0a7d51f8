/*
 * Finishes on the count-th call to act, ignoring delta; a count of 0 or less finishes on the first
 * call.
 */
package ooo.vazana.games.actions;

public class Countdown extends Action {
	
	int remaining;
	
	public Countdown(int count){
		this.remaining=count;
	}

	@Override
	public boolean act(float delta) {
		remaining--;
		return remaining<=0;
	}
	
	
}
