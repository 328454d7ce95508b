package unnamed;

/**
 * An object that holds a shared reference of its own. Code that replaces reference locks this
 * object.
 */
public final class ReferenceOwner {
    public SharedReference reference;

    public ReferenceOwner(SharedReference reference) {
        this.reference = reference;
    }
}
