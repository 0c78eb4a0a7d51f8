package ooo.vazana.games;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import ooo.vazana.games.ability.StepCalculator;

/**
 * The ranking step after a match, as HomeScreen.applyScoreChange asks for it:
 * computeStep(own score, opponent's score, own rounded ranking, opponent's rounded ranking).
 */
public class StepCalculatorTest {

	/** A win gives +1, more against a stronger opponent (a tenth of the gap), at most +3. */
	@Test
	public void winsRise() {
		// A gap of 3 is under a tenth of a step, yet a win still gives 1.
		assertEquals(1, StepCalculator.computeStep(2, 0, 40, 43));
		// Against a weaker opponent a win is still +1, never less.
		assertEquals(1, StepCalculator.computeStep(2, 1, 60, 20));
		// A gap of 25 gives 2.
		assertEquals(2, StepCalculator.computeStep(2, 1, 20, 45));
		// A gap of 80 would give 8; it is capped at 3.
		assertEquals(3, StepCalculator.computeStep(2, 0, 10, 90));
	}

	/** A loss gives -1, more against a weaker opponent (a tenth of the gap), at most -3. */
	@Test
	public void lossesDrop() {
		assertEquals(-1, StepCalculator.computeStep(0, 2, 40, 49));
		assertEquals(-1, StepCalculator.computeStep(1, 2, 20, 70));
		// A gap of 25 gives -2.
		assertEquals(-2, StepCalculator.computeStep(0, 1, 45, 20));
		assertEquals(-3, StepCalculator.computeStep(0, 2, 95, 5));
	}

	/** A tie changes nothing, whoever is stronger. */
	@Test
	public void tiesStay() {
		assertEquals(0, StepCalculator.computeStep(1, 1, 20, 80));
		assertEquals(0, StepCalculator.computeStep(0, 0, 80, 20));
	}

	/** The ranking stays within 1..100: no loss below 1, no win above 100. */
	@Test
	public void boundsHold() {
		// At ranking 1 a loss takes nothing.
		assertEquals(0, StepCalculator.computeStep(0, 2, 1, 1));
		// From 2, the loss takes only the 1 that is left.
		assertEquals(-1, StepCalculator.computeStep(0, 2, 2, 1));
		// At 100 a win adds nothing.
		assertEquals(0, StepCalculator.computeStep(2, 0, 100, 100));
		// From 99, the win adds only the 1 that is left.
		assertEquals(1, StepCalculator.computeStep(2, 0, 99, 100));
	}
}
