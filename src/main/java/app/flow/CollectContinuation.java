/*
 * Continuation object for x_2.collect. Each resume stores its value in result, ORs
 * Integer.MIN_VALUE into state so the low bits survive, and calls source.collect(null, this),
 * returning what that returns.
 */
package app.flow;

import p0.x_2;

public final class CollectContinuation extends m3.c_2 {
        public e4.h_2 stateHolder;
        public Object result;
        public int state;
        public final x_2 source;

        public CollectContinuation(x_2 source, k3.d_2 continuation) {
            super(continuation);
            this.source = source;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            // the sign bit marks a resumed call
            this.state |= Integer.MIN_VALUE;
            return this.source.collect(null, this);
        }
}
