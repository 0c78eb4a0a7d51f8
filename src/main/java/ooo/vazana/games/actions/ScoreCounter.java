/*
 * Pulses a font's scale: it grows by step per call up to upper, shrinks back to the scale the font
 * had at construction, and repeats once more for each hold frame before finishing.
 * BitmapFontData.scale adds step to both axes.
 */
package ooo.vazana.games.actions;

import ooo.vazana.games.ability.MatchController;
import ooo.vazana.games.home.MainGame;

public class ScoreCounter extends Action {
    MainGame context;
    boolean rising = true;
    boolean started = false;
    float upper;
    float lower;
    float step;
    int holdFrames = 0;
    com.badlogic.gdx.graphics.g2d.BitmapFont font;
    EffectQueue actor;
    public ScoreCounter(MainGame context, EffectQueue actor, com.badlogic.gdx.graphics.g2d.BitmapFont font, float upper, float step, int counter){
        this.actor = actor;

        this.context = context;
        this.font = font;

        this.upper = upper;
        this.step = step;
        lower = font.getData().scaleX;
        holdFrames = counter;
    }

    @Override
    public boolean act(float delta) {
        // The sound can play only on the first call, since started is set right after, whatever
        // this check decides.
        if(!started &&
                context.playScreen.fastMode &&
                actor.label != null && actor.label.startsWith("ARC_MOVE") && context.playScreen.round.state == MatchController.MatchState.STARTED

        ) {
            context.game.playSoundOnce("game/scoreChange");
        }
        started = true;
        if(rising){
            if(font.getData().scaleX < upper ){
                font.getData().scale(step);
                return false;
            } else {
                font.getData().setScale(upper);
                rising = false;

                return  false;
            }
        } else {
            if(font.getData().scaleX > lower){
                font.getData().scale(0 - step);
                return false;
            } else {
                font.getData().setScale(lower);
                // With a counter of 2 the font pulses three times, finishing on the call that
                // lands on lower with no holds left.
                if(holdFrames > 0 ){
                    holdFrames--;
                    rising = true;
                    return false;
                } else {
                    return  true;
                }
            }
        }
    }
}
