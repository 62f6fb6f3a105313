/*
 * One-method contract: collect takes a FlowEmitter and k3.d_2, returning Object.
 */
package app.flow;

public interface FlowSource {
    Object collect(FlowEmitter emitter, k3.d_2 continuation);
}
