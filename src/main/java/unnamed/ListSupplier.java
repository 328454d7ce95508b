/*
 * A factory whose create method returns an untyped Object.
 */
package unnamed;

public interface ListSupplier {
    Object create();
}
