/*
 * Empty marker interface; ConstructorRef extends it and ClassicTypes methods accept it.
 */
package unnamed;

public interface ConstructorMarker {
}
