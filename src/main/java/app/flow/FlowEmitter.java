/*
 * One-method contract: emit takes a value and a k3.d_2, returning Object.
 */
package app.flow;

public interface FlowEmitter {
    Object emit(Object value, k3.d_2 continuation);
}
