/*
 * Empty marker shared by ArgumentList and ArgumentListRef; ClassicTypes.getArgumentList returns
 * this type.
 */
package unnamed;

public interface ArgumentListMarker {
}
