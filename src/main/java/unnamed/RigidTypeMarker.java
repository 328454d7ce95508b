/*
 * Marker for simple types; it adds no methods to TypeMarker.
 */
package unnamed;

public interface RigidTypeMarker extends TypeMarker {
}
