/*
 * One type offering both collect(FlowEmitter, ...) and emit(Object, ...).
 */
package app.flow;

public interface CollectorEmitter extends FlowSource, FlowEmitter {
}
