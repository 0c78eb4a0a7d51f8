/*
 * Keeps player settings and profile data in a libGDX Preferences store named "prefooo", one key
 * per value. Each setter writes and then flushes at once, so a value survives even if the app
 * stops right after the call. Getters fall back to defaults when a key is absent. The setters for
 * fid, user id and chest data remove the key on null, so later reads see the default again.
 */
package ooo.vazana.games.ability;

import com.badlogic.gdx.Gdx;

public class PrefsStore {
    com.badlogic.gdx.Preferences prefs;
    /**
     * Count of entries in the connections array from the last saveConnections call that found one;
     * it stays 0 until then.
     */
    public int connections;

    public PrefsStore() {
        connections = 0;
        prefs = Gdx.app.getPreferences("prefooo");
    }

    public int getRanking() {
        // A missing key reads as 0 from Preferences, and the catch also turns any exception from
        // the read into 0.
        try {
            return prefs.getInteger("ranking");
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Stores the volume. getVolume returns 1 when it was never set.
     */
    public void setVolume(float volume) {
        prefs.putFloat("volume", volume);
        prefs.flush();
    }

    public void setRanking(int ranking) {
        prefs.putInteger("ranking", ranking);
        prefs.flush();
    }

    public void saveConnections(com.badlogic.gdx.utils.JsonValue chatJson) {
        try {
            // If chatJson has no "connections" entry, get returns null and .size throws. The catch
            // swallows this, so neither this field nor the stored string changes.
            this.connections = chatJson.get("connections").size;
            com.badlogic.gdx.utils.JsonValue connections = chatJson.get("connections");
            prefs.putString("connections", connections.toJson(com.badlogic.gdx.utils.JsonWriter.OutputType.json));
            prefs.flush();
        } catch (Exception e) {

        }
    }

    public void setFid(String fid) {
        // Removing the key on null, instead of storing a value, makes getFid return its null
        // default again.
        if (fid == null) {
            prefs.remove("fid");
        } else {
            prefs.putString("fid", fid);
        }
        prefs.flush();
    }

    public void setTutorial(boolean completed) {
        prefs.putBoolean("tutorial", completed);
        prefs.flush();
    }

    /** The tutorial's progress: 1 once the first-launch match has ended, else 0. */
    public int getProgress() {
        return prefs.getBoolean("tutorial", false) ? 1 : 0;
    }

    public int getOldRanking() {
        // Without a default argument, getInteger returns 0 when "oranking" was never stored.
        return prefs.getInteger("oranking");
    }

    public void setOldRanking(int ranking) {
        prefs.putInteger("oranking", ranking);
        prefs.flush();
    }

    public void setRoomId(String roomId) {
        prefs.putString("room_id", roomId);
        prefs.flush();
    }

    public float getVolume() {
        return prefs.getFloat("volume", 1f);
    }

    public void setUserId(String userId) {
        if(userId == null) {
            prefs.remove("userID");
        } else {
            prefs.putString("userID", userId);
        }
        prefs.flush();
    }

    public String getFid() {
        return prefs.getString("fid", null);
    }

    public void setChestsData(String data) {

        if(data == null) {
            prefs.remove("chestsData");
        } else {
            prefs.putString("chestsData", data);
        }
        prefs.flush();
    }

    public String getRoomId() {
        return prefs.getString("room_id", null);
    }

    public void setUpgradeData(String data) {
        prefs.putString("upgradeData", data);
        prefs.flush();
    }

    public String getUserId() {
        return prefs.getString("userID", "");
    }

    public void setName(String name) {
        prefs.putString("name", name);
        prefs.flush();
    }

    public String getChestsData() {
        return prefs.getString("chestsData", null);
    }

    public String getUpgradeData() { return prefs.getString("upgradeData", null); }

    public String getName() { return prefs.getString("name", null); }
}
