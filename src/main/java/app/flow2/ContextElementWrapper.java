/*
 * Wraps a context of type h_2 together with a throwable; each of the four interface methods
 * forwards its arguments unchanged to the wrapped context and returns its result, so the wrapper
 * acts like its delegate while also carrying the cause.
 */
package app.flow2;

import k3.f_2;
import k3.g_2;
import k3.h_2;
import r3.p_2;

/**
 * Context that delegates every call to the wrapped context and carries a throwable.
 */
@SuppressWarnings("ConstantConditions")
public final class ContextElementWrapper implements h_2 {

    /**
     * None of the forwarding methods read it.
     */
    public final Throwable cause;
    public final h_2 delegateContextElement;

    public ContextElementWrapper(h_2 delegate, Throwable throwable) {
        cause = throwable;
        delegateContextElement = delegate;
    }

    @Override
    public h_2 e(h_2 context) {
        return delegateContextElement.e(context);
    }

    @Override
    public f_2 g(g_2 contextKey) {
        return delegateContextElement.g(contextKey);
    }

    @Override
    public Object k(Object identity, p_2 function2) {
        return delegateContextElement.k(identity, function2);
    }

    @Override
    public h_2 p(g_2 contextKey) {
        return delegateContextElement.p(contextKey);
    }
}
