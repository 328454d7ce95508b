package unnamed;

import java.util.List;

/**
 * An error type: a simple type whose constructor of its own carries the message.
 */
public final class ErrorTypeHandle extends PlainType {
    public ErrorTypeHandle(String message) {
        super(new ConstructorImpl(message, 0, List.of(), List.of()), false);
    }
}
