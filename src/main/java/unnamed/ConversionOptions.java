package unnamed;

/**
 * Options of a conversion for the JS side; only the default exists.
 */
public final class ConversionOptions {
    public static final ConversionOptions DEFAULT = new ConversionOptions();

    private ConversionOptions() {
    }
}
