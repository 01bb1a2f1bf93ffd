/*
 * Holds the event sink and store, starting with defaults, and registers an AvailabilityListener
 * with the bus so it is notified once the source is available. The fields are volatile so that
 * replacements written on one thread are seen by others.
 */
package app.events;

import java.util.ArrayList;

import app.deferred.DeferredSource;
import app.handlers.SwitchCallback;
import app.providers.OptionalSource;
import app.sinks.EventSink;
import app.storage.DefaultEventStore;
import app.storage.EventStore;

public final class EventDispatcher {
    public volatile EventSink sink;
    public volatile EventStore store;
    public final ArrayList pending = new ArrayList();

    public EventDispatcher(DeferredSource bus) {
        DefaultEventStore defaultStore = new DefaultEventStore();
        SwitchCallback defaultSink = new SwitchCallback(13);
        this.store = defaultStore;
        this.sink = defaultSink;
        ((OptionalSource) bus).whenAvailable(new AvailabilityListener(this));
    }
}
