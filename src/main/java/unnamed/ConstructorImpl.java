/*
 * Names a type constructor and holds its bit flags, parameters and direct supertypes. Equality
 * depends on the INTERSECTION bit. Such constructors compare by their flags and by the set of
 * their supertypes, while every other constructor is equal only to itself. hashCode follows the
 * same split, so hashed collections stay consistent with equals.
 */
package unnamed;

import java.util.List;
import java.util.Set;

public class ConstructorImpl implements TypeConstructorRef {
    /**
     * Each flag is a distinct power of two, so several can be OR-ed into flags; for example
     * INTERSECTION | NULLABLE is 66.
     */
    public static final int NOTHING = 1;
    public static final int INTERSECTION = 2;
    public static final int INLINE = 4;
    public static final int BOOLEAN = 8;
    public static final int PRIMITIVE = 16;
    public static final int RAW = 32;
    public static final int NULLABLE = 64;
    public static final int UNION = 128;

    public final String name;
    public final int flags;
    public final List<ParameterType> parameters;
    public final List<PlainType> supertypes;

    public ConstructorImpl(String name, int flags, List<ParameterType> parameters, List<PlainType> supertypes) {
        this.name = name;
        this.flags = flags;
        this.parameters = parameters;
        this.supertypes = supertypes;
    }

    /**
     * Intersection constructors are equal when their members are; any other only to itself.
     */
    @Override
    public boolean equals(Object other) {
        // Set.copyOf drops order and duplicates, so supertypes [A, B] and [B, A, A] match. Because
        // the flags must be equal, the other constructor is also an intersection, which keeps
        // equals symmetric.
        return this == other || (flags & INTERSECTION) != 0 && other instanceof ConstructorImpl
                && ((ConstructorImpl) other).flags == flags
                && Set.copyOf(((ConstructorImpl) other).supertypes).equals(Set.copyOf(supertypes));
    }

    @Override
    public int hashCode() {
        // Hashes the same supertype set that equals compares, so equal intersections share a hash;
        // the others use the identity hash, matching their identity equality.
        return (flags & INTERSECTION) != 0 ? Set.copyOf(supertypes).hashCode() : System.identityHashCode(this);
    }

    @Override
    public String toString() {
        return name;
    }
}
