package unnamed;

/**
 * Why an error type was made; message is a format for the error type's arguments.
 */
public enum ErrorKind {
    INTERSECTION_OF_ERROR_TYPES("Intersection of error types: %s");

    public final String message;

    ErrorKind(String message) {
        this.message = message;
    }
}
