package ooo.vazana.games.ability;

import ooo.vazana.games.actions.EventListener;
import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.sprite.MovableSprite;
import ooo.vazana.games.stats.CardDeck;
import ooo.vazana.games.unit.Unit;
import ooo.vazana.games.action.LockOnCommand;
import ooo.vazana.games.action.UnitCommand;
import ooo.vazana.games.units.MinerUnit;
import ooo.vazana.games.units.SourceUnit;
import ooo.vazana.games.util.Geometry;
import ooo.vazana.games.util.Vector2;

public class PlayerShip implements EventListener {

    public int capacity;
    public MovableSprite avatar;
    public MovableSprite body;
    public MovableSprite trail;
    public MovableSprite shield;
    public MovableSprite hitSprite;
    public CardDeck deck;
    public GameWorld game;
    public SourceUnit source;
    public Vector2 primaryPos;
    public Vector2 secondaryPos;
    public int level;
    public int spawnCount;
    public int streak;
    int points ;
    public boolean isRight;
    float trailX;
    float trailY;
    int targetCount;

    com.badlogic.gdx.utils.Array<MinerUnit> miners;
    com.badlogic.gdx.utils.Array<Unit> units;
    com.badlogic.gdx.utils.Array<Unit> deadUnits;
    public int score;
    public int limit;
    private float ranking;
    public int arcMoves;
    public int unlockedFighters;
    float baseX;
    float baseY;


    public PlayerShip(GameWorld game, boolean isRight, float rank) {

        miners = new com.badlogic.gdx.utils.Array<MinerUnit>();
        units = new com.badlogic.gdx.utils.Array<Unit>();
        deadUnits = new com.badlogic.gdx.utils.Array<Unit>();
        score = 0;
        arcMoves = 0;
        body = null;
        trail = null;
        hitSprite = null;
        spawnCount = 0;
        shield = null;
        level = 3;
        streak = 0;
        targetCount = 0;
        trailX = -1;
        trailY = -1;
        ranking = rank;
        capacity = 10000;
        limit = 12;
        points = 2;
        this.isRight = isRight;
        this.game = game;
        // The left side uses the deck from the profile. The right side builds a fresh deck
        // loaded with null.
        if(!isRight) {
            deck = game.context.chest.deck;
            hitSprite = new MovableSprite(game.assets.getGeneralRegion("blueGetHit"), 6f, 6f, 0.4f);
        } else {
            deck = new CardDeck(game.context);
            deck.load(null);
            hitSprite = new MovableSprite(game.assets.getGeneralRegion("redGetHit"), 6f, 6f, 0.4f);
        }


        shield = new MovableSprite(game.assets.getGeneralRegion("facebookCircle"), game.assets.facebookAvatar.avatarWidth + 0.2f, 1f);

        baseX = 27f;
        baseY = Geometry.mirrorY(isRight, 20f);
        // The unit id differs by side: 1001 for the right side and 1 for the left.
        source = new SourceUnit(game, isRight ? 1001 : 1, baseX, baseY, isRight);

        primaryPos = new Vector2(
          Geometry.mirrorX(isRight, 11f),
          source.pulseY
        );

        secondaryPos = new Vector2(
          Geometry.mirrorX(isRight, 7.8f),
          Geometry.mirrorY(isRight, 13.3f)
        );

        body = new MovableSprite(game.assets.getGeneralRegion("star"), 14f, 14f, 1f);
        trail = new MovableSprite(game.assets.getGeneralRegion("dot1"), 7.5f, 1f);

        // The right side's body sits at the tower position. The left side's body is placed on the
        // source unit.
        body.setPosition(isRight ? Geometry.towerSize() : source.position);
        trail.setPosition(source.position.x, source.position.y);
    }

    public MinerUnit createMiner(float x, float y) {
        return new MinerUnit(game, 100, x, y, isRight, nextPosition());
    }

    public void setRanking(float ranking) {
        Geometry.logMessage("SET RANKING:" + ranking);
        this.ranking = ranking;
    }

    public void addPoints(int points) {
        this.points += points;
    }

    @Override
    public void onEventStart(int actor, String message) {
        if(message.startsWith("ARC_MOVE")) {
            arcMoves ++;
        }
    }

    @Override
    public void onEventEnd(int actor, String message) {

    }

    public void loadAvatar(String fid) {
        if(fid != null) {

            game.assets.facebookAvatar.loadAvatar(this, fid);
        }
    }

    public void addUnit(Unit e) {
        units.add(e);
    }

    /**
     * The physics body is always destroyed. The light is removed only when remove is
     * true.
     */
    public void removeUnit(Unit e, boolean remove) {
        deadUnits.removeValue(e, true);
        e.steering.commands.clear();
        game.chat.selected.removeValue(e, true);
        if(remove) {
            removeLight(e);
        }

        game.physics.world.destroyBody(e.getBody());
    }

    public void addMiner(MinerUnit miner) {
        miners.add(miner);
    }

    public boolean isUltimateReady() {
        return (level >= 20);
    }

    /**
     * Returns true only when an avatar is set and was drawn this frame. The shield is drawn on top
     * of the avatar at the same point.
     */
    public boolean draw(com.badlogic.gdx.graphics.g2d.SpriteBatch batch) {
        body.draw(batch);
        if(avatar != null) {
            avatar.drawAt(game.assets.getBatch(), getAvatarX(), getAvatarY());
            drawShield();
            return true;
        }

        return false;
    }

    public void addMinerAt(float x, float y) {
        addMiner(createMiner(x, y));
    }

    public void subPoints(int points) {
        this.points -= points;
    }

    /**
     * Checks commands held by the opposing side's units. Only active LOCKED_ON commands aimed at
     * the given unit are dropped, and each holder is stopped.
     */
    public void clearLocks(Unit unit) {
        for (Unit enemy: game.round.getSide(!isRight).getUnits()) {
            for(int i = enemy.steering.commands.size - 1; i >= 0; i--) {
                UnitCommand command = enemy.steering.commands.get(i);
                if(command.type == UnitCommand.CommandType.LOCKED_ON) {
                    if (game.chat.isActive(command)) {
                        LockOnCommand loc = (LockOnCommand) command;
                        if (loc.target == unit) {
                            enemy.steering.commands.removeValue(loc, true);
                            enemy.stop(true);
                        }
                    }
                }
            }

        }
    }

    public boolean isComboReady() {
        return (streak >= 6);
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    /**
     * Moves the unit from units to deadUnits before resetting its state. This lets clearLocks,
     * run last, see the final state.
     */
    public void killUnit(Unit e) {
        units.removeValue(e, true);
        deadUnits.add(e);
        e.setState(Unit.State.DEAD);
        e.stats.startTick = 0;
        e.stats.endTick = 1;
        e.paused = false;
        // Clears any renderer mode still pointing at the dead unit so it is not drawn as selected.
        if (game.renderer.primaryUnit == e) {
            game.renderer.setSelectedUnit(null);
        }
        if (game.renderer.secondaryUnit == e) {
            game.renderer.secondaryUnit = null;
        }
        if (! e.enemy) {
            game.chat.selected.removeValue(e, true);
        }
        e.onStop();
        // Every kill lowers the streak, which can go below zero. isComboReady needs a streak of 6
        // or more.
        streak--;
        game.chat.tracker.removeOverlap(e);
        clearLocks(e);
    }

    public int getRankingRounded() {
        return Math.round(ranking);
    }

    public void removeLight(Unit unit) {
        if(unit.sprite.light != null) {
            unit.sprite.light.remove();
            unit.sprite.light = null;
        }
    }

    public float getRanking() {
        return ranking;
    }

    /**
     * Sets how many starting miners to add. The default is 3 and the tutorial uses 0. Against the AI a right side
     * ranked 1 or 2 gets that many.
     */
    public void updateState() {
        score = 0;
        targetCount = 3;
        if(game.context.firstLaunch) {
            targetCount = 0;
            return;
        }

        if(game.context.aiController.isActive()) {
            if(isRight) {
                if (getRankingRounded() == 1) {
                    targetCount = 1;
                } else if (getRankingRounded() == 2) {
                    targetCount = 2;
                }
            }
        }
    }

    public void addStartingMiners() {

        // The size check runs once per call and each call adds three miners. So miners.size can
        // end up to 2 above targetCount.
        if(miners.size < targetCount) {
            addMinerAt(primaryPos.x, primaryPos.y);
            // The two extra miners step 3 units away from the primary point. The right side's go toward
            // +x and the left side's toward -x.
            if(!isRight) {
                addMinerAt(primaryPos.x - 3, primaryPos.y);
                addMinerAt(primaryPos.x - 6, primaryPos.y);
            } else {
                addMinerAt(primaryPos.x + 3, primaryPos.y);
                addMinerAt(primaryPos.x + 6, primaryPos.y);
            }
        }
    }

    // Spreads miners left and right around x = 27 in steps of 2, starting over every 5 miners
    public float nextArcX() {
        // Multiples of 5 include 0, so the first miner also starts a new spread. createMiner calls
        // this before the miner is added, so size counts the miners added before this one.
        if(miners.size % 5 == 0) {
            trailX = -1;
            trailY = -1;
        }

        if (trailX == -1) {
            trailX = 27f;
            trailY = 27f;
            return trailX;
        } else if((27f - trailX) > (trailY - 27f)) {
            trailY += 2;
            return trailY;
        } else {
            trailX = trailX - 2;
            return trailX;
        }
    }

    /**
     * The y value is mirrored per side. x comes from the arc spread.
     */
    public Vector2 nextPosition() {
        return new Vector2(nextArcX(), Geometry.mirrorY(isRight, 3.6f));
    }

    public com.badlogic.gdx.utils.Array<MinerUnit> getMiners() {
        return miners;
    }

    public com.badlogic.gdx.utils.Array<Unit> getUnits() {
        return units;
    }

    public com.badlogic.gdx.utils.Array<Unit> getDeadUnits() {
        return deadUnits;
    }

    /**
     * The avatar is anchored 6 units above the body's position.
     */
    public float getAvatarY() {
        return body.position.y + 6;
    }

    public float getAvatarX() {
        return body.position.x;
    }

    public void drawShield() {
        shield.drawAt(game.assets.getBatch(), getAvatarX(), getAvatarY());
    }

}
