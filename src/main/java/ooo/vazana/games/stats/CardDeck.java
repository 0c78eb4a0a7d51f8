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
     * Default deck order; Chest.currentChestType steps through it in turn.
     */
    public static String[] COLOR_NAMES = {"green", "blue", "purple", "red"};
    Array<Object> pendingCards = new Array<Object>();
    public Array<UpgradeCard> cards = new Array<UpgradeCard>();
    int maxCards = 150;
    MainGame g;
    
    public CardDeck(MainGame mainGame) {
        g = mainGame;
    }
    
    
    public String toJson() {
        Json json = new Json();
        StringWriter w = new StringWriter();
        JsonWriter writer = new JsonWriter(w);
        json.a(JsonWriter.OutputType.json);
        json.a(writer);
        json.b();
        
        // Writes {"baseHitpoints":"1000","cards":[{name, level, ...}]}, all through the one
        // writer.
        json.a("baseHitpoints", "1000");
        json.c("cards");
        for (UpgradeCard c : cards) {
            Json json2 = new Json();
            json2.a(JsonWriter.OutputType.json);
            json2.a(writer);
            json2.b();
            json2.a("name", c.unitName);
            json2.a("level", Integer.valueOf(c.getLevel()));
            json2.a("levelCurrentPoint", Integer.valueOf(1));
            json2.a("levelMaxPoint", Integer.valueOf(1));
            json2.c();
        }
        json.e();
        json.c();
        
        return json.a().a().toString();
    }
    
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
        Array<UpgradeCard> newCards = new Array<UpgradeCard>();
        if (json != null) {
            JsonReader reader = new JsonReader();
            // Only name and level are read back; the other card fields are ignored.
            JsonValue jsonObj = reader.a(json);
            JsonValue cardList = jsonObj.a("cards");
            // Any saved data replaces the default deck, keeping its order.
            setCapacity(150);
            for (int i = 0; i < cardList.f; i++) {
                JsonValue jsonCard = cardList.a(i);
                int level = jsonCard.e("level");
                String name = jsonCard.d("name");
                UpgradeCard c = new UpgradeCard(g, level, name);
                newCards.a(c);
            }
        } else {
            setCapacity(150);
            for (int i = 0; i < COLOR_NAMES.length; i++) {
                newCards.a(new UpgradeCard(g, 1, COLOR_NAMES[i]));
            }
        }
        cards = newCards;
    }
}
