package p2;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's data set under the name the app calls it: o is its entry list,
 * a(entry) adds one, b() recomputes the largest value.
 */
public class d_2 {
    public final List<e_2> o;
    public float yMax;

    public d_2(List<e_2> entries) {
        this.o = entries;
        b();
    }

    public void a(e_2 entry) {
        o.add(entry);
        yMax = Math.max(yMax, entry.y);
    }

    public void b() {
        yMax = 0;
        for (e_2 entry : o) {
            yMax = Math.max(yMax, entry.y);
        }
    }
}
