/*
 * Draws one battle frame for both teams through the shared sprite batch. Unit positions are
 * interpolated first, then towers, units, highlights, hit flares and the wobble of dying units are
 * drawn, and bullets and abilities come last. render runs these steps in a fixed order, and units
 * held in primaryUnit or secondaryUnit are left out of the team pass and drawn later, so they land
 * over the rest. Fade and highlight timing compares MatchController.sequenceCounter with tick
 * fields on each unit. init must run before overlay is used, because the constructor leaves it
 * null.
 */
package ooo.vazana.games.m.control;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;

import ooo.vazana.games.ability.MatchController;
import ooo.vazana.games.ability.PlayerShip;
import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.lobby.SpawnPoint;
import ooo.vazana.games.sprite.AbilityRangeIndicator;
import ooo.vazana.games.sprite.MovableSprite;
import ooo.vazana.games.sprite.TargetMarker;
import ooo.vazana.games.unit.Unit;
import ooo.vazana.games.units.MinerUnit;
import ooo.vazana.games.units.SourceUnit;
import ooo.vazana.games.bullet.Bullet;
import ooo.vazana.games.util.Vector2;

public class BattleRenderer {

    /**
     * Number of ticks a hit flare stays visible after a shot; updateFade uses it for both the time
     * window and the alpha step.
     */
    public static int fadeTicks = 6;
    /**
     * Degrees added to the body angle of non-flying units before drawing.
     */
    public static float rotationOffset = 270f;

    SpriteBatch spriteBatch;
    public AbilityRangeIndicator abilityRange;
    GameWorld game;
    public TargetMarker overlay;
    public MovableSprite smokeEffect;
    public Sprite movePointSprite;
    /**
     * The selected unit, set through setSelectedUnit; secondaryUnit is drawn the same way but is
     * assigned directly.
     */
    public Unit primaryUnit = null;
    public Unit secondaryUnit = null;

    public BattleRenderer(GameWorld game) {
        this.game = game;
        this.spriteBatch = game.assets.getBatch();
        this.movePointSprite = new Sprite(game.assets.getGeneralRegion("movePoint"));
        this.abilityRange = new AbilityRangeIndicator(game, 30f);
        this.smokeEffect = new MovableSprite(game.assets.getGeneralRegion("smoke"), 12, 1f);
    }

    public void init() {
        overlay = new TargetMarker(game);
    }

    public void render(float delta) {

        // Positions are interpolated before anything is drawn, so every draw call below uses this
        // frame's positions.
        updateUnitPositions(game.round.leftTeam);
        updateUnitPositions(game.round.rightTeam);

        updateTower(game.round.leftTeam.source, delta);
        updateTower(game.round.rightTeam.source, delta);

        // Left-team highlights are drawn before both teams' units and right-team highlights after
        // them, so left circles sit under units and right circles over them.
        drawHighlights(game.round.leftTeam);

        updateAll(game.round.rightTeam, delta);
        updateAll(game.round.leftTeam, delta);
        drawHighlights(game.round.rightTeam);
        updateUnits(game.round.rightTeam, delta);
        updateUnits(game.round.leftTeam, delta);

        // a selected unit whose ability is ready is drawn last, above the effect layer
        boolean primaryDrawn = false;
        // If the selected unit has no ability, or its ability is in any state other than
        // ABILITY_READY, it is drawn now, before bullets. Otherwise the flag stays false and the
        // unit is drawn after bullets.
        if (primaryUnit != null) {
            if (primaryUnit.ability == null || primaryUnit.ability.getState() != Bullet.BulletState.ABILITY_READY) {
                renderOptionalUnit(delta, primaryUnit);
                primaryDrawn = true;
            }
        }
        renderOptionalUnit(delta, secondaryUnit);

        // Bullets render between the two selected-unit passes, which is what puts a unit with a
        // ready ability above them.
        game.chat.bullets.update(delta);

        if (!primaryDrawn) {
            renderOptionalUnit(delta, primaryUnit);
        }


        game.chat.abilityCaster.drawAbilities(game.assets.getBatch());
    }

    /**
     * Draws a unit outside the team pass and adds its highlight circle when its damaged flag is
     * set; null is ignored, so render can pass an empty slot.
     */
    public void renderOptionalUnit(float delta, Unit unit) {
        if (unit != null) {
            updateUnit(unit, delta);
            if (unit.damaged) {
                drawHighlight(unit);
            }
        }
    }

    /**
     * Switching selection clears the old unit's selectable flag and ends its ability action. It
     * then sets damaged on the new unit, which makes its highlight circle draw, and sets
     * selectable. Passing the current unit does nothing, and passing null only clears the old one.
     */
    public void setSelectedUnit(Unit unit) {
        if (unit == primaryUnit) {
            return;
        }
        if (primaryUnit != null) {
            primaryUnit.selectable = false;
            if (primaryUnit.ability != null) {
                game.chat.abilityCaster.endAbilityAction(primaryUnit.ability);
            }
        }
        primaryUnit = unit;
        if (primaryUnit != null) {
            primaryUnit.damaged = true;
            primaryUnit.selectable = true;
        }
    }

    /**
     * Draws the selection ring unless the unit is still spawning, then the body, then the hit
     * flare at one less than the unit size.
     */
    public void updateUnit(Unit unit, float delta) {
        if (unit.getState() != Unit.State.SPAWNING && unit.getVisible()) {
            unit.sprite.ring.draw(game.assets.getBatch(), unit.position.x, unit.position.y);
        }
        drawIfVisible(unit, delta);
        updateFade(unit, unit.size - 1);
    }

    /**
     * The border is drawn even for a destroyed or hidden tower; the body, flare, avatar and spawn
     * points are drawn only while it is alive and visible.
     */
    public void updateTower(SourceUnit unit, float delta) {

        unit.border.draw(game.assets.getBatch());

        if (unit.health <= 0 || (unit.getVisible() == false)) {
            return;
        }

        unit.animation.draw(game.assets.getBatch(), unit.position.x, unit.position.y, delta);
        updateFade(unit, 7f);

        game.chat.hud.avatar.render(game.assets.getBatch(), unit);
        // Spawn points and the energy pulse are drawn only while the match is in the STARTED
        // state.
        if (game.round.state == MatchController.MatchState.STARTED) {
            for (SpawnPoint region : unit.spawnPoints) {
                region.render(game.assets.getBatch(), delta);
            }
            game.chat.hud.energyPulse.draw(game.assets.getBatch(), unit.pulseX, unit.pulseY, delta);
        }

    }

    /**
     * Ground units get a copy of reversePosition as their interpolation start. Miners take their
     * position from the physics body, and their reversePosition then refers to that same Vector2
     * object.
     */
    public void restorePositions(PlayerShip player) {
        for (Unit unit : player.getUnits()) {
            if (!unit.flying) {
                unit.prevPosition = unit.reversePosition.copy();
            }
        }

        for (MinerUnit miner : player.getMiners()) {
            miner.position = new Vector2(miner.getBody().getPosition().x,
                    miner.getBody().getPosition().y);
            miner.reversePosition = miner.position;
        }
    }

    /**
     * Health labels show only for visible units that are damaged but alive, during a started
     * match; a unit at 100 or at 0 health gets none.
     */
    public void updateUnits(PlayerShip player, float delta) {

        for (Unit unit : player.getUnits()) {
            if (unit.getVisible() && unit.health > 0 && unit.health < 100 &&
                    game.round.state == MatchController.MatchState.STARTED) {
                drawStatusIcons(unit);
            }
        }
    }


    /**
     * Example: a ground unit whose body angle is pi/2 radians gives 90 + 270 = 360 degrees, while
     * a flying unit with the same angle gives 90.
     */
    public float getRotationDegrees(Unit unit) {
        float offset = unit.flying ? 0 : BattleRenderer.rotationOffset;
        // body angle is in radians
        return (offset + unit.getBody().getAngle() * MathUtils.radiansToDegrees);
    }

    /**
     * Flying units are skipped. For the rest, the drawn position is the blend from prevPosition
     * toward getPosition() by game.interpolation, and the body is moved to that point with its
     * angle kept.
     */
    public void updateUnitPositions(PlayerShip player) {
        for (Unit unit : player.getUnits()) {
            if (!unit.flying) {
                unit.position = unit.prevPosition.lerp(unit.getPosition(), game.interpolation);
                unit.getBody().setTransform(unit.position.x, unit.position.y, unit.getBody().getAngle());
            }
        }

    }

    /**
     * The team's source is rendered only when it is not an enemy; selected units are skipped here
     * because render draws them later.
     */
    public void updateWorld(PlayerShip player, float delta) {
        if (!player.source.enemy) {
            player.source.render(delta);
        }
        for (Unit unit : player.getUnits()) {
            if (unit != primaryUnit && unit != secondaryUnit) {
                updateUnit(unit, delta);
            }
        }
    }

    // fades the hit flare out over the last few ticks after a shot
    public void updateFade(Unit unit, float size) {

        // The flare shows only for shots within the last fadeTicks ticks, and never for a shot at
        // tick fadeTicks or earlier. With fadeTicks 6, a shot this tick gives alpha 6/6 - 1/6 =
        // 5/6, and a shot five ticks ago gives 1/6 - 1/6 = 0.
        if (unit.lastShot > fadeTicks && unit.lastShot > MatchController.sequenceCounter - fadeTicks) {
            float alpha = (float) (unit.lastShot - MatchController.sequenceCounter + fadeTicks) / fadeTicks
                    - 1f / fadeTicks;

            // The hit sprite belongs to the unit's side, so its alpha and size are set again
            // before each draw.
            game.round.getSide(unit).hitSprite.sprite.setAlpha(alpha);

            game.round.getSide(unit).hitSprite.setSize(size, size);
            game.round.getSide(unit).hitSprite.drawAt(game.assets.getBatch(), unit.position.x, unit.position.y);
        }

    }

    public void drawHighlight(Unit unit) {
        // An enemy's flag is cleared once more than 12 ticks have passed since pendingDamage, but
        // the circle is still drawn on this call. For example, with pendingDamage 100 the flag
        // clears at counter 113.
        if (unit.enemy && unit.pendingDamage + 12 < MatchController.sequenceCounter) {
            unit.damaged = false;
        }
        unit.sprite.circle.drawAt(game.assets.getBatch(), unit.position.x, unit.position.y);
    }

    public void drawHighlights(PlayerShip team) {
        for (Unit unit : team.getUnits()) {
            if (unit.damaged) {
                drawHighlight(unit);
            }
        }
    }

    /**
     * Nothing is drawn once the game or round is finished. Miners are walked from the last index
     * down, and each visible one also draws its energy through this renderer's own batch.
     */
    public void updateTurrets(PlayerShip player, float delta) {
        if (game.finished || game.round.state == MatchController.MatchState.FINISHED) {
            return;
        }
        for (int index = player.getMiners().size - 1; index >= 0; index--) {
            MinerUnit unit = player.getMiners().get(index);
            drawIfVisible(unit, delta);
            if (unit.getVisible()) {
                unit.energy.draw(spriteBatch);
            }
        }
    }

    public void drawStatusIcons(Unit unit) {
        unit.sprite.label.foreground.drawAt(game.assets.getBatch(), unit.position.x, unit.position.y);
        unit.sprite.label.background.drawAt(game.assets.getBatch(), unit.position.x, unit.position.y);
    }


    public void drawIfVisible(Unit unit, float delta) {
        if (unit.getVisible()) {
            drawUnit(unit, delta);
        }
    }

    public void drawSelected(PlayerShip player) {
        if (player.source.damaged) {
            drawHighlight(player.source);
        }
    }

    /**
     * The team's living units and source are drawn first and the dying units after them, so
     * wobbling units sit on top.
     */
    public void updateAll(PlayerShip team, float delta) {
        updateWorld(team, delta);
        updateWobble(team, delta);
    }

    public void drawUnit(Unit unit, float delta) {
        // The batch colour is copied here and restored at the end, so the unit's alpha, taken from
        // unit.scale, does not tint later draws.
        float degrees = getRotationDegrees(unit);
        unit.sprite.stateTime += delta;
        // stateTime only advances while the unit is drawn, so its animation pauses whenever it is
        // hidden; isPlaying decides looping.
        TextureRegion frame = (TextureRegion) unit.sprite.currentAnimation.getKeyFrame(unit.sprite.stateTime, unit.sprite.isPlaying);
        float offsetX = unit.size / 2;
        float offsetY = unit.height / 2;
        float scaleX = 1f;
        float scaleY = 1f;
        Color preColor = game.assets.getBatch().getColor().cpy();
        game.assets.getBatch().setColor(preColor.r, preColor.g, preColor.b, unit.scale);
        // The origin is the centre of the unit's size and height, so rotation turns the frame
        // about the unit's position.
        game.assets.getBatch().draw(frame, unit.position.x - offsetX, unit.position.y - offsetY, offsetX, offsetY, unit.size, unit.height, scaleX, scaleY, degrees);
        if (unit.ability != null) {
            // The ability's aim point is recomputed every frame before it is drawn.
            unit.ability.setAimPoint(unit.ability.computePosition());
            unit.ability.render(game.assets.getBatch(), delta);
        }

        game.assets.getBatch().setColor(preColor);

    }

    // shakes dying units sideways for a few ticks, then removes them
    public void updateWobble(PlayerShip player, float delta) {
        // stats.startTick counts frames since death and stats.endTick holds the shake direction.
        // At count 15 the unit gets a hit effect and is removed; before that it moves 0.05 each
        // frame. Starting from endTick 1, counts 1 to 3 move right and 4 to 6 move left, because
        // the sign flips after each multiple of three.
        for (Unit unit : player.getDeadUnits()) {
            unit.stats.startTick += 1;
            if (unit.stats.startTick >= 15) {
                game.hitEffects.spawnHitEffect(unit);
                player.removeUnit(unit, true);
            } else {
                if (unit.stats.endTick == 1) {
                    unit.position.x += 0.05;
                } else {
                    unit.position.x -= 0.05;
                }
                if (unit.stats.startTick % 3 == 0) {
                    unit.stats.endTick = unit.stats.endTick * -1;
                }
                drawIfVisible(unit, delta);
            }
        }
    }
}
