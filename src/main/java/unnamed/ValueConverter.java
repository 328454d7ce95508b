/*
 * Declares one conversion from an object to another object, with no checked exceptions.
 */
package unnamed;

public interface ValueConverter {
    Object convert(Object obj);
}
