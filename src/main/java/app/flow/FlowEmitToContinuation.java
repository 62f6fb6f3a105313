/*
 * Continuation object for EmitTarget.emit. invokeSuspend records the value in result, sets the
 * sign bit of state without touching the low bits, and calls target.emit(null, this).
 */
package app.flow;

public final class FlowEmitToContinuation extends m3.c_2 {
        public EmitTarget savedTarget;
        public Object savedValue;
        public Object result;
        public int state;
        public final EmitTarget target;

        @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            this.state |= Integer.MIN_VALUE;
            return this.target.emit(null, this);
        }

        public FlowEmitToContinuation(EmitTarget emitTarget, k3.d_2 continuation) {
            super(continuation);
            this.target = emitTarget;
        }
}
