package p2;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's chart data under the name the app calls it: c() counts the sets,
 * b(i) gives one, a() recomputes them all.
 */
public class f_2 {
    private final List<d_2> sets;

    public f_2(d_2... sets) {
        this.sets = Arrays.asList(sets);
    }

    public int c() {
        return sets.size();
    }

    public d_2 b(int index) {
        return sets.get(index);
    }

    public void a() {
        for (d_2 set : sets) {
            set.b();
        }
    }
}
