/*
 * Steps a ship's displayed ranking toward a target, one step with a sound on every sixth act call,
 * and finishes once the target is shown.
 */
package ooo.vazana.games.actions;

import ooo.vazana.games.ability.PlayerShip;
import ooo.vazana.games.home.HomeScreen;

public class RankingAnimation extends Action {
	PlayerShip display;
	int value;
	int targetValue;
	boolean done = false;
	int step;
	long startTime = -1;
	HomeScreen game;

	public RankingAnimation(HomeScreen game, PlayerShip display, int value, int target, int step) {
		this.display = display;
		// Direction is fixed here; equal values take the falling branch and finish on the sixth
		// call.
		this.rising = value < target;
		this.value = value;
		this.targetValue = target;
		this.step = step;
		this.game = game;
	}

	boolean rising;
	int frameCounter;

	@Override
	public boolean act(float delta) {
		boolean finished = true;
		frameCounter++;
		// Five of every six calls return false and change nothing.
		if ((frameCounter % 6) != 0) {
			return false;
		}

		if (rising) {
			if (value < targetValue) {
				game.assets.playSound("game/rankingChangeOne", 1f);
				// The step stops at the target when the distance is not a multiple of step.
				value = Math.min(value + step, targetValue);
				finished = false;
			}
		} else {
			if (value > targetValue) {
				game.assets.playSound("game/rankingChangeOne", 1f);
				value = Math.max(value - step, targetValue);
				finished = false;
			}
		}
		// Trace: value 10, target 25, step 10 shows 20, then 25 on the next active call, and only
		// the active call after that returns true.
		this.display.setRanking(value);
		return finished;
	}
}
