/*
 * Callback that takes one Payload per deliver call.
 */
package reactive;

import results.Payload;

public interface ResultSink {
    void deliver(Payload r);
}
