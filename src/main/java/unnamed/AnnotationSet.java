package unnamed;

/**
 * The annotations of a type. The model keeps none, so every type has EMPTY.
 */
public final class AnnotationSet implements SubtypeFlags {
    public static final AnnotationSet EMPTY = new AnnotationSet();

    private AnnotationSet() {
    }
}
