/*
 * A simple type made of a constructor, an argument list and a nullable flag. copy makes variants
 * by cloning, so subclasses keep their class. equals compares the three parts and the exact
 * runtime class, and hashCode combines the three parts.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * A simple type: a constructor, its arguments and a nullable mark.
 */
public class PlainType implements SimpleTypeRef, RigidType, PlainTypeBase, Cloneable {
    public ConstructorImpl constructor;
    public ArgumentArrayList arguments;
    public boolean nullable;

    public PlainType(ConstructorImpl constructor, boolean nullable, TypeArgument... arguments) {
        this.constructor = constructor;
        this.nullable = nullable;
        // With no varargs given, the argument list is empty.
        this.arguments = new ArgumentArrayList(Arrays.asList(arguments));
    }

    /**
     * The same type, of the same class, with other arguments and nullable mark.
     */
    public PlainType copy(List arguments, boolean nullable) {
        try {
            // Object.clone is shallow and keeps the runtime class, so copying a NonNullWrapper
            // gives a NonNullWrapper that shares its constructor.
            PlainType copy = (PlainType) clone();
            copy.arguments = new ArgumentArrayList(arguments);
            copy.nullable = nullable;
            return copy;
        } catch (CloneNotSupportedException e) {
            // Not reached in practice, because PlainType implements Cloneable.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean equals(Object other) {
        // Requires the exact same class, so a NonNullWrapper never equals a PlainType with the
        // same parts.
        return other != null && other.getClass() == getClass() && ((PlainType) other).constructor.equals(constructor)
                && ((PlainType) other).arguments.equals(arguments) && ((PlainType) other).nullable == nullable;
    }

    @Override
    public int hashCode() {
        return Objects.hash(constructor, arguments, nullable);
    }

    @Override
    public String toString() {
        // Mask 32 skips any transform; e.g. two arguments and nullable print as constructor<a,
        // b>?.
        return constructor + (arguments.isEmpty() ? "" : IterableUtils.joinToString(arguments, ", ", "<", ">", null, 32))
                + (nullable ? "?" : "");
    }
}
