package ooo.vazana.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.badlogic.gdx.f.l;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import ooo.vazana.games.home.MainGame;
import ooo.vazana.games.stats.Chest;
import ooo.vazana.games.stats.UpgradeCard;

/** The chest a win gives, its timer and gem price, the upgrade cards it raises, and the cards screen. */
@RunWith(RobolectricTestRunner.class)
public class ChestAndCardsTest {
	/**
	 * Screen points of the buttons that Play.send taps.
	 */
	static final String FINISH = "80,580", CARD = "80,480", CARDS = "450,760", ARROW = "60,810";

	/** A returning player (tutorial played) with the given chest data ("selected,unlock,gems"). */
	static void prefs(String chests, String deck) {
		android.content.SharedPreferences.Editor e = RuntimeEnvironment.getApplication()
				.getSharedPreferences("prefooo", Context.MODE_PRIVATE).edit().putBoolean("tutorial", true).putInt("ranking", 10)
				.putString("chestsData", chests);
		if (deck != null) e.putString("upgradeData", deck);
		e.commit();
	}

	static String savedChests() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("prefooo", Context.MODE_PRIVATE)
				.getString("chestsData", null);
	}

	/** Frames after the start, as Play runs them; taps go through Play's own path. */
	static void frames(Play p, float seconds, String... taps) {
		for (String t : taps) {
			p.send(t);
			// The time is split evenly between the taps: 0.5 s with one tap idles 500 ms after it.
			ShadowLooper.idleMainLooper((long) (seconds * 1000 / taps.length), TimeUnit.MILLISECONDS);
		}
		// Without taps the whole span is idled at once.
		if (taps.length == 0) ShadowLooper.idleMainLooper((long) (seconds * 1000), TimeUnit.MILLISECONDS);
	}

	static MainGame start(Play p) {
		return p.run(4, "").gameServices.session;
	}

	static void restart(Play p) {
		// Ends the running game, so the next Play starts only from the saved preferences.
		p.controller.pause().stop().destroy();
	}

	@Test
	public void wonMatchChestOpensForGemsOnlyWhenEnoughKeptAcrossRestart() {
		// Starts with 10 gems and nothing unlocking.
		prefs("0,0,10", null);
		Play p = new Play();
		MainGame s = start(p);
		// Taken before the reward, so the unlock lies at least one day after it.
		long before = new java.util.Date().getTime();
		// the end of a won match: ADD_REWARD, then ADD_COINS opens the chest
		s.homeCards.onEventStart(0, "ADD_REWARD");
		frames(p, 0.5f);
		Chest c = s.chest;
		assertEquals(1, c.unlocking.size);
		UpgradeCard green = c.unlocking.get(0);
		assertEquals("green", green.unitName);
		assertEquals(UpgradeCard.State.UNLOCKING, green.getState());
		long left = green.unlockTime.getTime() - before, after = new java.util.Date().getTime() - before;
		// The unlock lies between one day after before and one day plus the time the frames took.
		assertTrue("" + left + " " + after, left >= 86_400_000L && left <= 86_400_000L + after);
		assertTrue(green.getTimeLeftText().startsWith("23:59:"));
		// 24 hours left cost 24 gems.
		assertEquals(24, green.unlockCost);
		// a second win while a card unlocks gives no second chest
		s.homeCards.onEventStart(0, "ADD_REWARD");
		frames(p, 0.5f);
		assertEquals(1, c.unlocking.size);
		// 10 gems do not pay 24: the tap on FINISH leads to the shop
		frames(p, 0.5f, FINISH);
		assertEquals(MainGame.ScreenState.SHOP_SCREEN, s.getScreen());
		assertEquals(1, green.getLevel());
		assertEquals(10, c.gems);
		long unlock = green.unlockTime.getTime();
		restart(p);

		p = new Play();
		s = start(p);
		c = s.chest;
		assertEquals(10, c.gems);
		// The unlock time survives the restart unchanged.
		assertEquals(unlock, c.unlocking.get(0).unlockTime.getTime());
		// the pack bought by the test pays the chest at once
		l paid = new l();
		paid.setIdentifier("ooo.pack1");
		// The pack adds 80 gems: 10 becomes 90.
		p.controller.get().gameServices.paymentListener.a(paid);
		assertEquals(90, c.gems);
		frames(p, 0.5f, FINISH);
		// Paying 24 levels green up to 2.
		assertEquals(2, c.deck.findCard("green").getLevel());
		// 90 minus 24 leaves 66.
		assertEquals(66, c.gems);
		restart(p);

		p = new Play();
		c = start(p).chest;
		assertEquals(2, c.deck.findCard("green").getLevel());
		assertEquals(66, c.gems);
		assertEquals(0, c.unlocking.size);
		// After green, the next chest colour is blue.
		assertEquals("blue", c.currentChestType());
	}

	@Test
	public void runOutTimerUnlocksFreeAndCardsScreenShowsDeck() {
		String deck = "{\"cards\":[{\"name\":\"green\",\"level\":1},{\"name\":\"blue\",\"level\":3},"
				+ "{\"name\":\"purple\",\"level\":12},{\"name\":\"red\",\"level\":5}]}";
		// Blue's unlock time is one second in the past at start.
		prefs("0," + (new java.util.Date().getTime() - 1000) + ":10,30", deck);
		Play p = new Play();
		MainGame s = start(p);
		Chest c = s.chest;
		// blue's time ran out while the game was closed: it rose for free on the first frames of HOME
		assertEquals(4, c.deck.findCard("blue").getLevel());
		assertEquals(30, c.gems);
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("prefooo", Context.MODE_PRIVATE)
				.getString("upgradeData", "").contains("\"level\":4"));
		// a tap on the upgraded card closes the chest; the next colour, purple, is at the top level: no chest
		frames(p, 0.5f, CARD);
		assertEquals(0, c.unlocking.size);
		assertEquals("10,0,30", savedChests());
		s.homeCards.onEventStart(0, "ADD_REWARD");
		frames(p, 0.5f);
		assertEquals(0, c.unlocking.size);

		frames(p, 0.5f, CARDS);
		assertEquals(MainGame.ScreenState.CARDS_SCREEN, s.getScreen());
		int[] levels = {1, 4, 12, 5};
		assertEquals(4, s.cardsScreen.cards.size);
		for (int i = 0; i < 4; i++) {
			UpgradeCard shown = s.cardsScreen.cards.get(i);
			assertEquals(levels[i], shown.getLevel());
			assertEquals(c.deck.cards.get(i).maxDamage, shown.maxDamage);
		}
		UpgradeCard red = s.cardsScreen.cards.get(3);
		// Red at level 5 must equal scaleStat applied to its level-1 hitpoints.
		assertEquals(UpgradeCard.scaleStat(new UpgradeCard(s, 1, "red").maxHitpoints, 5), red.maxHitpoints);
		frames(p, 0.5f, ARROW);
		assertEquals(MainGame.ScreenState.HOME, s.getScreen());
	}
}
