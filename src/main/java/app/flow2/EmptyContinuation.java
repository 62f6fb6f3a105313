package app.flow2;

import k3.d_2;
import k3.h_2;
import k3.i_2;

/**
 * A continuation associated with an empty context.
 *
 * Does nothing when resumed.
 */
public final class EmptyContinuation implements d_2 {

    /**
     * Shared instance. Resuming it discards whatever value is passed in.
     */
    public static final EmptyContinuation EMPTY = new EmptyContinuation();

    @Override
    public h_2 getContext() {
        return i_2.c;
    }

    @Override
    public void resumeWith(Object o) {

    }
}
