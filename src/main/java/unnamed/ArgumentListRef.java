/*
 * Empty marker extending ArgumentListMarker; ArgumentArrayList implements it alongside
 * ArgumentList.
 */
package unnamed;

public interface ArgumentListRef extends ArgumentListMarker {
}
