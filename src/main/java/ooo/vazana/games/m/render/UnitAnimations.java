/*
 * Keeps one unit's named animations and tracks the current one and its elapsed time. The load
 * methods register animations from texture atlases under fixed names, and selectAnimation switches
 * to one by name and restarts its clock.
 */
package ooo.vazana.games.m.render;

import java.util.Hashtable;

import com.badlogic.gdx.graphics.g2d.Animation;

import ooo.vazana.games.home.GameWorld;

public class UnitAnimations {

    public boolean isPlaying = false;

    public float stateTime;
    public Animation currentAnimation;
    Hashtable<String, Animation> animations = new Hashtable<String, Animation>();

    public UnitAnimations() {
        stateTime = 0;
    }

    public void selectAnimation(String name) {
        stateTime = 0;
        // A name that was never added leaves currentAnimation null.
        currentAnimation = animations.get(name);
    }

    public void addAnimation(String name, Animation animation) {
        // Hashtable rejects null keys and values, so a null name or animation throws
        // NullPointerException.
        animations.put(name, animation);
    }

    public void load(GameWorld game, String atlasRegion, int animationFrames) {
        String atlas = "atlases/units.atlas";
        // The four non-fighting states share one single-frame animation; only fighting uses the
        // Fight region, with animationFrames frames at 1/60 s each.
        Animation baseAnimation = game.assets.getAnimation(atlas, atlasRegion, 1, 1);
        addAnimation("standing", baseAnimation);
        addAnimation("moving", baseAnimation);
        addAnimation("cooldown", baseAnimation);
        addAnimation("dead", baseAnimation);
        addAnimation("fighting", game.assets.getAnimation(atlas, atlasRegion + "Fight", animationFrames, 1f / 60f));
    }

    public void loadFrames(GameWorld game, String atlasRegion, int animationFrames) {
        String atlas = "atlases/units.atlas";
        Animation bullet = game.assets.getAnimation(atlas, atlasRegion + "Bullet", animationFrames, 1f / 60f);
        // Both bullet names map to the same animation until loadAbilityAnimations replaces them.
        addAnimation("BULLETREG", bullet);
        addAnimation("BULLETHIT", bullet);
    }

    public void loadAbilityAnimations(GameWorld game, String atlasRegion, int animationFrames) {
        String atlas = "atlases/abilities.atlas";
        Animation bullet = game.assets.getAnimation(atlas, atlasRegion, 1, 1);
        Animation bulletMenu = game.assets.getAnimation(atlas, atlasRegion + "Menu", 1, 1);
        Animation splash = game.assets.getAnimation(atlas, atlasRegion + "Splash", animationFrames, 1f / 60f);
        splash.setPlayMode(Animation.PlayMode.NORMAL);
        // BULLETREG is also replaced here, by a single frame from the abilities atlas.
        addAnimation("BULLETREG", bullet);
        addAnimation("BULLETMEN", bulletMenu);
        // Adding a name that already exists replaces the earlier animation, so calling this after
        // loadFrames overrides BULLETHIT.
        addAnimation("BULLETHIT", splash);
    }
}
