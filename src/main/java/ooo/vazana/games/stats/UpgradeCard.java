/*
 * Shop card for one unit colour. The level scales hit points and damage from per-colour bases, and
 * a state machine drives the unlock and its upgrade animation. startUnlock puts the card in
 * UNLOCKING. A tap with enough gems, or the timer running out in update, moves it to UNLOCKED, and
 * finishUnlock then levels up and starts UPGRADE_TICK events through game.input. Those events
 * count damage and then hit points up to the new maxima, one per tick. update draws sprites every
 * frame and drawLabels draws the text for the current state.
 */
package ooo.vazana.games.stats;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;

import java.util.Date;

import ooo.vazana.games.actions.EventListener;
import ooo.vazana.games.actor.GameRenderer;
import ooo.vazana.games.home.MainGame;
import ooo.vazana.games.sprite.MovableSprite;
import ooo.vazana.games.util.Geometry;
import ooo.vazana.games.util.Vector2;

/** Shop card for one unit: level, stats and unlock timer. */
public strictfp class UpgradeCard implements EventListener {
    MainGame game;
    SpriteBatch spriteBatch;
    public Date unlockTime;
    public float posX, posY;
    public float labelX, labelY, timerY;
    public enum State {
        IDLE,
        UNLOCKING,
        UNLOCKED,
        UPGRADE_DAMAGE,
        UPGRADE_HITPOINTS,
        UPGRADE_ABILITY
    }
    State state = State.IDLE;
    public String unitName;
    public Ability ability;
    int baseCost = 6;
    public int maxHitpoints = 0, maxDamage = 0;
    public int hitpoints = 0, damage = 0;
    float scale = 0.3f;
    public int level = 1;
    public MovableSprite unitSprite = null, backgroundSprite = null, buttonSprite = null,
            splashSprite = null, heartSprite = null, currencySprite = null;
    /**
     * Starts at 24; while unlocking, update sets it to the remaining hours rounded up, and to 0
     * when the timer has run out.
     */
    public int unlockCost = 24;
    
    public UpgradeCard(MainGame mainGame, int loadLevel, String name) {
        game = mainGame;
        unitName = name;
        ability = Geometry.colorFromName(name);
        // Hardcoded upgrade art sizes
        backgroundSprite = new MovableSprite("images/upgrade/upgradeCardBackground.png", 15f, 18f, 1);
        unitSprite = new MovableSprite(game.game.getAtlasRegion("atlases/units.atlas", name), 6.6f, 1);
        buttonSprite = new MovableSprite("images/upgrade/cardButton.png", 15, 7, 1);
        splashSprite = new MovableSprite("images/upgrade/splash.png", 3.6f, 1);
        heartSprite = new MovableSprite("images/upgrade/heart.png", 2.5f, 1);
        currencySprite = new MovableSprite("images/upgrade/currency.png", 1.8f, 1);
        spriteBatch = mainGame.game.getBatch();
        setLevel(loadLevel);
        layout(8f, Geometry.unitHeight());
        resetProgress();
    }
    
    /**
     * Each level above 1 adds a tenth of the current value, rounded; level 1 or lower returns the
     * base. For base 100 at level 3: 100 → 110 → 121.
     */
    public static int scaleStat(int baseValue, int level) {
        int scaled = baseValue;
        for (int i = 1; i < level; i++) {
            scaled += MathUtils.round(scaled / 10f);
        }
        return scaled;
    }
    
    public int getLevel() {
        return level;
    }
    
    public void draw(float x, float y) {
        // Highlight if unlocking
        float tweak = 0;
        if (state == State.UNLOCKING) {
            tweak = 1;
        }
        backgroundSprite.drawAt(spriteBatch, x, y);
        unitSprite.drawAt(spriteBatch, x, y + 2.2f + tweak);
    }
    
    public void setLevel(int newLevel) {
        level = newLevel;
        // Level 1 gives a scale of 0.3 and level 2 gives 1.3.
        scale = 0.3f + newLevel - 1f;
        recomputeStats();
    }
    
    @Override
    public void onEventStart(int id, String tag) {
        if (tag.equals("JUST_UNLOCKED")) {
        }
        if (tag.equals("UPGRADE_TICK")) {
            // In the damage phase, each tick adds 1 until the maximum is reached. The tick that
            // finds the maximum switches to the hit-point phase and still schedules another tick.
            // The hit-point phase stops scheduling once full, and any other state stops the chain.
            if (state == State.UPGRADE_DAMAGE) {
                if (damage < maxDamage) {
                    game.game.playSoundOnce("game/upgradetick");
                    damage++;
                } else {
                    damage = maxDamage;
                    setState(State.UPGRADE_HITPOINTS);
                }
            } else if (state == State.UPGRADE_HITPOINTS) {
                if (hitpoints < maxHitpoints) {
                    game.game.playSoundOnce("game/upgradetick");
                    hitpoints++;
                } else {
                    hitpoints = maxHitpoints;
                    return;
                }
            } else {
                return;
            }
            // Re-arms the next tick after 5 units, which is shorter than the 30-unit start in
            // finishUnlock.
            scheduleTick();
            
        }
    }
    
    public void startUnlock(Date timeUp) {
        unlockTime = timeUp;
        state = State.UNLOCKING;
    }
    
    public void setState(State nextState) {
        state = nextState;
        if (nextState == State.UNLOCKED) {
            // Entering UNLOCKED schedules a JUST_UNLOCKED event after 45 units.
            game.input.addCounterLabel(null, 45, this, "JUST_UNLOCKED");
        }
    }
    
    public void resetProgress() {
        // Counters start at their maxima. After levelUp raises the maxima, the tick chain counts
        // up from these old values.
        hitpoints = maxHitpoints;
        damage = maxDamage;
    }
    
    public void layout(float x, float y) {
        posX = x;
        posY = y;
        labelX = x;
        // Labels sit 10 units below the card and the timer 1 unit above the labels; the button and
        // currency icon are placed relative to the labels.
        labelY = y - 10;
        timerY = labelY + 1;
        buttonSprite.setPosition(labelX, labelY);
        currencySprite.setPosition(labelX + 2, labelY - 1.2f);
        splashSprite.setPosition(x - 2, y - 2);
        heartSprite.setPosition(x - 2, y - 5.5f);
    }
    
    @Override
    public void onEventEnd(int id, String tag) {
        
    }
    
    public void recomputeStats() {
        // Hit points come from valueForColor and damage from rangeForColor, both truncated to int
        // before scaling by level.
        int baseHp = (int) Geometry.valueForColor(ability.type);
        int baseDmg = (int) Geometry.rangeForColor(ability.type);
        maxHitpoints = scaleStat(baseHp, level);
        maxDamage = scaleStat(baseDmg, level);
    }
    
    
    public void onTouch(float x, float y) {
        // Tapping the button while unlocking costs unlockCost gems and unlocks at once. Without
        // enough gems, the shop opens instead.
        if (state == State.UNLOCKING) {
            boolean unlock = Geometry.isInsideRect(buttonSprite, new Vector2(x, y));
            if (unlock) {
                game.game.playSoundOnce("home/clickHomeButton");
                if (game.chest.hasGems(unlockCost)) {
                    game.chest.gems -= unlockCost;
                    setState(State.UNLOCKED);
                    
                    // Finish automatically
                    finishUnlock();
                } else {
                    game.homeCards.openShop();
                }
            }
        }
        // The state is read again here, so a paid unlock, which is now in UPGRADE_DAMAGE, can also
        // finish the chest in the same tap if the point is inside the background on the home
        // screen.
        if (game.getScreen() == MainGame.ScreenState.HOME) {
            if (state == State.UNLOCKED || state == State.UPGRADE_HITPOINTS || state == State.UPGRADE_DAMAGE) {
                boolean upgrade = Geometry.isInsideRect(backgroundSprite, new Vector2(x, y));
                if (upgrade) {
                    game.game.playSoundOnce("home/clickHomeButton");
                    game.chest.finishChest();
                }
            }
        }
    }
    
    public State getState() {
        return state;
    }
    
    public void update() {
        draw(posX, posY);
        Date now = new Date();
        switch (state) {
            case UNLOCKING:
                buttonSprite.draw(spriteBatch);
                // Once the end time has passed, the unlock is free and runs immediately. Returning
                // skips the currency icon, and timerY drops to the label line.
                if (unlockTime.getTime() < now.getTime()) {
                    // timer expired
                    unlockCost = 0;
                    setState(State.UNLOCKED);
                    finishUnlock();
                    timerY = labelY;
                    return;
                }
                currencySprite.draw(spriteBatch);
                long differenceMillis = unlockTime.getTime() - now.getTime();
                // For 90 minutes left: 5400 s gives 1.5 hours, so the cost becomes 2 gems.
                int differenceSeconds = (int) (differenceMillis / 1000);
                float minutes = differenceSeconds / 60f;
                float hours = minutes / 60f;
                unlockCost = MathUtils.ceil(hours);
                break;
            case UNLOCKED:
            case IDLE:
            case UPGRADE_HITPOINTS:
                // UNLOCKED, IDLE and UPGRADE_HITPOINTS fall through to also draw the splash;
                // UPGRADE_DAMAGE draws only the splash.
                heartSprite.draw(spriteBatch);
            case UPGRADE_DAMAGE:
                splashSprite.draw(spriteBatch);
                break;
            case UPGRADE_ABILITY:
                
                break;
        }
    }
    
    /**
     * Counts drawLabels calls and wraps at 1000; it drives the dot animation.
     */
    int animTick = 0;
    
    public void drawLabels() {
        animTick++;
        if (animTick >= 1000) {
            animTick = 0;
        }
        if (state != State.UNLOCKING) {
            GameRenderer.drawCenteredText(spriteBatch, game.playScreen.round.durationFont, "Level " + level, posX * 10, (posY + 6.2f) * 10, 0, 0);
        }
        switch (state) {
            case UNLOCKING:
                GameRenderer.drawCenteredText(spriteBatch, game.chest.timerFont, "FINISH", posX * 10, timerY * 10, 0, 0);
                GameRenderer.drawCenteredText(spriteBatch, game.playScreen.round.durationFont, getTimeLeftText(), posX * 10, (posY - 5.5f) * 10, 0, 0);
                GameRenderer.drawCenteredText(spriteBatch, game.playScreen.round.durationFont, "Upgrading", posX * 10, (posY - 1.7f) * 10, 0, 0);
                
                String upgradingStr = ".";
                // Over each 180 calls, up to 60 shows one dot, 61 to 120 two, and above 120 three.
                long smoothClock = animTick % 180;
                if (smoothClock > 120) {
                    upgradingStr = "...";
                } else if (smoothClock > 60) {
                    upgradingStr = "..";
                }
                GameRenderer.drawCenteredText(spriteBatch, game.playScreen.round.durationFont, upgradingStr, posX * 10, (posY - 3) * 10, 0, 0);
                GameRenderer.drawCenteredText(spriteBatch, game.playScreen.round.harvestedFont, "" + unlockCost, (currencySprite.position.x - 3) * 10, currencySprite.position.y * 10, 0, 0);
                
                break;
            case UPGRADE_HITPOINTS:
            case IDLE:
            case UNLOCKED:
                // These states show hit points and then fall through to damage; UPGRADE_DAMAGE
                // shows only damage.
                game.playScreen.round.minerCountFont.draw(spriteBatch, "" + hitpoints,
                        posX * 10, (posY - 4.7f) * 10);
            
            case UPGRADE_DAMAGE:
                game.playScreen.round.minerCountFont.draw(spriteBatch, "" + damage,
                        posX * 10, (posY - 1.3f) * 10);
                break;
        }
    }
    
    public String getTimeLeftText() {
        // Hours minutes till done
        Date now = new Date();
        long difference = unlockTime.getTime() - now.getTime();
        int differenceSeconds = (int) (difference / 1000);
        // Integer division already floors each part. For 3725 s left: 1 hour, 2 minutes, 5
        // seconds, giving "01:02:05".
        int hours = MathUtils.floor(differenceSeconds / 60 / 60);
        int minutes = MathUtils.floor((differenceSeconds - hours * 60 * 60) / 60);
        int seconds = MathUtils.floor(differenceSeconds - (hours * 60 * 60 + (minutes * 60)));
        String timeStr = "" + hours;
        if (hours < 10) {
            timeStr = "0" + hours;
        }
        timeStr += ":";
        if (minutes < 10) {
            timeStr += "0";
        }
        timeStr += minutes + ":";
        if (seconds < 10) {
            timeStr += "0";
        }
        timeStr += seconds;
        return timeStr;
    }
    
    /** Set the Ability and Level as appropriate. */
    public void levelUp() {
        // Saves both the deck JSON and the chest string after levelling, so the new level and
        // selected type persist together.
        game.chest.selectedType = ability.type;
        level++;
        recomputeStats();
        game.game.profile.setUpgradeData(game.chest.deck.toJson());
        game.chest.saveState();
    }
    
    public void scheduleTick() {
        game.input.addCounterLabel(null, 5, this, "UPGRADE_TICK");
    }
    
    public void finishUnlock() {
        levelUp();
        // The level goes up first, so the damage phase counts toward the new, higher maximum.
        setState(State.UPGRADE_DAMAGE);
        game.input.addCounterLabel(null, 30, this, "UPGRADE_TICK");
    }
}
