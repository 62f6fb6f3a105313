/*
 * Continuation object for the static v_2.t. It keeps no owner, so after storing result and marking
 * state, invokeSuspend calls v_2.t(null, null, false, this).
 */
package app.flow;

import a4.v_2;

public final class SuspendContinuation extends m3.c_2 {
    public FlowEmitter emitter;
    public c4.r source;
    public c4.a_2 iterator;
    public boolean flag;
    public Object result;
    public int state;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return v_2.t(null, null, false, this);
    }

    public SuspendContinuation(k3.d_2 continuation) {
        super(continuation);
    }
}
