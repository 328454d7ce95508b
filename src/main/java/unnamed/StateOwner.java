package unnamed;

/**
 * The owner of a registry. It is its own lifecycle: lifecycle() gives itself, and its stage is
 * set directly.
 */
public final class StateOwner {
    public LifecycleStage currentState = LifecycleStage.INITIALIZED;

    public StateOwner lifecycle() {
        return this;
    }
}
