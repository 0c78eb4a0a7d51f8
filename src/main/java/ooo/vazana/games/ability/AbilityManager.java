/*
 * Drives a unit's ability shot through its states and keeps the target markers drawn for shots
 * that have been aimed. handleAbilityState opens or cancels the ability menu. activateAbility
 * picks a target point, clamps it to range and sends the command. fireAbility launches the shot
 * from a received command, and updateAbility runs each tick until a FIRING shot is handed to the
 * bullet list. Markers live in the abilities list: addAbility adds them, drawAbilities draws them
 * and removeAbilities clears them per owner. minY, maxY and ascending belong to the manager, not
 * to a unit, and are reset whenever any unit's menu opens.
 */
package ooo.vazana.games.ability;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.sprite.MovableSprite;
import ooo.vazana.games.unit.Unit;
import ooo.vazana.games.action.AbilityCommand;
import ooo.vazana.games.bullet.Bullet;
import ooo.vazana.games.bullet.BulletSpawn;
import ooo.vazana.games.bullet.ability.AbilityBullet;
import ooo.vazana.games.util.Geometry;
import ooo.vazana.games.util.Vector2;

/**
 * Tracks ability targeting and the target markers drawn on screen
 */
public strictfp class AbilityManager
{

    /**
     * minY and maxY bound the hover bob in updateAbility; both are set to the shot's baseY when
     * the menu opens.
     */
    float minY = 0;
    float maxY = 0;
    /**
     * One BulletSpawn per aimed ability, holding owner, point and bullet type.
     */
    Array<BulletSpawn> abilities = new Array<BulletSpawn>();
    GameWorld game;
    MovableSprite greenTarget;
    MovableSprite redTarget;
    MovableSprite purpleTarget;
    MovableSprite blueTarget;
    public MovableSprite circleSprite;
    /**
     * Direction of the hover bob; it flips when currentY passes minY or maxY in updateAbility.
     */
    boolean ascending = true;

    public AbilityManager(GameWorld game)
    {
        this.game = game;
        greenTarget = loadSprite("greentarget");
        redTarget = loadSprite("redtarget");
        purpleTarget = loadSprite("purpletarget");
        blueTarget = loadSprite("bluetarget");
        // Moved onto the shot's position each time the ability menu opens from IDLE.
        circleSprite = new MovableSprite(game.assets.getGeneralRegion("abilitySelectCircle"), 3f, 1);
    }


    public MovableSprite loadSprite(String code)
    {
        return new MovableSprite(game.assets.getGeneralRegion(code), 2.4f, 1);
    }

    /**
     * Maps an ability bullet type to its marker colour; any type other than the four ability types
     * falls back to the green marker.
     */
    public MovableSprite getTargetSprite(Bullet.BulletType type)
    {
        switch(type)
        {
            case ABILITY_HEAL:
                return greenTarget;
            case ABILITY_ELECTRICITY:
                return redTarget;
            case ABILITY_POINT:
                return purpleTarget;
            case ABILITY_FREEZE:
                return blueTarget;

        }
        return greenTarget;
    }


    public void drawAbilities(SpriteBatch batch)
    {
        for(BulletSpawn pair : abilities)
        {
            // A marker is hidden while its owner is invisible or no longer holds an ability, which
            // is the case once updateAbility has launched the shot and nulled it.
            if(pair.owner.getVisible()){
                if(pair.owner.ability !=null)
                    getTargetSprite(pair.type).drawAt(batch, pair.x, pair.y);
            }
        }
    }

    /**
     * Update targeting ability ui
     */
    public void handleAbilityState(Unit candidate)
    {
        AbilityBullet abilityShot = candidate.ability;
        if(abilityShot == null)
            return;

        // From IDLE the shot moves to ABILITY_ACTION_MENU, the ring and bob bounds reset, and the
        // shared tail below then moves it straight on to ABILITY_READY and selects the unit. A
        // call while ABILITY_READY cancels through the menu instead. Every other state is ignored.
        switch(abilityShot.getState())
        {
            case ABILITY_READY:
                game.chat.abilityMenu.release(true);
                return;
            case ABILITY_ACTION_MENU:
                break;
            case IDLE:
                abilityShot.setState(Bullet.BulletState.ABILITY_ACTION_MENU);
                circleSprite.setPosition(abilityShot.position);
                minY = abilityShot.baseY;
                maxY = abilityShot.baseY;
                ascending= false;
                break;

            default:
                return;

        }

        abilityShot.setState(Bullet.BulletState.ABILITY_READY);
        game.chat.abilityMenu.select(candidate);
    }

    /**
     * Retarget ability
     */
    public void activateAbility(Unit candidate, float x, float y)
    {
        float targetX = x;
        float targetY = y;

        // Own units snap the tapped point to the nearest unit: GREEN searches the left side, other
        // types the right, and RED keeps the raw point. Enemy calls keep x and y as given.
        if(!candidate.enemy)
        {
            Geometry.logMessage("ACTIVATING ABILITY");

            boolean isRightSide = true;
            switch (candidate.type)
            {
                case GREEN:
                    isRightSide = false;
                    break;
            }

            if(candidate.type != Unit.Type.RED)
            {
                Unit selectedUnit = game.chat.units.findNearestUnit(x, y, isRightSide, false);
                Geometry.logMessage("TargetUnit:" + selectedUnit);
                if (selectedUnit != null)
                {
                    targetX = selectedUnit.position.x;
                    targetY = selectedUnit.position.y;
                }
            }
        }

        // Rounds to whole units before the range check and before the point is sent.
        targetX = Math.round(targetX);
        targetY = Math.round(targetY);

        Vector2 target = new Vector2(targetX,  targetY);
        float dist = Geometry.distanceBetween(target.copy(), candidate.getPosition());

        // Checked against half of ability.range. With range 20, a target at distance 12 lies
        // between 10 and 14 and is pulled back onto the radius-10 circle in the same direction; at
        // 14 or more the action ends, and an own unit is reselected with the overlay shown at the
        // target instead of firing.
        if(dist > candidate.ability.range/2)
        {
            if (dist < candidate.ability.range/2 + 4 )
            {
                Vector2 originRound = candidate.getPosition();

                Vector2 direction = target.sub(originRound);
                final Vector2 originRadial = Geometry.pointOnCircle(originRound, candidate.ability.range/2, direction.angleRad());
                targetX = Math.round(originRadial.x);
                targetY = Math.round(originRadial.y);
            }
            else
            {
                endAbilityAction(candidate.ability);
                if (!candidate.enemy)
                {
                    game.renderer.setSelectedUnit(candidate);
                    game.chat.select(candidate, true, false);
                    game.renderer.overlay.show(targetX, targetY);
                }
                return;
            }
        }

        // Only own units place a marker and play the throw here; enemy markers are added in
        // fireAbility when their command arrives.
        if (!candidate.enemy)
        {
            // send ability
            this.addAbility(candidate, targetX, targetY, game.chat.units.abilityTypeOf(candidate));
            game.assets.playAbilityThrow(candidate);
        }

        // Both sides send the command, stamped with the match's current sequenceCounter.
        game.chat.sendCommand(candidate, null, new Vector2(targetX, targetY), MatchController.sequenceCounter, false);
    }

    /**
     * Adds a target marker for an ability
     */
    public void addAbility(Unit sender, float x, float y, Bullet.BulletType type)
    {
        BulletSpawn spawn = new BulletSpawn(sender, x, y, type);
        abilities.add(spawn);
    }

    /**
     * Send message to shoot
     */
    public void fireAbility(Unit sender, AbilityCommand shot)
    {
        // Launches the shot from a received command, then drops that command from the steering
        // queue by identity.
        sender.setState(Unit.State.FIRE_ABILITY);
        sender.paused = false;

        sender.ability.fire(shot);
        sender.steering.commands.removeValue(shot, true);

        if(sender.enemy)
            addAbility(sender, shot.position.x, shot.position.y, game.chat.units.abilityTypeOf(sender));
    }

    /**
     * Ability shooting stopped
     */
    public void endAbilityAction(AbilityBullet shot)
    {
        // Releases the menu without cancelling; a shot already FIRING keeps its state, any other
        // returns to IDLE.
        game.chat.abilityMenu.release(false);
        // keep firing
        if(shot.getState() != Bullet.BulletState.FIRING)
            shot.setState(Bullet.BulletState.IDLE);
    }


    public void updateAbility(Unit candidate)
    {
        AbilityBullet abilityShot = candidate.ability;
        // Advances the shot first, so the checks below read this tick's values.
        abilityShot.update();

        switch(abilityShot.getState())
        {
            case ABILITY_ACTION_MENU:
            {
                // Both branches end the call; the menu state changes nothing here.
                if(abilityShot.currentY > abilityShot.baseY)
                    return;
                break;
            }
            case ABILITY_HOVERING:
                // Counts hover ticks; at 20 the shot returns to IDLE, and the bob direction below
                // is still updated on that tick.
                abilityShot.cooldown++;
                if(abilityShot.cooldown  >= 20) {
                    abilityShot.setState(Bullet.BulletState.IDLE);
                }
                // While ascending, currentY at or above minY flips to descending; while
                // descending, currentY at or below maxY flips back.
                if(ascending)
                {
                    if(abilityShot.currentY < minY)
                        return;
                    else
                        ascending = false;
                }
                else
                {
                    if (abilityShot.currentY > maxY)
                            return;
                    else
                        ascending = true;
                }

                return;
            case FIRING:
                // Waits until the shot's ticks reach its effect's spawnDelay, then launches the shot
                // once. Nulling the unit's ability afterwards means later calls need a new shot.
                if(abilityShot.ticks < abilityShot.effect.spawnDelay)
                    return;
                else{
                    candidate.setState(Unit.State.IDLE);

                    // The marker for this shot stays in the list, but drawAbilities stops drawing
                    // it once ability is null.
                    game.chat.bullets.addBullet(abilityShot);

                    game.assets.playSoundOnce("game/launchAbility");
                    candidate.ability = null;
                    candidate.selectable= true;
                }

                break;
        }
    }


    /**
     * Removes all target markers placed by the given unit
     */
    public void removeAbilities(Unit owner)
    {
        // Walks backwards, so a removal does not shift the markers still to visit.
        for(int i = abilities.size - 1; i >= 0; i--)
        {
            BulletSpawn pair = abilities.get(i);
            if(pair.owner == owner)
            {
                // Compares by identity, so only this spawn object is removed even if another has
                // equal values.
                abilities.removeValue(pair, true);
            }
        }
    }
}
