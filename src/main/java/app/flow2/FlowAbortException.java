package app.flow2;

import java.util.concurrent.CancellationException;

/**
 * Thrown to abort flow collection when no more values are needed.
 */
@SuppressWarnings({"UNUSED", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE"})
public final class FlowAbortException extends CancellationException {

    // transient keeps flow out of the serialized form.
    public final transient d4.f_2 flow;

    public FlowAbortException(d4.f_2 block) {
        super("Flow was aborted, no more elements needed");
        flow = block;
    }

    // Skips capturing a stack and stores an empty trace, so throwing this to stop collection stays
    // cheap.
    @Override
    public Throwable fillInStackTrace() {
        // No stack trace is recorded for this exception
        //noinspection ZeroLengthArrayAllocation
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
