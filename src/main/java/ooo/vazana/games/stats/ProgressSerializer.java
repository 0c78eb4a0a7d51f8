/*
 * Builds the comma string that Chest.load parses: selected type, unlock, then gems. The type is
 * its value or 0 when unset. The unlock is "endMillis:typeValue" only when the first unlocking
 * card has a time and is still UNLOCKING, and "0" otherwise. With no type, no unlock and 30 gems,
 * the result is "0,0,30".
 */
package ooo.vazana.games.stats;

import ooo.vazana.games.home.MainGame;

public class ProgressSerializer {
    MainGame game;
    
    public ProgressSerializer(MainGame mainGame) {
        game = mainGame;
    }
    
    public String serialize() {
        String chestData = "";
        if (game.chest.selectedType == null) {
            chestData += "" + 0;
        } else {
            chestData += "" + game.chest.selectedType.getValue();
        }
        chestData += ",";
        String unlocking = "";
        if (game.chest.unlocking.size > 0) {
            UpgradeCard card = game.chest.unlocking.get(0);
            if (card.unlockTime != null) {
                // A card that has already unlocked is not written, so a reload does not restart
                // its timer.
                if (card.getState() == UpgradeCard.State.UNLOCKING) {
                    unlocking += card.unlockTime.getTime() + ":";
                    unlocking += (int) card.ability.type.getValue();
                }
            }
        }
        if (unlocking.equals("")) {
            unlocking = chestData + 0;
        } else {
            unlocking = chestData + unlocking;
        }
        unlocking += ",";
        unlocking += "" + game.chest.gems;
        return unlocking;
    }
}
