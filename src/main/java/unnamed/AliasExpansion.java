/*
 * Empty marker interface; AliasedType implements it to act as its own alias expansion.
 */
package unnamed;

public interface AliasExpansion {
}
