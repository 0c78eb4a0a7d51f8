/*
 * Runs a side's base: it owns an indexed list of spawn points, builds new units and pushes them
 * through timed spawn queues, and absorbs damage across three lives. A spawn starts in spawnUnit,
 * which builds the unit with createUnit and passes a SpawnRequest to game.chat through
 * addSpawningAction. The resulting command comes back to handleSpawningAction, which puts the
 * request on the queue of the matching point. Each tick, updateSpawns compares elapsed ticks with
 * the request's duration, then either shows progress as health or finishes the request and hands
 * the unit to its side. A request's delay field is used throughout as the index into spawnPoints.
 */
package ooo.vazana.games.units;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.utils.Array;
import ooo.vazana.games.actor.Bubble;
import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.lobby.SpawnPoint;
import ooo.vazana.games.lobby.SpawnRequest;
import ooo.vazana.games.sprite.AnimatedSprite;
import ooo.vazana.games.sprite.MovableSprite;
import ooo.vazana.games.unit.Unit;
import ooo.vazana.games.action.RemoveSpawningCommand;
import ooo.vazana.games.action.SpawnCommand;
import ooo.vazana.games.action.UnlockSpawnPointCommand;
import ooo.vazana.games.util.Geometry;
import ooo.vazana.games.util.Vector2;

public strictfp class SourceUnit extends Unit 
{
    public static int TILE_SIZE = 40;
    public static float SPEED = 9.3f;
    public static float RADIUS = 7;
    public static int SPAWN_RANGE = TILE_SIZE * 3;
    public Array<SpawnPoint> spawnPoints = new Array<SpawnPoint>();
    public MovableSprite border = null, sprite2 = null;
    public int lives = 3;
    public Array<MovableSprite> healthBars = new Array<MovableSprite>();
    public MovableSprite shield = null;
    float alphaStep = .6f;
    public AnimatedSprite animation;
    public float pulseX, pulseY;

    public SourceUnit(GameWorld game, int id, float x, float y, boolean enemy) 
    {
        // Twelve by twelve base; the enemy's range is replaced by SPEED (9.3) instead of 36.
        super(game, id, enemy, 12, 12, Unit.Type.SOURCE, x, y);
        flying = true;
        range = 36;
        if (enemy) {
            range = SPEED;
        }
        
        // The body sits 0.2 below the given y, and the final flag is true only when the game is
        // not online.
        setBody(game.physics.createBody(size / 2, x, y - 0.2f, (!game.context.online), this));
        
        Animation sFrames = game.assets.getAnimation("atlases/source.atlas", !enemy 
                ? "sourceBlue" : "sourceRed", 95, 0.20000002f);
        sFrames.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);
        
        animation = new AnimatedSprite(sFrames, 7, 7, 1);
        
        animation.setSize(10.2f, 10);
        
        healthBars.add(new MovableSprite(game.assets.getGeneralRegion("sourceHealth"), 9.9f, 1));
        healthBars.add(new MovableSprite(game.assets.getGeneralRegion("sourceHealth"), 9.9f, 1));
        healthBars.add(new MovableSprite(game.assets.getGeneralRegion("sourceHealth"), 9.9f, 1));
        
        // the three health bars form the thirds of a circle
        healthBars.get(0).sprite.setRotation(0);
        healthBars.get(1).sprite.setRotation(120);
        healthBars.get(2).sprite.setRotation(240);
        
        // Pulse coordinates are mirrored for the enemy so both bases line up on their own side of
        // the field.
        pulseX = Geometry.mirrorX(enemy, 13);
        pulseY = Geometry.mirrorY(enemy, 15.5f);
        
        border = new MovableSprite(game.assets.getGeneralRegion("sourceBorder"), 12, 1);
        border.setPosition(x, y);
        stats.attackRange = 500;
        
        sprite.addAnimation("standing", sFrames);
        sprite.addAnimation("dead", sFrames);
        health = 100;
        setState(State.IDLE);
        
        // Spawn points take indices 0 to 3 in this order: one vertical point at (13, 20), then
        // three in a row at y 23 spaced 6.5 apart from x + 9. For example, x = 0 puts them at 9,
        // 15.5 and 22 before mirroring.
        addSpawnPoint(Geometry.mirrorX(enemy, 13), Geometry.mirrorY(enemy, 20), true, true);
        x = x + 9.0f;
        addSpawnPoint(Geometry.mirrorX(enemy, x), Geometry.mirrorY(enemy, 23), false, true);
        addSpawnPoint(Geometry.mirrorX(enemy, x + 6.5f), Geometry.mirrorY(enemy, 23), false, false);
        addSpawnPoint(Geometry.mirrorX(enemy, x + 13.0f), Geometry.mirrorY(enemy, 23), false, false);
    }

    public float percentDone(int startTick, int totalTicks) 
    {
        // Percentage of elapsed ticks, using float division so a zero totalTicks gives infinity or
        // NaN rather than an exception. Example: start 100, total 50, counter 125 gives 25 / 50 *
        // 100 = 50.
        return ((float) game.round.sequenceCounter - (float) startTick) / totalTicks * 100f;
    }

    public Unit createUnit(Unit.Type type, int id, float x, float y) 
    {
        // Miners come from the side's own factory and ignore id; a type with no case here returns
        // null.
        switch (type) {
            case MINER:
                return game.round.getSide(this).createMiner(x, y);
            case GREEN:
                return new GreenUnit(game, id, x, y, enemy);
            case RED:
                return new RedUnit(game, id, x, y, enemy);
            case BLUE:
                return new BlueUnit(game, id, x, y, enemy);
            case PURPLE:
                return new PurpleUnit(game, id, x, y, enemy);
            case YELLOW:
                return new YellowUnit(game, id, x, y, enemy);
        }
        return null;
    }

    public Unit spawnUnit(Unit.Type type, int id, int spawnIndex, int afterTick) 
    {
        // spawnIndex must be a valid index into spawnPoints.
        SpawnPoint spawnPoint = spawnPoints.get(spawnIndex);
        Unit unitSpawn = createUnit(type, id, spawnPoint.position.x, spawnPoint.position.y);
        if (unitSpawn != null) {
            // Own units play a sound and are attached to the point, while enemy units stay hidden
            // until they finish spawning.
            if (!unitSpawn.enemy) 
            {
                game.assets.playUnitSpawn(unitSpawn);
                spawnPoint.assignUnit(unitSpawn);
            } else {
                unitSpawn.setVisible(false);
            }
            addSpawningAction(unitSpawn, spawnIndex, afterTick);
        } else {
            Geometry.logMessage(" ERROR     handleNewUnit unitSpawn is null" + type);
        }
        return unitSpawn;
    }
    

    public void refresh() 
    {
        // Skipped while the HUD has no normal mode.
        if (game.chat.hud.normalMode != null) {
            game.chat.hud.normalMode.refreshAffordability();
            game.chat.hud.normalMode.updateMinerButton();
        }
    }

    public void addSpawnPoint(float x, float y, boolean vertical, boolean queueVertical) 
    {
        spawnPoints.add(new SpawnPoint(game, spawnPoints.size, enemy, x, y, vertical, queueVertical));
    }

    public void finishRequest(SpawnRequest r) 
    {
        SpawnPoint spawnPoint = spawnPoints.get(r.delay);
        // The true flag marks a finished request, unlike the false used when a request is moved to
        // another point.
        spawnPoint.removeRequest(r, true);
    }

    public void startSpawning(SpawnPoint spawnPoint) 
    {
        if (spawnPoint != null) {
            // The unlock is queued at the current tick under the point's typeId, and the point
            // switches to SPAWNING right away.
            game.chat.queueSpawnPointUnlock(this, game.round.sequenceCounter, spawnPoint.typeId);
            Bubble timer = getSpawnTimer();
            spawnPoint.setState(State.SPAWNING);
            // For the own side, the timer button is deselected when the HUD finds no further spawn
            // point for this side.
            if (!enemy && game.chat.hud.normalMode.findSpawnPoint(game.round.getSide(this)) == null) {
                timer.setSelected(false);
            }
        }
    }

    public void handleRemoveSpawningAction(RemoveSpawningCommand action) 
    {
        // Every point and every queue entry is checked, so a target queued in several places is
        // removed from each.
        for (int i1 = 0; i1 < spawnPoints.size; i1++) {
            SpawnPoint spawnPoint = spawnPoints.get(i1);
            for (int i2 = 0; i2 < spawnPoint.queue.size; i2++) {
                SpawnRequest r = spawnPoint.queue.get(i2);
                if (r.unit == action.target) {
                    // The second argument is true only when the request is at the head of its
                    // queue.
                    spawnPoint.removeRequest(r, r == spawnPoint.getFirst());
                    if (i2 == 0) {
                        // Removing the head restarts the point's progress animation.
                        spawnPoint.anim.stateTime = 0;
                    }
                    if (r.unit.type == Type.SPAWN_POINT) {
                        // A cancelled spawn-point request returns the point to BEFORE_SPAWNING and
                        // reselects the spawn timer button, which is button 5 as in getSpawnTimer.
                        spawnPoint.setState(State.BEFORE_SPAWNING);
                        spawnPoint.ready = false;
                        game.chat.hud.normalMode.buttons.get(5).setSelected(true);
                        
                        if (spawnPoint.typeId == 3) {
                            game.round.fighters.remove(spawnPoint);
                        }
                        
                    } else {
                        // Removing a queued unit that is not a spawn point removes it from its
                        // side.
                        game.round.getSide(r.unit.enemy).removeUnit(r.unit, true);
                    }
                }
            }
        }
    }

    public void handleSpawningAction(SpawnCommand action) 
    {
        spawnPoints.get(action.spawnData.delay).addRequest(action.spawnData);
        if (!enemy && action.spawnData.unit.type != Type.MINER && !game.context.online) {
            // Offline only, the newly queued own unit, other than a miner, becomes the selection.
            game.chat.select(action.spawnData.unit, true, false);
        }
    }
    

    public void handleUnlockSpawnPointAction(UnlockSpawnPointCommand action) 
    {
        Geometry.logMessage("handleUnlockSpawnPointAction");
        
        SpawnPoint spawnPoint = spawnPoints.get(action.spawnPointIndex);
        // The unlock duration is the timer button's speed truncated to whole ticks.
        spawnPoint.addRequest(new SpawnRequest(spawnPoint, (int)getSpawnTimer().speed, spawnPoint.typeId));
        spawnPoint.setState(State.SPAWNING);
    }

    public void addUnitToField(Unit unitSpawn, int afterTick) 
    {
        game.chat.queueFieldUnit(this, unitSpawn, afterTick);
    }

    public void addSpawningAction(Unit unit, int spawnPointIndex, int afterTick) 
    {
        // The spawn duration comes from the HUD button for the unit's type.
        Bubble bubble = game.chat.hud.normalMode.buttonFor(unit.type);
        
        Geometry.logMessage("addSpawningAction SPAWN TIME:" + bubble.speed);
        
        game.chat.queueSpawn(this, new SpawnRequest(unit, (int)bubble.speed, spawnPointIndex),
          afterTick, false);
    }

    /**
     * True when the unit is not queued anywhere, or when it is first or second in its point's
     * queue. Position 2 or later returns false.
     */
    public boolean canSpawn(Unit u) 
    {
        SpawnRequest s = findSpawnAction(u);
        if (s != null) {
            SpawnPoint p = spawnPoints.get(s.delay);
            if (p.indexOf(s) < 2) 
            {
                return true;
            }
        } else {
            return true;
        }
        
        return false;
    }

    public Bubble getSpawnTimer() 
    {
        return game.chat.hud.normalMode.buttons.get(5);
    }

    public SpawnRequest findSpawnAction(Unit u) 
    {
        // Returns the first identity match, searching points in index order and each queue from
        // the front.
        for (SpawnPoint p : spawnPoints) {
            for (SpawnRequest s : p.queue) {
                if (s.unit == u) {
                    return s;
                }
            }
        }
        return null;
    }

    @Override
    public void setAlpha(float alpha) 
    {
        super.setAlpha(alpha);
        // Fading the base also fades every spawn point and the border.
        for (SpawnPoint p : spawnPoints) {
            p.setAlpha(alpha);
        }
        border.setAlpha(alpha);
    }

    public void moveUnit(SpawnRequest spawnRequest) 
    {
        // Sends the finished unit to the rally point of the spawn point found through its delay
        // index.
        SpawnPoint spawnPoint = spawnPoints.get(spawnRequest.delay);
        Vector2 rallyPoint = spawnPoint.rallyPoint;
        game.chat.moveUnit(spawnRequest.unit, rallyPoint.x, rallyPoint.y, false, false, false);
    }

    public void setSpawnPointIdle(SpawnPoint s) 
    {
        s.setState(State.IDLE);
        s.setReady(true);
        // A point that is now free and empty, and is not a miner point, pulls one waiting request
        // from another point.
        if (!s.miner && s.queue.size == 0) {
            transferWaitingSpawn(s);
        }
    }

    public void updateSpawns() 
    {
        for (SpawnPoint s : spawnPoints) {
            if (s.assigned != null) {
                // A unit assigned to the point slides right by step each tick once more than three
                // ticks have passed, until it reaches savedSize.
                if (s.timer > 3 && s.assigned.getX() < s.savedSize) {
                    s.assigned.setX(s.assigned.getX() + s.step);
                }
                s.timer++;
            }
            SpawnRequest spawnRequest = s.getFirst();
            if (spawnRequest != null) 
            {
                // Example with order 200 and priority 60: at counter 233, 27 ticks before the end,
                // the HUD selection is cleared if it is this request, and at counter 260 or later
                // the request finishes.
                if (game.round.sequenceCounter - spawnRequest.order == spawnRequest.priority - 27
                        && spawnRequest == game.chat.hud.selectedSpawn) {
                    game.chat.hud.selectedSpawn = null;
                }
                if (game.round.sequenceCounter - spawnRequest.order >= spawnRequest.priority) 
                {
                    if (!enemy) {
                        game.chat.hud.normalMode.decrementCounter(spawnRequest);
                    }
                    Geometry.logMessage("FINISHED SPAWN!" + spawnRequest.delay + " unitSpawn:" + spawnRequest.unit.toString());
                    finishRequest(spawnRequest);
                    // Health had been standing in for progress, so it is reset to full once the
                    // spawn finishes.
                    spawnRequest.unit.health = 100;
                    s.anim.stateTime = 0;
                    if (!enemy) {
                        game.assets.playMoveSound(spawnRequest.unit);
                    }
                    spawnRequest.unit.setState(State.IDLE);
                    if (spawnRequest.unit.type == Type.MINER) 
                    {
                        // The cast relies on units of type MINER being MinerUnit instances.
                        game.round.getSide(spawnRequest.unit).addMiner((MinerUnit) spawnRequest.unit);
                    } else if (spawnRequest.unit.type == Type.SPAWN_POINT) 
                    {
                        setSpawnPointIdle(s);
                    } else {
                        if (!enemy && !game.context.online) {
                            game.physics.attachUnitLight(spawnRequest.unit.getBody(), spawnRequest.unit);
                        }
                        game.round.getSide(spawnRequest.unit).addUnit(spawnRequest.unit);
                        if (spawnRequest.unit.steering.commands.size == 0) 
                        {
                            // Enemy units only get moved to the rally point here while the AI
                            // opponent is active.
                            if (!enemy || game.context.aiController.isActive()) {
                                moveUnit(spawnRequest);
                            }
                        }
                    }
                } else 
                {
                    // While waiting, health shows progress: with order 200 and priority 60,
                    // counter 230 gives 50.
                    spawnRequest.unit.health = percentDone(spawnRequest.order, spawnRequest.priority);
                    spawnRequest.unit.updateHealthFrame();
                }
            }
        }
    }

    public void transferWaitingSpawn(SpawnPoint spawnPointFinished) 
    {
        // Starts at index 1, so point 0 never gives up a request. Only the first point with more
        // than one request gives one up, and at most one request moves per call.
        for (int i1 = 1; i1 < spawnPoints.size; i1++) {
            if (spawnPointFinished != spawnPoints.get(i1) && spawnPoints.get(i1).queue.size > 1) {
                Geometry.logMessage(spawnPointFinished.typeId + ":" + spawnPoints.get(i1).typeId);
                // The second entry is taken so the point's head, which is already in progress,
                // stays where it is.
                SpawnRequest r = spawnPoints.get(i1).queue.get(1);
                spawnPoints.get(i1).removeRequest(r, false);
                // The moved request is retargeted so that later lookups through delay reach the
                // finished point.
                r.delay = spawnPointFinished.typeId;
                spawnPointFinished.addRequest(r);
                spawnPoints.get(i1).queued--;
                Geometry.logMessage("checkWaitingFromOtherSpawnPoints");
                spawnPointFinished.queued++;
                return;
            }
        }
    }

    @Override
    public void applyDamage(float damage) 
    {
        takeDamage(damage);
        
        // Life loss happens only while lives remain; once lives reach 0, damage still goes through
        // takeDamage.
        if (health <= 0 && lives > 0) 
        {
            // The bar removed is chosen by lives: 3 selects bar 0, 2 selects bar 1 and 1 selects
            // bar 2.
            MovableSprite healthBar = healthBars.get(3 - lives);
            lives--;
            // Excess damage carries into the next life: health of -20 becomes 80. Losing the last
            // life leaves health at 0.
            health = lives >= 1 ? 100 + health : 0;
            // Every life lost scores a point for the opposing side.
            game.round.getSide(!enemy).score++;
            game.playArcEffect(game.round.getSide(!enemy), healthBar, lives + "_" + (enemy ? "1" : "0"));
            if (lives > 0) {
                game.assets.playSoundOnce("game/score");
            }
        }
        updateHealthFrame();
    }

    public void render(float delta) 
    {
        for (SpawnPoint s : spawnPoints) 
        {
            if (s.assigned != null) {
                game.renderer.drawUnit(s.assigned, 0);
            }
            for (int i1 = 0; i1 < s.queue.size; i1++) 
            {
                // Only the first level entries of each queue are drawn, stacked downward by lift
                // per position.
                if (i1 < s.level) 
                {
                    SpawnRequest r = s.queue.get(i1);
                    if (r != null)
                    {
                        r.unit.setPosition(s.position.x, s.position.y - i1 * s.lift);
                        if (r.unit.damaged) {
                            game.renderer.drawHighlight(r.unit);
                        }
                        game.renderer.drawUnit(r.unit, 0);
                        if (i1 == 0) 
                        {
                            // The head gets the progress animation, except for spawn-point
                            // requests, plus its status icons.
                            if (r.unit.type != Type.SPAWN_POINT) {
                                s.anim.setX(r.unit.getX() + 1.5f);
                                s.anim.draw(game.assets.getBatch(), r.unit.position.x, r.unit.position.y, delta);
                            }
                            game.renderer.drawStatusIcons(r.unit);
                        }
                        // The close icon goes over the selected request, or over the selected unit
                        // whenever that unit is a miner. If neither applies, the second entry
                        // shows the wait icon.
                        if (game.chat.hud.selectedSpawn != null
                                && (game.chat.hud.selectedSpawn == r || game.chat.hud.selectedSpawn.unit.type == Type.MINER)) {
                            game.chat.hud.close.drawAt(game.assets.getBatch(),
                                    game.chat.hud.selectedSpawn.unit.position.x, game.chat.hud.selectedSpawn.unit.position.y);
                        } else if (i1 == 1) {
                            game.chat.hud.wait.drawAt(game.assets.getBatch(), r.unit.position.x, r.unit.position.y);
                        }
                    }
                }
            }
        }
    }
}
