/*
 * A MoveTo that also carries a text string; act adds nothing, so movement and completion match
 * MoveTo exactly.
 */
package ooo.vazana.games.actions;

import ooo.vazana.games.util.Vector2;

public class MoveToWithLabel extends MoveTo {
    public String label;
    public MoveToWithLabel(EffectQueue actor, Vector2 start, Vector2 end, float speed, String label) {
        super(actor, start, end, speed);
        this.label = label;
    }

    @Override
    public boolean act(float delta) {
        return super.act(delta);

    }

}
