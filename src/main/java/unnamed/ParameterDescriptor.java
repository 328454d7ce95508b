/*
 * A parameter marker that is also a descriptor and adds no members.
 */
package unnamed;

public interface ParameterDescriptor extends ParameterMarker {
}
