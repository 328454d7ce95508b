package unnamed;

/**
 * Makes the items of a pool. The kind is the caller's tag (27 for the digest pool); every item is
 * a DigestHolder.
 */
public final class PoolItemFactory {
    public PoolItemFactory(int kind) {
    }

    public Object create() {
        return new DigestHolder();
    }
}
