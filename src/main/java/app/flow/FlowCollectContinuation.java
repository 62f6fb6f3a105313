/*
 * Continuation object for CollectableFlow.collect: invokeSuspend keeps the delivered value in
 * result, ORs Integer.MIN_VALUE into state so its low bits stay intact, and calls
 * flow.collect(null, this) again.
 */
package app.flow;

public final class FlowCollectContinuation extends m3.c_2 {
        public Object result;
        public int state;
        public CollectableFlow savedFlow;
        public FlowEmitter emitter;
        public final CollectableFlow flow;

        @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            this.state |= Integer.MIN_VALUE;
            return this.flow.collect(null, this);
        }

        public FlowCollectContinuation(CollectableFlow collectableFlow, k3.d_2 continuation) {
            super(continuation);
            this.flow = collectableFlow;
        }
}
