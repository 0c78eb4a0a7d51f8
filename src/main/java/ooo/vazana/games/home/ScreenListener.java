/*
 * Platform callbacks for a network availability check and game sharing.
 */
package ooo.vazana.games.home;

public interface ScreenListener {

    public boolean isNetworkAvailable();

    public void shareGame();
}
