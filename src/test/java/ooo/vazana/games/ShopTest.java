package ooo.vazana.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.badlogic.gdx.f.l;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import ooo.vazana.games.home.MainGame;

/** The gem shop: from HOME to the store and back, through the billing stand-in that answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	/** A returning player: the tutorial flag that ends first launches is saved. */
	static void returningPlayer() {
		// commit() writes at once, so the saved values are on disk before the activity reads them.
		prefs().edit().putBoolean("tutorial", true).putInt("ranking", 10).commit();
	}

	@Test
	public void shopPackComesBackUnpaid() {
		returningPlayer();
		// the shop button (world 9,20), then pack 2 (world 27,48)
		AndroidLauncher a = new Play().run(5, "90,760@4;270,480@4.5");
		MainGame s = a.gameServices.session;
		assertEquals(MainGame.ScreenState.SHOP_SCREEN, s.getScreen());
		assertTrue(ShadowLog.getLogs().stream().anyMatch(e -> "handlePurchaseCanceled".equals(e.msg)));
		// 30 is the starting count: the cancelled purchase added nothing.
		assertEquals(30, s.chest.gems);
		// Nothing was saved for the cancelled purchase.
		assertNull(prefs().getString("chestsData", null));
		// the back arrow (world 6,15) leads home
		new Play().send("60,810");
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(MainGame.ScreenState.HOME, s.getScreen());

		// only the test's own call hands over a paid transaction: pack 3 grants 1200 gems, saved
		a.gameServices.paymentListener.a(paid("ooo.pack3"));
		// 30 + 1200.
		assertEquals(1230, s.chest.gems);
		assertEquals("0,0,1230", prefs().getString("chestsData", null));
		// a restore grants the first pack it knows, and no more; an entitlement grants nothing
		a.gameServices.paymentListener.a(new l[] {paid("ooo.ozana.orange"), paid("ooo.pack2"), paid("ooo.pack1")});
		// Worked: 1730 - 1230 = 500 from pack2. The orange entitlement adds nothing, and pack1
		// after it is ignored.
		assertEquals(1730, s.chest.gems);
	}

	static l paid(String sku) {
		l t = new l();
		// Only the identifier is set.
		t.setIdentifier(sku);
		return t;
	}

	static android.content.SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("prefooo", Context.MODE_PRIVATE);
	}
}
