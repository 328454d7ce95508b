/*
 * Wraps a single HostHolder, set once at construction and never replaced.
 */
package unnamed;

public final class ServiceHost {
    public final HostHolder hostHolder;

    public ServiceHost(HostHolder hostHolder) {
        this.hostHolder = hostHolder;
    }
}
