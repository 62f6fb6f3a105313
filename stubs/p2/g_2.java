package p2;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's line data set under the name the app calls it.
 */
public class g_2 extends d_2 {
    public g_2(List<e_2> entries) {
        super(entries);
    }
}
