package unnamed;

/**
 * A type object of any form: resolved, wrapped or written through an alias.
 */
public interface TypeHandle extends CapturedType {
}
