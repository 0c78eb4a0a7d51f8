/*
 * Base step for an effect queue: act returns true when finished; this default never finishes.
 */
package ooo.vazana.games.actions;

public class Action {
    public Target target;
    public boolean act(float delta){
        return false;
    }

}
