/*
 * Constructor reference type; it adds nothing to ConstructorRef.
 */
package unnamed;

public interface TypeConstructorRef extends ConstructorRef {
}
