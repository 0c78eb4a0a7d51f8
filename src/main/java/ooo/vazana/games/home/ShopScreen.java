/*
 * Shop screen offering three purchasable packs in three columns. update() draws the chest, a back
 * arrow and the pack buttons, and draw() places a header above each column and a store price below
 * it. contains() handles taps: the arrow returns home, and each pack button passes its pack name
 * from getPackName(1..3) to notifyPurchase. Prices come from formatPrice(), which queries the
 * store again on every draw.
 */
package ooo.vazana.games.home;

import ooo.vazana.games.actions.EventListener;
import ooo.vazana.games.sprite.MovableSprite;
import ooo.vazana.games.m.control.Zone;
import ooo.vazana.games.util.Geometry;
import ooo.vazana.games.util.Vector2;

public class ShopScreen extends BaseScreen implements EventListener, Zone {

    enum PurchaseState {
        IDLE, PURCHASING;
    }

    PurchaseState state = PurchaseState.IDLE;
    public MovableSprite arrowButton = null;
    public MovableSprite pack1Button = null;
    public MovableSprite pack2Button = null;
    public MovableSprite pack3Button = null;

    public com.badlogic.gdx.graphics.g2d.BitmapFont headerFont;
    /**
     * Each pack button is 15 by 20 units, and the columns sit itemOffset apart: unitSize() - 15,
     * unitSize() and unitSize() + 15.
     */
    float itemWidth = 15.0f;
    float itemHeight = 20.0f;
    int itemOffset = 15;

    public ShopScreen(MainGame game) {
        super(game);

        // The back arrow comes from the general texture region, built with size 6.
        arrowButton = new MovableSprite(game.game.getGeneralRegion("arrowleft"), 6, 1.0f);
        pack1Button = new MovableSprite("images/upgrade/pack1.png", itemWidth, itemHeight, 1.0f);
        pack2Button = new MovableSprite("images/upgrade/pack2.png", itemWidth, itemHeight, 1.0f);
        pack3Button = new MovableSprite("images/upgrade/pack3.png", itemWidth, itemHeight, 1.0f);
        headerFont = game.game.getFont("fontPurchaseItemHeader");
    }

    public String formatPrice(String productCode) {
        String price = "";
        // The result stays empty when there is no store or the store has no information for the
        // code.
        if (game.game.store != null) {
            com.badlogic.gdx.f.c_2 information = game.game.store.a(productCode);
            if (information != null) {
                Geometry.logMessage("PAY INFORMATION:" + information.toString()
                        + ":" + information.c()
                        + ":" + information.b() + ":");
                price = information.d();
                // The first character is measured in the price font; a zero width means the font
                // has no glyph for it, so a space and the value of c() are appended to keep the
                // price readable.
                if(price != null && price.length()>0){
                    com.badlogic.gdx.graphics.g2d.GlyphLayout layout = new com.badlogic.gdx.graphics.g2d.GlyphLayout(
                            game.playScreen.round.priceSpawnFont, price.substring(0, 1));
                    if (layout.width == 0f) {
                        price += " " + information.c();
                    }
                }
            }
        }
        return price;
    }

    @Override
    public void load() {
        // Loading only logs the formatted price of pack 1.
        Geometry.logMessage(formatPrice(game.game.getPackName(1)));
    }

    @Override
    public void setBounds(float x, float y, float x2, float y2) {
    }

    @Override
    public void onEventStart(int event, String data) {
    }

    @Override
    public void update() {
        game.chest.drawChest();
        arrowButton.drawAt(batch, 6, 15.0f);
        // The three buttons share one height and sit at the three column positions, so the left
        // one is 15 units left of unitSize().
        pack1Button.drawAt(batch, Geometry.unitSize() - itemOffset, Geometry.unitHeight());
        pack2Button.drawAt(batch, Geometry.unitSize(), Geometry.unitHeight());
        pack3Button.drawAt(batch, Geometry.unitSize() + itemOffset, Geometry.unitHeight());
    }

    @Override
    public void moveTo(float x, float y) {
    }

    @Override
    public void onEventEnd(int event, String data) {
    }

    @Override
    public void draw() {
        game.chest.drawGemCount();
        //Draw the item header
        ooo.vazana.games.actor.GameRenderer.drawCenteredText(batch, headerFont, "Handful",
                (Geometry.unitSize() - itemOffset) * 10.0f, (Geometry.unitHeight() + 7.0f) * 10.0f, 0.0f, 0.0f);
        ooo.vazana.games.actor.GameRenderer.drawCenteredText(batch, headerFont, "Bundle",
                Geometry.unitSize() * 10.0f, (Geometry.unitHeight() + 7.0f) * 10.0f, 0.0f, 0.0f);
        ooo.vazana.games.actor.GameRenderer.drawCenteredText(batch, headerFont, "Sack",
                (Geometry.unitSize() + itemOffset) * 10.0f, (Geometry.unitHeight() + 7.0f) * 10.0f, 0.0f, 0.0f);
        //Draw the price
        ooo.vazana.games.actor.GameRenderer.drawCenteredText(batch, game.playScreen.round.priceSpawnFont, formatPrice(game.game.getPackName(1)),
                (Geometry.unitSize() - itemOffset) * 10.0f, (Geometry.unitHeight() - 7.5f) * 10.0f, 0.0f, 0.0f);
        ooo.vazana.games.actor.GameRenderer.drawCenteredText(batch, game.playScreen.round.priceSpawnFont, formatPrice(game.game.getPackName(2)),
                (Geometry.unitSize()) * 10.0f, (Geometry.unitHeight() - 7.5f) * 10.0f, 0.0f, 0.0f);
        ooo.vazana.games.actor.GameRenderer.drawCenteredText(batch, game.playScreen.round.priceSpawnFont, formatPrice(game.game.getPackName(3)),
                (Geometry.unitSize() + itemOffset) * 10.0f, (Geometry.unitHeight() - 7.5f) * 10.0f, 0.0f, 0.0f);
    }

    @Override
    public boolean contains(float x, float y) {
        // Each button is tested on its own, so a touch inside overlapping bounds would trigger
        // every matching action; the method returns false in every case.
        Vector2 touch = new Vector2(x, y);
        if (Geometry.isInsideRect(arrowButton, touch)) {
            app.playSoundOnce("home/clickHomeButton");
            // Any tap on the arrow plays the click and returns to the home cards.
            game.homeCards.resetToHome(true);
        }
        if (Geometry.isInsideRect(pack1Button, touch)) {
            app.playSoundOnce("home/clickHomeButton");
            game.game.notifyPurchase(game.game.getPackName(1));
        }
        if (Geometry.isInsideRect(pack2Button, touch)) {
            app.playSoundOnce("home/clickHomeButton");
            game.game.notifyPurchase(game.game.getPackName(2));
        }
        if (Geometry.isInsideRect(pack3Button, touch)) {
            app.playSoundOnce("home/clickHomeButton");
            game.game.notifyPurchase(game.game.getPackName(3));
        }
        return false;
    }

    @Override
    public void includePoint(float x, float y) {
    }

    @Override
    public void excludePoint(float x, float y) {
    }
}
