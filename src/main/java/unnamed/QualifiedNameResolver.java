/*
 * Lookups by integer index: a string, a full name, or a boolean flag.
 */
package unnamed;

public interface QualifiedNameResolver {
    String getString(int n);

    String getFullName(int n);

    boolean getBooleanFlag(int n);
}
