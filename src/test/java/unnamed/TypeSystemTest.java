/*
 * JUnit tests, without Robolectric, for two type-checker contexts, MultiRoleHolder and
 * NativeBridgeHelper, over a small model: Collection and List with an out parameter, Set with an
 * invariant one, String under CharSequence, and a flexible A from A to A?. Both contexts answer
 * supertype, argument, nullability, common-supertype and intersection queries, and the tests check
 * that an intersection built by one context is equal to the same intersection built by the other.
 * The fields build the model in order, since later types refer to earlier constructors.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class TypeSystemTest {
    private final ParameterType collectionE = new ParameterType("E", Variance.OUT, List.of());
    private final ConstructorImpl collection = new ConstructorImpl("Collection", 0, List.of(collectionE), List.of());
    private final ParameterType listE = new ParameterType("E", Variance.OUT, List.of());
    /**
     * List names Collection of its own E as supertype, so getSupertypes substitutes the argument:
     * List<String> gives Collection<String>.
     */
    private final ConstructorImpl list = new ConstructorImpl("List", 0, List.of(listE),
            List.of(new PlainType(collection, false, inv(new VariableType(listE, false)))));
    /**
     * Set's parameter is invariant, so two Sets with different arguments have no Set supertype in
     * common.
     */
    private final ParameterType setE = new ParameterType("E", Variance.INVARIANT, List.of());
    private final ConstructorImpl set = new ConstructorImpl("Set", 0, List.of(setE),
            List.of(new PlainType(collection, false, inv(new VariableType(setE, false)))));
    private final PlainType charSequence = simple("CharSequence");
    private final PlainType string = new PlainType(new ConstructorImpl("String", 0, List.of(), List.of(charSequence)), false);
    private final PlainType a = simple("A");
    /**
     * The bounds differ only in nullability, which is what isDifferentNullability and
     * isDifferentType tell apart below.
     */
    private final FlexType flexible = TypeFactory.flexibleType(a, TypeSystemOps.withNullability(a, true));
    private final PlainType listOfString = new PlainType(list, false, inv(string));
    private final MultiRoleHolder holder = new MultiRoleHolder(19);
    private final NativeBridgeHelper helper = new NativeBridgeHelper(0);

    private static PlainType simple(String name) {
        return new PlainType(new ConstructorImpl(name, 0, List.of(), List.of()), false);
    }

    private static TypeArgument inv(ResolvedType type) {
        return new TypeArgument(type, ProjectionVariance.INVARIANT);
    }

    /**
     * Puts the given types into a new mutable ArrayList for the intersection calls.
     */
    private static ArrayList types(ResolvedType... types) {
        return new ArrayList<>(List.of(types));
    }

    @Test
    public void holderAnswersTypeQueries() {
        assertEquals("[Collection<String>]", holder.getSupertypes(listOfString).toString());
        // A nullable List with a star argument gives a nullable Collection with a star argument.
        assertEquals("[Collection<*>?]", holder.getSupertypes(new PlainType(list, true,
                new TypeArgument(null, ProjectionVariance.STAR))).toString());
        assertEquals(inv(string), holder.toSubstitutedType(listOfString).map.get(listE));
        assertSame(a, holder.getSimpleType(flexible));
        // The default type of the flexible A is its upper bound, A?.
        assertEquals("A?", holder.toDefaultType(flexible).toString());
        assertTrue(holder.isDifferentNullability(flexible));
        assertFalse(holder.isDifferentType(flexible));
        assertEquals("String?", holder.toNullableType(string).toString());
        assertEquals(string, holder.toNonNullType(holder.toNullableType(string)));
        assertEquals(1, holder.getArgumentsSize(listOfString));
        assertEquals(inv(string), holder.getArgumentAt(holder.getTypeArgumentList(listOfString), 0));
        assertNull(holder.getArgumentOrNull(listOfString, 1));
        // getArgument on a constructor gives the declared parameter, and its variance maps to OUT.
        assertEquals(ProjectionVariance.OUT, holder.getTypeForClass(holder.getArgument(list, 0)));
        PlainType setOfString = new PlainType(set, false, inv(string));
        // The common supertype of List<String> and Set<String> is found by walking up to
        // Collection<String>; with the unrelated A there is none.
        assertEquals("Collection<String>", holder.createCommonSupertype(listOfString, setOfString).toString());
        assertNull(holder.createCommonSupertype(listOfString, a));
        // List's E is declared out: List<String> is below List<CharSequence>.
        PlainType listOfCharSequence = new PlainType(list, false, inv(charSequence));
        assertEquals(listOfCharSequence, holder.createCommonSupertype(listOfCharSequence, listOfString));
        assertEquals(listOfCharSequence, helper.getCommonSupertype(listOfString, listOfCharSequence));
        // The intersection keeps only List<String>, the member that is a subtype of the other.
        assertSame(listOfString, helper.createIntersectionType(types(listOfString, listOfCharSequence)));
        // With Set invariant, Set<String> and Set<CharSequence> have no common supertype.
        assertNull(holder.createCommonSupertype(setOfString, new PlainType(set, false, inv(charSequence))));

        // A marked type variable made not-null is a definitely-not-null type around it.
        VariableType t = new VariableType(new ParameterType("T", Variance.INVARIANT, List.of(a)), true);
        // The wrapper unwraps back to t through both getRawType and toNullableType, and its
        // supertypes are T's bounds.
        PlainType notNull = holder.toNonNullType(t);
        assertTrue(holder.hasClassifierDescriptor(notNull));
        assertSame(t, holder.getRawType(notNull));
        assertSame(t, holder.toNullableType(notNull));
        assertEquals(Set.of(a), holder.getSupertypes(notNull));
        assertTrue(holder.createSettings().errorTypesMatchAnything);
    }

    @Test
    public void intersectionOnBothHalves() {
        PlainType collectionOfString = new PlainType(collection, false, inv(string));
        // Collection<String> is dropped because List<String> is below it, so the result is
        // List<String> itself.
        assertSame(listOfString, holder.createIntersectionType(types(collectionOfString, listOfString)));
        // A single member is returned as it is.
        assertSame(a, helper.createIntersectionType(types(a)));

        // A flexible member makes a flexible result, from the lower and the upper bounds.
        ResolvedType mixed = holder.createIntersectionType(types(listOfString, flexible));
        assertEquals("({List<String> & A}..{List<String> & A?})", mixed.toString());
        assertEquals(mixed.toString(), helper.createIntersectionType(types(listOfString, flexible)).toString());
        PlainType lower = ((FlexType) mixed).lowerBound;
        // The lower bound's constructor is an intersection constructor and is not denotable.
        assertTrue(holder.isIntersectionType(holder.getTypeConstructorOf(lower)));
        assertFalse(holder.isDenotable(lower.constructor));
        // The common supertype of an intersection and one of its members is that member, in either
        // argument order.
        assertSame(a, holder.createCommonSupertype(lower, a));
        assertSame(listOfString, holder.createCommonSupertype(lower, listOfString));
        assertSame(a, holder.createCommonSupertype(a, lower));
        // The same intersection built by each half is one type.
        PlainType fromHolder = (PlainType) holder.createIntersectionType(types(charSequence, a));
        PlainType fromHelper = (PlainType) helper.createIntersectionType(types(a, charSequence));
        assertTrue(holder.isSubtypeOf(fromHolder, fromHelper) && helper.areEqualTypes(fromHelper, fromHolder));

        // One error member makes the whole intersection an error type, whose text lists every
        // member.
        ResolvedType error = holder.createIntersectionType(types(a, ErrorTypes.create(ErrorKind.INTERSECTION_OF_ERROR_TYPES,
                new String[]{"x"})));
        assertTrue(holder.isErrorType((TypeHandle) error));
        assertEquals("Intersection of error types: [A, Intersection of error types: x]", error.toString());
        // The helper also returns an error type when an error member meets a flexible one.
        assertTrue(helper.createIntersectionType(types(flexible, (ResolvedType) error)) instanceof ErrorTypeHandle);
    }

    @Test
    public void helperAnswersTypeQueries() {
        TypeCheckState checker = helper.createKotlinTypeChecker();
        // The checker uses the shared preparer and refiner instances.
        assertSame(TypePreparer.instance, checker.preparer);
        assertSame(TypeRefiner.instance, checker.refiner);

        assertEquals("String?", helper.refineType(string).toString());
        assertSame(flexible, helper.refineType(flexible));
        ApproximationConfig config = new ApproximationConfig();
        // Approximation leaves the flexible type unchanged.
        assertSame(flexible, helper.approximate(flexible, config));
        assertEquals(holder.getSupertypes(listOfString), helper.getSupertypes(listOfString));
        // The upper bound is reached through the wrapper around the flexible type.
        assertSame(flexible.upperBound, helper.getUpperBoundOrSelf(new WrapperTypeRef(flexible)));
        assertTrue(helper.needsSubtypeCheck(flexible));
        assertTrue(helper.isTypeAlias(new AliasedType("Name", string)));
        // An alias's rigid form is its expanded type.
        assertSame(string, helper.asRigidType(new AliasedType("Name", string)));

        // Capture replaces each projected argument with a captured type made from it.
        TypeArgument outString = new TypeArgument(string, ProjectionVariance.OUT);
        PlainType listOfOutString = new PlainType(list, false, outString);
        // The out String projection is replaced by a captured type whose constructor keeps the
        // original projection.
        PlainType captured = helper.captureFromArguments(listOfOutString).type;
        RigidType capturedString = (RigidType) helper.getArgumentAt(captured, 0).type();
        TypeConstructorRef capturedConstructor = helper.getRawTypeOf(capturedString);
        assertTrue(helper.isCapturedTypeConstructor(capturedConstructor));
        assertSame(outString, helper.getSubstitutedType((CapturedConstructor) capturedConstructor));
        // The common supertype of the captured type and the original is the original.
        assertEquals(listOfOutString, helper.getCommonSupertype(captured, listOfOutString));
        // A list with no projected arguments has nothing to capture, so the result is null.
        assertNull(helper.captureFromArguments(listOfString));
        // Only a type made by capture is a captured type.
        assertSame(capturedString, helper.createUnsafeRawType(capturedString));
        assertTrue(holder.isInlineClassType((PlainType) capturedString) && helper.isSpecialType(capturedString));
        assertFalse(holder.isInlineClassType(string) || helper.isSpecialType(string));
        assertNull(helper.getTypeConstructorOf(listOfString));
    }

    @Test
    public void failures() {
        for (TypeCheckerContext context : new TypeCheckerContext[]{holder, helper}) {
            // Each context rejects an empty list, since an intersection needs at least one type.
            IllegalStateException empty = assertThrows(IllegalStateException.class,
                    () -> context.createIntersectionType(new ArrayList()));
            assertEquals("Expected some types", empty.getMessage());
        }
        ArgumentListRef unknown = new ArgumentListRef() {
        };
        IllegalArgumentException failure = assertThrows(IllegalArgumentException.class,
                () -> holder.getArgumentsSize(unknown));
        // An argument list of an unknown implementation is rejected with a message naming the
        // object and its class.
        assertEquals("unknown type argument list type: " + unknown + ", class " + unknown.getClass().getName(),
                failure.getMessage());
        failure = assertThrows(IllegalArgumentException.class, () -> helper.getArgumentAt(unknown, 0));
        assertTrue(failure.getMessage().startsWith("unknown type argument list type: "));

        ConstructorRef foreign = new ConstructorRef() {
        };
        // A constructor from outside the model fails the requirement check in either argument
        // position.
        assertEquals("Failed requirement.", assertThrows(IllegalArgumentException.class,
                () -> holder.areCompatibleTypes(list, foreign)).getMessage());
        assertThrows(IllegalArgumentException.class, () -> holder.areCompatibleTypes(foreign, list));
    }

    @Test
    public void compatibleConstructorsOfHolder13() {
        HashMap substitutions = new HashMap<>();
        substitutions.put(list, set);
        // The substitution map declares List and Set compatible; the callback is asked only for
        // other pairs.
        MultiRoleHolder strict = new MultiRoleHolder(substitutions, (first, second) -> false);
        assertTrue(strict.areCompatibleTypes(list, list));
        assertTrue(strict.areCompatibleTypes(list, set));
        // The substitution counts in both directions.
        assertTrue(strict.areCompatibleTypes(set, list));
        // List and Collection are not in the map, and the strict callback returns false for them.
        assertFalse(strict.areCompatibleTypes(list, collection));
        MultiRoleHolder lenient = new MultiRoleHolder(substitutions, (first, second) -> second == collection);
        // The lenient callback accepts any pair whose second member is Collection.
        assertTrue(lenient.areCompatibleTypes(list, collection));
    }
}
