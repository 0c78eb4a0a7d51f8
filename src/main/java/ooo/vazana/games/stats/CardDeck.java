/*
 * Holds the player's upgrade cards and converts them to and from the JSON kept in the profile.
 * toJson writes a fixed baseHitpoints string and, for each card, its name and level, with both
 * point fields set to 1. load reads only name and level back. A null input yields one level-1 card
 * per entry of COLOR_NAMES.
 */
package ooo.vazana.games.stats;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

import java.io.StringWriter;

import ooo.vazana.games.home.MainGame;

public class CardDeck {
    /**
     * The order matters: Chest.currentChestType picks the entry after the current one, wrapping
     * from the last to the first.
     */
    public static String[] COLOR_NAMES = {"green", "blue", "purple", "red"};
    Array<Object> pendingCards = new Array<Object>();
    public Array<UpgradeCard> cards = new Array<UpgradeCard>();
    int maxCards = 150;
    MainGame game;
    
    public CardDeck(MainGame mainGame) {
        game = mainGame;
    }
    
    
    public String toJson() {
        Json json = new Json();
        StringWriter stringWriter = new StringWriter();
        JsonWriter writer = new JsonWriter(stringWriter);
        json.setOutputType(JsonWriter.OutputType.json);
        json.setWriter(writer);
        json.writeObjectStart();
        
        json.writeValue("baseHitpoints", "1000");
        json.writeArrayStart("cards");
        for (UpgradeCard card : cards) {
            // Each card gets its own Json object sharing the outer writer, so its object lands
            // inside the open "cards" array.
            Json cardJson = new Json();
            cardJson.setOutputType(JsonWriter.OutputType.json);
            cardJson.setWriter(writer);
            cardJson.writeObjectStart();
            cardJson.writeValue("name", card.unitName);
            cardJson.writeValue("level", Integer.valueOf(card.getLevel()));
            cardJson.writeValue("levelCurrentPoint", Integer.valueOf(1));
            cardJson.writeValue("levelMaxPoint", Integer.valueOf(1));
            cardJson.writeObjectEnd();
        }
        json.writeArrayEnd();
        json.writeObjectEnd();
        
        // The text comes from the StringWriter under the JsonWriter, which holds everything
        // written so far.
        return json.getWriter().getWriter().toString();
    }
    
    /**
     * Linear scan that returns the first card with an exactly equal name, or null when none
     * matches.
     */
    public UpgradeCard findCard(String name) {
        for (UpgradeCard card : cards) {
            if (card.unitName.equals(name)) {
                return card;
            }
        }
        return null;
    }
    
    public void setCapacity(int max) {
        maxCards = max;
    }
    
    public void load(String json) {
        // Cards are built into a new array and swapped in at the end, so an exception while
        // parsing leaves the old cards in place.
        Array<UpgradeCard> newCards = new Array<UpgradeCard>();
        if (json != null) {
            JsonReader reader = new JsonReader();
            JsonValue jsonObj = reader.parse(json);
            JsonValue cardList = jsonObj.get("cards");
            setCapacity(150);
            for (int i = 0; i < cardList.size; i++) {
                JsonValue jsonCard = cardList.get(i);
                int level = jsonCard.getInt("level");
                String name = jsonCard.getString("name");
                newCards.add(new UpgradeCard(game, level, name));
            }
        } else {
            setCapacity(150);
            // With no saved data, the four default cards are green, blue, purple and red, each at
            // level 1.
            for (int i = 0; i < COLOR_NAMES.length; i++) {
                newCards.add(new UpgradeCard(game, 1, COLOR_NAMES[i]));
            }
        }
        cards = newCards;
    }
}
