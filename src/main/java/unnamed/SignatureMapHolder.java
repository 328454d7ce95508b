package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Predefined functions by their owner.name(params)return key.
 */
public final class SignatureMapHolder {
    public final Map signatures = new LinkedHashMap<>();
}
