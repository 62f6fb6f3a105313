/*
 * Continuation object for CollectFlow.collect. invokeSuspend saves the incoming value in result,
 * sets the sign bit of state and calls flow.collect(null, this); the other public fields are not
 * read here.
 */
package app.flow;

import a4.r0_2;

public final class StepCollectContinuation extends m3.c_2 {
        public CollectFlow savedFlow;
        public FlowEmitter emitter;
        public FlowStep step;
        public r0_2 handle;
        public Object value;
        public Object result;
        public int state;
        /**
         * Set once by the constructor, so every resume re-enters this same flow.
         */
        public final CollectFlow flow;

        @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            this.state |= Integer.MIN_VALUE;
            return this.flow.collect(null, this);
        }

        public StepCollectContinuation(CollectFlow collectFlow, k3.d_2 continuation) {
            super(continuation);
            this.flow = collectFlow;
        }
}
