/*
 * Displays copies of the left team's upgrade cards and a back arrow. load rebuilds the copies from
 * the deck. Through BaseScreen.render, update draws the arrow and updates the cards under the
 * world camera, and draw renders their labels under the HUD camera. contains acts as the touch
 * handler: a point inside the arrow sends the home screen back home.
 */
package ooo.vazana.games.home;

import com.badlogic.gdx.utils.Array;

import ooo.vazana.games.actions.EventListener;
import ooo.vazana.games.stats.UpgradeCard;
import ooo.vazana.games.m.control.Zone;
import ooo.vazana.games.util.Geometry;
import ooo.vazana.games.util.Vector2;

public class CardsScreen extends BaseScreen implements EventListener, Zone {


    public Array<UpgradeCard> cards = new Array<UpgradeCard>();
    public ooo.vazana.games.sprite.MovableSprite arrowButton = null;

    public CardsScreen(MainGame game) {
        super(game);
        arrowButton = new ooo.vazana.games.sprite.MovableSprite(game.game.getGeneralRegion("arrowleft"), 6, 1);
    }

    @Override
    public void load() {
        // Cleared first so that reloading does not add a second set.
        cards.clear();
        for (int i = 0; i < game.playScreen.round.leftTeam.deck.cards.size; i++) {
            UpgradeCard original = game.playScreen.round.leftTeam.deck.cards.get(i);
            // The new objects carry only the level and unit name, so the cards laid out here are
            // not the deck's own objects.
            UpgradeCard card = new UpgradeCard(game, original.getLevel(), original.unitName);
            // Cards step 13 units apart starting from x 7.5, so the third card (i = 2) sits at
            // 33.5.
            card.layout(7.5f + i * 13, Geometry.unitHeight());
            cards.add(card);
        }
    }

    @Override
    public void setBounds(float x, float y, float width, float height) {

    }


    @Override
    public void onEventStart(int type, String argument) {

    }

    @Override
    public void onEventEnd(int type, String argument) {

    }

    @Override
    public void update() {
        arrowButton.drawAt(batch, 6, 15);
        for (UpgradeCard card : cards) {
            card.update();
        }

    }

    @Override
    public boolean contains(float x, float y) {
        Vector2 point = new Vector2(x, y);
        if (ooo.vazana.games.util.Geometry.isInsideCircle(arrowButton, point)) {
            game.homeCards.resetToHome(true);
        }
        // False is returned even on a hit; the arrow acts only through resetToHome.
        return false;
    }

    @Override
    public void includePoint(float x, float y) {

    }

    @Override
    public void excludePoint(float x, float y) {

    }

    @Override
    public void moveTo(float x, float y) {

    }

    @Override
    public void draw() {
        for (UpgradeCard card : cards) {
            card.drawLabels();
        }

    }

    float scrollSpeed = 15.0f;
}
