/*
 * Builds an error-type handle from the kind's message, formatted with the given arguments.
 */
package unnamed;

public final class ErrorTypes {
    private ErrorTypes() {
    }

    public static ErrorTypeHandle create(ErrorKind kind, String[] arguments) {
        return new ErrorTypeHandle(String.format(kind.message, (Object[]) arguments));
    }
}
