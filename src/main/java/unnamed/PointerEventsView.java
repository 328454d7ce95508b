package unnamed;

/**
 * A view that declares how it takes pointer events.
 */
public interface PointerEventsView {
    PointerEvents getPointerEvents();
}
