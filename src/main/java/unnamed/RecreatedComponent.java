package unnamed;

/**
 * A component that can be recreated: it has a no-argument constructor.
 */
public final class RecreatedComponent {
}
