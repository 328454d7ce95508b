/*
 * Exposes ErrorKind.INTERSECTION_OF_ERROR_TYPES under ErrorTypeKind as the same enum constant.
 */
package unnamed;

public final class ErrorTypeKind {
    public static final ErrorKind INTERSECTION_OF_ERROR_TYPES = ErrorKind.INTERSECTION_OF_ERROR_TYPES;

    private ErrorTypeKind() {
    }
}
