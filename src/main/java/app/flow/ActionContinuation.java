/*
 * Continuation object for ActionFlow.a: invokeSuspend stores the resumed value in result, sets the
 * sign bit of state, and calls a again with a null first argument.
 */
package app.flow;

public final class ActionContinuation extends m3.c_2 {
    public c4.q_2 scope;
    public Object result;
    public int state;
    public final ActionFlow flow;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.flow.a(null, this);
    }

    public ActionContinuation(ActionFlow actionFlow, k3.d_2 continuation) {
        super(continuation);
        this.flow = actionFlow;
    }
}
