package unnamed;

import java.security.MessageDigest;

/**
 * A cache key that writes its identifying bytes into a digest.
 */
public interface DigestSource {
    void updateDigest(MessageDigest digest);
}
