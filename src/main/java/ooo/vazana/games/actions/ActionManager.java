/*
 * Keeps a list of EffectQueues, each tagged with a label and a layer number. The effect-adding
 * methods find a queue by label or create one, stamp its layer, append one effect and register it
 * in actors. update advances every registered queue, drops each one that reports it is done and
 * then tells its listener the queue's layer and label. removeSession drops queues by layer, and
 * moveCell, slideOut and showCells reposition the HUD buttons through context.input.
 */
package ooo.vazana.games.actions;

import ooo.vazana.games.ability.PlayerShip;
import ooo.vazana.games.actor.Bubble;
import ooo.vazana.games.home.HomeScreen;
import ooo.vazana.games.home.MainGame;
import ooo.vazana.games.sprite.MovableSprite;
import ooo.vazana.games.util.Geometry;
import ooo.vazana.games.util.Vector2;

public class ActionManager {
    /**
     * Layer given to each queue from addMove, so removeSession(smallSessionId) drops all of them;
     * bigSessionId plays the same part for addMoveWithLabel. Both are static and writable, so a
     * change affects every manager.
     */
    public static int smallSessionId = 38;
    public static  int bigSessionId = 380;
    /**
     * Gives the y of -20 that slideOut and showCells send buttons to, and the 20 added to x for
     * the spawn-point button.
     */
    float rowSpacing = 20;
    /**
     * Passed as the speed of every button move queued here.
     */
    float slideDistance = 40;
    MainGame context;
    public ActionManager(MainGame context){
        this.context = context;
    }
    /**
     * Layer for addSession queues, chosen by size; removeSession with the returned number drops
     * them.
     */
    public int sessionIdFor(boolean small){
        if(small){
            return 92;
        } else {
            return  93;
        }
    }
    /**
     * The effect-adding methods all follow this pattern: reuse or create the queue for label,
     * stamp its layer and label, append the effect, then register it. The layer overwrites any
     * earlier one, so a reused queue moves into the new session.
     */
    public MoveTo addMove(Target target, EventListener listener, String label, Vector2 start, Vector2 end, float speed){
        EffectQueue ec = findOrCreateActor(label, target, listener, null);
        ec.layer = smallSessionId;
        ec.label = label;

        MoveTo move = new MoveTo(ec, start, end, speed);
        ec.addEffect(move);
        add(ec);
        return move;

    }
    public MoveToWithLabel addMoveWithLabel(Target target, MovableSprite trail, EventListener listener, String label, Vector2 start, Vector2 end, float speed, String labelLetter){
        EffectQueue ec = findOrCreateActor(label, target, listener, trail);
        ec.layer = bigSessionId;
        ec.label = label;

        MoveToWithLabel move = new MoveToWithLabel(ec, start, end, speed, labelLetter);
        ec.addEffect(move);
        add(ec);
        return move;

    }
    /**
     * Linear search by label; a null label never matches, so each call with null makes a fresh
     * queue. A reused queue keeps its original target and listener and only swaps in a non-null
     * trail. A new queue is not registered here; callers must pass it to add.
     */
    public EffectQueue findOrCreateActor(String label, Target target, EventListener listener, MovableSprite trail){
        for(int i=0; i<actors.size; i++){
            EffectQueue old = actors.get(i);
            if(old.label != null && old.label.equals(label)){
                // reuse old
                if(trail != null){
                    old.sprite = trail;
                }
                return old;
            }
        }
        return new EffectQueue(target, trail, listener);
    }

    /**
     * Slides the five unit buttons below the screen; the spawn-point button is moved right unless
     * in fast mode.
     */
    public void slideOut(){
        // Sends buttons 0 to 4 to y = -20, keeping their x.
        for(int x=0; x < 5; x++){
            moveCell(x, -1, 0 - rowSpacing);
        }
        
        if(!context.playScreen.fastMode) {
            // 54 + 20 puts the spawn-point button at x = 74, keeping its y.
            moveCell(5, 54.0F + rowSpacing, -1);
        }
    }
    public void update(float delta, com.badlogic.gdx.graphics.g2d.SpriteBatch batch){
        // Walks backwards so removing the current entry does not skip the next one.
        for(int i=actors.size - 1; i>=0; i--){
            EffectQueue ec = actors.get(i);
            if(ec.updateAndDraw(delta, batch)){// done
                actors.removeValue(ec, true);
                // The listener is told after removal, so if it queues a new effect under the same
                // label it gets a fresh queue.
                if(ec.listener != null){
                    ec.listener.onEventStart(ec.layer, ec.label);
                }

            }
        }
    }
    public void removeSession(int session){
        Geometry.logMessage("REMOVING SESSIONID:" + session);
        // Backwards for the same reason as update; listeners are not told about queues removed
        // here.
        for(int i=actors.size - 1; i>=0; i--){
            EffectQueue ec = actors.get(i);
            if(ec.layer == session){
                actors.removeValue(ec, true);
            }
        }
    }
    /**
     * -1 for x or y is the marker for keeping that coordinate; e.g. moveCell(2, -1, -20) keeps x
     * and sets y to -20. The queued move runs from the new point to the button's current point,
     * while setPosition places the button at the new point at once.
     */
    public void moveCell(int cell, float x, float y){
        Bubble button = context.playScreen.chat.hud.normalMode.buttons.get(cell);
        float nx = button.x;
        float ny = button.y;
        if(x != -1){
            nx = x;
        }
        if(y != -1){
            ny = y;
        }
        Vector2 target = new Vector2(nx, ny);
        context.input.addMove(button, null, null, target.copy(), new Vector2(button.x, button.y), slideDistance);
        button.setPosition(target);
    }

    public void addLabel(String message, int delay, EventListener listener, String label){
        EffectQueue ec = findOrCreateActor(label, null, listener, null);
        ec.layer = 382;
        ec.label = label;
        ec.addEffect(new DelayedCall(context, delay, message));
        add(ec);
    }
    public void addCounterLabel(Target target, int count, EventListener listener, String label){
        EffectQueue ec = findOrCreateActor(label, target, listener, null);
        ec.layer = 22;
        ec.label = label;
        ec.addEffect(new Countdown(count));
        add(ec);
    }
    public void addSession(Target target, int duration, EventListener listener, String label, MovableSprite trail, float x, float y, MovableSprite fixedSprite, boolean smallSize) {
        EffectQueue ec = findOrCreateActor(label, target, listener, trail);
        ec.layer = sessionIdFor(smallSize);
        Geometry.logMessage("SHOW SESSIONID:" + ec.layer);
        ec.label = label;
        ec.addEffect(new TrailEffect(duration, x, y, fixedSprite, context));
        add(ec);
    }
    public void schedule(Target target, int duration, EventListener listener, String label, boolean fadeIn, float min, float max){
        EffectQueue ec = findOrCreateActor(label, target, listener, null);
        ec.layer = 30;
        ec.label = label;
        // With fadeIn false the Fade raises alpha from min to max, so the target starts at min
        // here; with fadeIn true the Fade lowers it from max.
        if(!fadeIn){
            target.setAlpha(min);
        }
        ec.addEffect(new Fade(fadeIn, duration, min, max));
        add(ec);
    }

    public void addScoreCounter(Target target, EventListener listener, String label, com.badlogic.gdx.graphics.g2d.BitmapFont font, float upperLimit, float step, int backFrames){
        EffectQueue ec = findOrCreateActor(label, target, listener, null);
        ec.layer = 50;
        ec.label = label;
        ec.addEffect(new ScoreCounter(context, ec, font, upperLimit, step, backFrames));
        add(ec);
    }
    public void addOscillate(Target target, MovableSprite trail, EventListener listener, String label, float lower, float upper, float endX, boolean start, float speed, com.badlogic.gdx.graphics.g2d.BitmapFont font, int repeat) {
        EffectQueue ec = findOrCreateActor(label, target, listener, trail);
        ec.layer = 47;
        ec.label = label;
        ec.addEffect(new Oscillate(ec, lower, upper, endX, start, speed, font, repeat));
        add(ec);
    }
    public void addSlide(Target target, MovableSprite trail, EventListener listener, String label, float left, float right, boolean direction, float speed) {
        EffectQueue ec = findOrCreateActor(label, target, listener, trail);
        ec.layer = 46;
        ec.label = label;
        ec.addEffect(new Slide(ec, left, right, direction, speed));
        add(ec);
    }
    public void addBlink(Target target, MovableSprite trail, EventListener listener, String label, Vector2 location, int counter, int period) {
        EffectQueue ec = findOrCreateActor(label, target, listener, trail);
        ec.layer = 40;
        ec.label = label;
        ec.addEffect(new Blink(location,  counter,  period));
        add(ec);
    }

    public com.badlogic.gdx.utils.Array<EffectQueue> actors = new com.badlogic.gdx.utils.Array<EffectQueue>();

    /**
     * Identity check, so a queue reused by label is not registered twice.
     */
    public void add(EffectQueue queue){
        if(actors.contains(queue, true)){
        } else {
            actors.add(queue);
        }
    }

    public void addRankingAnimation(HomeScreen screen, EventListener listener, String label, PlayerShip player, int start, int end, int step) {
        EffectQueue ec = findOrCreateActor(label, null, listener, null);
        ec.layer = 60;
        ec.label = label;
        ec.addEffect(new RankingAnimation(screen, player, start, end, step));
        add(ec);
    }
    public void showCells(){
        for(int x =0; x < context.playScreen.chat.hud.normalMode.buttons.size; x++){
            Bubble cell = context.playScreen.chat.hud.normalMode.buttons.get(x);
            // Each button gets a move from its current point to y = -20 at speed slideDistance;
            // buttons are not repositioned directly here.
            context.input.addMove(cell, null, null, new Vector2(cell.x, cell.y), new Vector2(cell.x, 0 - rowSpacing ), slideDistance );
        }
    }


    /**
     * Drops all queues without telling their listeners.
     */
    public void clear() {
        actors.clear();
    }
}
