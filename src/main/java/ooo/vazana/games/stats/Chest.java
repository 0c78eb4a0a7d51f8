/*
 * Tracks the gem balance, the last unit type chosen and the cards currently being unlocked from a
 * chest. The constructor loads the card deck from the profile's upgrade data and then restores
 * chest state from a comma string. Changes are written back through ProgressSerializer. openChest
 * picks the colour after the last chosen one, starts a one-day unlock on that card and saves.
 * Per-frame update, touch and label calls are forwarded to every card in unlocking, and
 * finishChest empties that list and records the card's type for the next chest.
 */
package ooo.vazana.games.stats;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

import java.util.Date;
import java.util.Hashtable;

import ooo.vazana.games.actor.GameRenderer;
import ooo.vazana.games.home.MainGame;
import ooo.vazana.games.g.http.PollCallback;
import ooo.vazana.games.sprite.MovableSprite;
import ooo.vazana.games.unit.Unit;
import ooo.vazana.games.util.Geometry;

/** Gem balance and the card being unlocked from a chest, saved to preferences. */
public strictfp class Chest {
    MainGame game;
    public int gems = 30;
    public MovableSprite chestSprite = null, boostSprite = null, gemSprite = null, adSprite = null;
    public Array<UpgradeCard> unlocking = new Array<UpgradeCard>();
    public Unit.Type selectedType = null;
    public boolean opening = false;
    public boolean bonusPending = false;
    int bonusAmount = 0;
    public com.badlogic.gdx.graphics.g2d.BitmapFont timerFont;
    float chestHeight = 42, chestLength = 9;
    public CardDeck deck;
    ProgressSerializer serializer;
    
    public Chest(MainGame mainGame) {
        game = mainGame;
        serializer = new ProgressSerializer(game);
        timerFont = game.game.getFont("fontChestOpenNow");
        gemSprite = new MovableSprite("images/upgrade/currency.png", 2.4f, 1);
        adSprite = new MovableSprite("images/upgrade/ad.png", 6f, 1);
        boostSprite = new MovableSprite("images/upgrade/currency.png", 3f, 1);
        chestSprite = new MovableSprite("images/upgrade/currency.png", 3f, 1);
        deck = new CardDeck(game);
        // The deck must be loaded before load(), because restoring an unlock looks its card up
        // through deck.findCard.
        deck.load(game.game.profile.getUpgradeData());
        load();
    }
    
    /** Load from pending chests data. */
    public void load() {
        String chestData = game.game.profile.getChestsData();
        if (chestData != null) {
            // The saved format is "type,unlock,gems"; any other number of parts leaves every field
            // at its default, e.g. 30 gems. For example, "2,0,45" gives Unit.Type.values()[2], no
            // unlock and 45 gems.
            String[] dataParts = chestData.split(",");
            if (dataParts.length == 3) {
                if (!dataParts[0].equals("0")) {
                    selectedType = Unit.Type.values()[Integer.parseInt(dataParts[0])];
                }
                String unlocking = dataParts[1];
                if (!unlocking.equals("0")) {
                    // The unlock part is "endMillis:typeIndex"; the type is mapped to a colour
                    // name to find the card, which then restarts with the saved end time.
                    String[] unlockParts = unlocking.split(":");
                    Ability ability = new Ability(true, Unit.Type.values()[Integer.parseInt(unlockParts[1])], null);
                    UpgradeCard card = deck.findCard(Geometry.colorName(ability));
                    card.startUnlock(new Date(Long.parseLong(unlockParts[0])));
                    this.unlocking.add(card);
                }
                gems = Integer.parseInt(dataParts[2]);
            }
        }
    }
    
    public void onTouch(float x, float y) {
        for (UpgradeCard card : unlocking) {
            card.onTouch(x, y);
        }
    }
    
    public void update(float delta) {
        // Draw upgrade cards
        for (UpgradeCard card : unlocking) {
            card.update();
        }
    }
    
    public void requestChest(boolean trial) {
        Hashtable params = new Hashtable<>();
        params.put("obattleId", game.game.profile.getUserId());
        // A normal request uses type "10"; a trial request uses "9" and adds chestType 1.
        String type = "10";
        if (trial) {
            type = "9";
            params.put("chestType", "1");
        }
        game.game.server.enqueue(type, params, new PollCallback() {
            @Override
            public void onResponse(JsonValue response, String error) {
                // A null error is dropped without logging.
                if (error == null) {
                    return;
                }
                Geometry.logMessage(error);
            }
        });
    }
    
    public boolean hasGems(int cost) {
        return gems >= cost;
    }
    
    /**
     * With no selected type, the first colour is returned. Otherwise the result is the colour
     * after the type's own colour, wrapping at the end: blue gives purple, red gives green. It is
     * null when the colour is not in the list.
     */
    public String currentChestType() {
        if (selectedType == null) {
            return CardDeck.COLOR_NAMES[0];
        } else {
            Ability ability = new Ability(true, this.selectedType, null);
            String name = Geometry.colorName(ability);
            if (name != null) {
                int paletteId = 0;
                for (int i = 0; i < CardDeck.COLOR_NAMES.length; i++) {
                    if (CardDeck.COLOR_NAMES[i].equals(name)) {
                        paletteId = i;
                        if (paletteId == CardDeck.COLOR_NAMES.length - 1) {
                            return CardDeck.COLOR_NAMES[0];
                        } else {
                            return CardDeck.COLOR_NAMES[i + 1];
                        }
                    }
                }
            }
        }
        return null;
    }
    
    public void addBonus(int amount) {
        bonusAmount = amount;
        bonusPending = true;
    }
    
    public void openChest(boolean hasAd) {
        opening = true;
        Date unlockTime = new Date();
        // 86400000 ms is 24 hours, so the card becomes free to unlock one day after opening.
        long oneDay = 86400000;
        unlockTime.setTime(unlockTime.getTime() + oneDay);
        Geometry.logMessage("CHEST DATE:" + unlockTime);
        MathUtils.random(0, 5);
        String name = currentChestType();
        Geometry.towerTypeByName(name);
        UpgradeCard card = deck.findCard(name);
        // With no card, or a card at level 12 or higher, nothing is unlocked, saved or requested,
        // but opening stays true.
        if (card == null || card.getLevel() >= 12) {
            return;
        }
        card.startUnlock(unlockTime);
        unlocking.add(card);
        
        // The new unlock is saved before the server request is queued.
        game.game.profile.setChestsData(serializer.serialize());
        requestChest(true);
    }
    
    public void reset() {
        opening = false;
        bonusPending = false;
    }
    
    public void drawChest() {
        float chestX = Geometry.unitSize() + 2.7f, chestY = 87;
        chestSprite.drawAt(game.game.getBatch(), chestX, chestY);
        if (bonusPending) {
            boostSprite.drawAt(game.game.getBatch(), chestSprite.position.x + 9f, chestSprite.position.y);
        }
    }
    
    /**
     * Adds the stored bonus but leaves bonusPending set; only reset() clears it.
     */
    public void collectBonus() {
        gems += bonusAmount;
        game.game.profile.setChestsData(serializer.serialize());
        
    }
    
    public void drawGemCount() {
        // position at right offset
        float coinX = chestSprite.position.x - 4;
        // A single-digit count is shifted right by one unit.
        if (gems < 10) {
            coinX += 1;
        }
        // Positions are multiplied by 10 for text drawing, as in the card labels.
        GameRenderer.drawCenteredText(game.game.getBatch(), game.playScreen.round.harvestedFont, "" + gems, coinX * 10, chestSprite.position.y * 10, 0, 0);
        if (bonusPending) {
            GameRenderer.drawCenteredText(game.game.getBatch(), game.playScreen.round.harvestedFont, "+" + bonusAmount, (chestSprite.position.x + 6) * 10, chestSprite.position.y * 10, 0, 0);
        }
    }
    
    public void drawCardLabels() {
        for (UpgradeCard card : unlocking) {
            card.drawLabels();
        }
    }
    
    public void saveState() {
        game.game.profile.setChestsData(serializer.serialize());
    }
    
    public void finishChest() {
        if (unlocking.size > 0) {
            // Recording the first card's type makes the next currentChestType call move on to the
            // colour after it.
            selectedType = unlocking.get(0).ability.type;
        }
        unlocking.clear();
        saveState();
    }
}
