package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public final class IntersectionBuilder implements Intersector {
    public static final IntersectionBuilder instance = new IntersectionBuilder();

    private IntersectionBuilder() {
    }

    /**
     * Intersects simple types. Duplicates and members strictly above another member are dropped;
     * one member left is the result. Otherwise the result has an intersection constructor whose
     * supertypes are the members, and is nullable only when every member is.
     */
    @Override
    public PlainType intersect(List types) {
        ArrayList<PlainType> members = new ArrayList<>(new LinkedHashSet<PlainType>(types));
        ArrayList<PlainType> kept = new ArrayList<>();
        boolean nullable = true;
        for (PlainType member : members) {
            boolean above = false;
            for (PlainType other : members) {
                above |= TypeSystemOps.isSubtype(other, member) && !TypeSystemOps.isSubtype(member, other);
            }
            if (!above) {
                kept.add(member);
                nullable &= member.nullable;
            }
        }
        if (kept.size() == 1) {
            return kept.get(0);
        }
        String name = IterableUtils.joinToString(kept, " & ", "{", "}", null, 32);
        return new PlainType(new ConstructorImpl(name, ConstructorImpl.INTERSECTION, List.of(), kept), nullable);
    }
}
