/*
 * Named wall-clock stopwatches kept in one static Hashtable shared by all callers. start records
 * the current time under a name, and elapsedSince logs and returns the milliseconds since then, or
 * 0 for an unknown name.
 */
package ooo.vazana.games.util;

import java.util.Hashtable;

public class TimerUtils {
    public static Hashtable<String, Long> startTimes = new Hashtable<String, Long>();

    public TimerUtils() {

    }

    public static void start(String name) {
        startTimes.put(name, System.currentTimeMillis());
    }

    public static long elapsedSince(String name) {
        Long startTime = startTimes.get(name);

        if (startTime != null) {
            long elapsed = System.currentTimeMillis() - startTimes.get(name);
            Geometry.logMessage("TIME UTIL: " + name + ":" + elapsed);
            return elapsed;
        }
        return 0;
    }


}
