package ooo.vazana.games;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import ooo.vazana.games.home.HomeScreen;
import ooo.vazana.games.home.MainGame;
import ooo.vazana.games.stats.UpgradeCard;

/** The rules of chests, card upgrades and the ranking shown on HOME, in a running game. */
@RunWith(RobolectricTestRunner.class)
public class ChestAndCardRulesTest {

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("prefooo", Context.MODE_PRIVATE);
	}

	static void frames(int ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	/**
	 * A blue card unlocking from a one-day chest: the gems to finish now are the hours left rounded up,
	 * shown as hh:mm:ss; when the time is over the card levels up for free, its stats grow a tenth a
	 * level and are counted up on screen. (The chest job itself, its saving and the level-12 cap are
	 * ChestAndCardsTest's.)
	 */
	@Test
	public void chestCostFollowsTimeLeftThenUpgradesForFree() {
		long now = new Date().getTime();
		// A returning player at ranking 10 whose level-2 blue card unlocks one day (86,400,000 ms)
		// from now, with 30 gems.
		prefs().edit().putBoolean("tutorial", true).putInt("ranking", 10)
				.putString("upgradeData", "{\"cards\":[{\"name\":\"green\",\"level\":1},{\"name\":\"blue\",\"level\":2},"
						+ "{\"name\":\"purple\",\"level\":1},{\"name\":\"red\",\"level\":1}]}")
				.putString("chestsData", "0," + (now + 86400000L) + ":10,30").commit();
		MainGame s = new Play().run(3, "").gameServices.session;
		assertEquals(MainGame.ScreenState.HOME, s.getScreen());
		UpgradeCard blue = s.chest.unlocking.get(0);
		assertEquals("blue", blue.unitName);
		assertEquals(UpgradeCard.State.UNLOCKING, blue.getState());
		// 24 hours left cost 24 gems.
		assertEquals(24, blue.unlockCost);
		// Level 2 stats are 110 hitpoints and 22 damage.
		assertEquals(110, blue.maxHitpoints);
		assertEquals(22, blue.maxDamage);

		// 5405.5 s is 1 h 30 min 5.5 s: the text drops the half second, while the cost rounds up
		// to 2 hours.
		blue.unlockTime = new Date(new Date().getTime() + 5405_500L);
		assertEquals("01:30:05", blue.getTimeLeftText());
		frames(100);
		assertEquals(2, blue.unlockCost);
		// 30 seconds left still cost one gem.
		blue.unlockTime = new Date(new Date().getTime() + 30_000L);
		frames(100);
		assertEquals(1, blue.unlockCost);

		// Already over; 2.5 s of frames let the free upgrade and the count-up finish.
		blue.unlockTime = new Date(new Date().getTime() - 1);
		frames(2500);
		assertEquals(0, blue.unlockCost);
		assertEquals(3, blue.getLevel());
		// 110 plus a tenth is 121.
		assertEquals(121, blue.maxHitpoints);
		assertEquals(UpgradeCard.State.UPGRADE_HITPOINTS, blue.getState());
		assertEquals(blue.maxHitpoints, blue.hitpoints);
		assertEquals(blue.maxDamage, blue.damage);
		// The free upgrade costs no gems.
		assertEquals(30, s.chest.gems);
	}

	/**
	 * A match left unfinished counts as a loss at the next start: ranking 40 against 12 loses 2, the
	 * label shows "-2", and the ranking shown on HOME counts down to the saved 38.
	 */
	@Test
	public void rankingShownStepsToTheSavedValue() throws Exception {
		prefs().edit().putBoolean("tutorial", true).putInt("ranking", 40).putInt("oranking", 12).commit();
		MainGame s = new Play().run(5, "").gameServices.session;
		// 40 against 12 loses 2, saved at start; oranking is set back to 0.
		assertEquals(38, prefs().getInt("ranking", 0));
		assertEquals(0, prefs().getInt("oranking", -1));
		// scoreText is private, so reflection reads the label.
		java.lang.reflect.Field text = HomeScreen.class.getDeclaredField("scoreText");
		text.setAccessible(true);
		assertEquals("-2", text.get(s.homeCards));
		assertEquals(38, s.playScreen.round.leftTeam.getRankingRounded());
	}
}
