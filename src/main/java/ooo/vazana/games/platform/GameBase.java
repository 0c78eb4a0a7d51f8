package ooo.vazana.games.platform;

import com.badlogic.gdx.f.h;
import com.badlogic.gdx.f.i;
import com.badlogic.gdx.f.j;

import ooo.vazana.games.GameMain;

/**
 * Purchase service of the game: a backend sets the store, and start() installs it with the
 * observer and offers handed to initPurchases.
 */
public class GameBase {
	protected h store;
	j observer;
	i config;

	/** The game is handed in by the backend; the service itself keeps nothing of it. */
	public GameBase(GameMain main) {
	}

	/**
	 * manager is not kept.
	 */
	public void initPurchases(Object manager, j observer, i config) {
		this.observer = observer;
		this.config = config;
	}

	public void start() {
		// A backend must set store before this is called; observer and config stay null until
		// initPurchases.
		store.install(observer, config, true);
	}

	public void purchase(String sku) {
		store.purchase(sku);
	}
}
