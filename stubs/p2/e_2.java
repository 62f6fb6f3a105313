package p2;

/**
 * Stand-in for MPAndroidChart's entry class under the name the app calls it: one point.
 */
public class e_2 {
    public final float x;
    public final float y;

    public e_2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
