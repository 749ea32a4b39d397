/*
 * Serves two different deferred calls, each with its own constructor. One sets kind 0 and stores a
 * j1_2, an la and a position. The other sets kind 1 and stores an EventDispatcher, an int and a
 * Serializable payload. run() reads the same three fields back and casts them to the types its
 * branch needs.
 */
package dispatch;

import app.codec.EventDispatcher;

import com.inmobi.media.j1_2;
import com.inmobi.media.la;

import java.io.Serializable;

import sinks.EventSink;

public final class EventDispatchRunnable implements Runnable {
    public final int kind;
    public final Object first;
    /**
     * Holds the position for kind 0 and the wireName int for kind 1.
     */
    public final int position;
    public final Object second;

    public EventDispatchRunnable(j1_2 viewLifecycle, la jsDialogHost,
                                 int position) {
        this.kind = 0;
        this.first = viewLifecycle;
        this.second = jsDialogHost;
        this.position = position;
    }

    public EventDispatchRunnable(EventDispatcher eventDispatcher,
                                 int wireName, Serializable payload) {
        this.kind = 1;
        this.first = eventDispatcher;
        this.position = wireName;
        this.second = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                j1_2.a((j1_2) first, (la) second, position);
                return;

            // Reads the dispatcher's sink field and casts it to EventSink, so a sink of another
            // type fails with a ClassCastException at run time.
            default:
                ((EventSink) ((EventDispatcher) first).sink)
                        .send(position, (Serializable) second);
                return;
        }
    }
}
