package p2;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's data set under the name the app calls it: o is its entry list,
 * a(entry) adds one, b() recomputes what the set keeps of its entries (nothing here: the chart
 * reads the list as it draws).
 */
public class d_2 {
    public final List<e_2> o;

    public d_2(List<e_2> entries) {
        this.o = entries;
    }

    public void a(e_2 entry) {
        o.add(entry);
    }

    public void b() {
    }
}
