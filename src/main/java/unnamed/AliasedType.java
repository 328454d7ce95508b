package unnamed;

/**
 * A type written through an alias: the alias name and what it expands to. It is its own alias
 * reference and expansion.
 */
public final class AliasedType extends WrapperTypeRef implements AliasRef, AliasExpansion {
    public final String name;

    public AliasedType(String name, TypeHandle expansion) {
        super(expansion);
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
