/*
 * A parameter marker that can give its descriptor.
 */
package unnamed;

public interface ParameterRef extends ParameterMarker {
    ParameterDescriptor descriptor();
}
