/*
 * Sets emptyCollector once, in the static block, to the shared instance i_2.c after passing that
 * instance to m3.f_2.g with 3.
 */
package app.flow2;

import app.flow2.i_2;
import r3.q_2;

@SuppressWarnings({"UNUSED_VARIABLE", "UNUSED", "UNUSED_PARAMETER", "UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE"})
public abstract class FlowConstants {

    public static final q_2 emptyCollector;

    static {
        i_2 function = i_2.c;
        m3.f_2.g(3, function);
        emptyCollector = function;
    }

}
