/*
 * Empty marker extending ConstructorMarker; CapturedRef extends it in turn.
 */
package unnamed;

public interface ConstructorRef extends ConstructorMarker {
}
