package ooo.vazana.games.ability;

import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.unit.Unit;
import ooo.vazana.games.bullet.Bullet;

/**
 * Holds the one unit currently chosen for ability targeting and its highlight.
 */
public class AbilityTarget
{
    GameWorld game;
    public boolean active = false;
    public Unit unit;

    public AbilityTarget(GameWorld game)
    {
        this.game = game;
    }


    public void select(Unit selectedUnit)
    {
        active = true;
        unit = selectedUnit;
        game.renderer.abilityRange.setUnit(selectedUnit);
    }

    /**
     * Tapping the selected unit again cancels; tapping anything else aims the selected unit's
     * ability at the tap point. Taps do nothing when no unit has been selected.
     */
    public void onTap(Unit tapped, float x, float y)
    {
        if(unit != null)
        {
            if(unit == tapped)
            {
                release(true);
                game.assets.onAbilityCancelled(tapped);
            }
            else
            {
                game.chat.abilityCaster.activateAbility(unit, x, y);
                release(false);
            }
        }
    }

    /**
     * Expects unit and its abilityShot to be non-null when cancelAbility is true.
     */
    public void release(boolean cancelAbility)
    {
        active = false;
        if(cancelAbility)
        {
            unit.ability.setState(Bullet.BulletState.IDLE);
            unit.selectable =true;
        }

        game.renderer.abilityRange.fade(false);
    }
}
