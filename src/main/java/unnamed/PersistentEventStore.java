/*
 * Holds what an event store is built from: a wall clock, a monotonic clock, a configuration, a
 * schema helper and a raw javax.inject Provider. Every field is final and is set only by the
 * constructor.
 */
package unnamed;

import javax.inject.Provider;

public final class PersistentEventStore {
    public final WallClock wallClock;
    public final MonotonicClock monotonicClock;
    public final StoreConfig config;
    public final SchemaHelper schemaHelper;
    public final Provider provider;

    public PersistentEventStore(WallClock wallClock, MonotonicClock monotonicClock, StoreConfig config,
            SchemaHelper schemaHelper, Provider provider) {
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
        this.config = config;
        this.schemaHelper = schemaHelper;
        this.provider = provider;
    }
}
