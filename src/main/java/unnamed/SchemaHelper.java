package unnamed;

/**
 * The database schema an event store opens.
 */
public final class SchemaHelper {
}
