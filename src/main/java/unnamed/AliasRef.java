/*
 * Empty marker interface; AliasedType implements it to act as its own alias reference.
 */
package unnamed;

public interface AliasRef {
}
