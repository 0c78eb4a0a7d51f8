/*
 * Global mutable display factors: scale 1, offset 0, zoom 1 by default.
 */
package ooo.vazana.games.display;

public  class Display {

    public static float scale = 1F ;
    public static float offset = 0;
    public static float zoom = 1;
}
