/*
 * Continuation object for EmittingFlow.emit. On each resume it stores the value in result, sets
 * the sign bit of state and calls flow.emit(null, this), returning its result.
 */
package app.flow;

public final class FlowEmitContinuation extends m3.c_2 {
        public EmittingFlow savedFlow;
        public Object result;
        public int state;
        public final EmittingFlow flow;

        @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            this.state |= Integer.MIN_VALUE;
            return this.flow.emit(null, this);
        }

        public FlowEmitContinuation(EmittingFlow emittingFlow, k3.d_2 continuation) {
            super(continuation);
            this.flow = emittingFlow;
        }
}
