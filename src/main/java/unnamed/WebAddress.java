package unnamed;

import java.net.URI;

public final class WebAddress {
    private final URI uri;

    public WebAddress(String url) {
        this.uri = URI.create(url);
    }

    /**
     * Scheme, host and port only, so no credentials, path or query leak into logs. For example,
     * "wss://user:pw@example.com:8443/chat?t=1" gives "wss://example.com:8443/...".
     */
    public String redact() {
        return uri.getScheme() + "://" + uri.getHost() + (uri.getPort() < 0 ? "" : ":" + uri.getPort()) + "/...";
    }
}
