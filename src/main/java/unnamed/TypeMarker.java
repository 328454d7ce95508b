package unnamed;

/**
 * Any type of the model, as NativeBridgeHelper sees it.
 */
public interface TypeMarker extends Approximable {
}
