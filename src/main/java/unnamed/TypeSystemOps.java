package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The type-system operations over the model, under the names MultiRoleHolder uses, plus the ones
 * only NativeBridgeHelper asks for. ClassicTypes adds NativeBridgeHelper's other names.
 */
public class TypeSystemOps {
    TypeSystemOps() {
    }

    public static ResolvedType unwrap(TypeMarker type) {
        return type instanceof WrapperTypeRef ? unwrap(((WrapperTypeRef) type).type) : (ResolvedType) type;
    }

    public static PlainType asSimpleType(TypeMarker type) {
        ResolvedType resolved = unwrap(type);
        return resolved instanceof PlainType ? (PlainType) resolved : null;
    }

    public static FlexType asFlexibleType(TypeMarker type) {
        ResolvedType resolved = unwrap(type);
        return resolved instanceof FlexType ? (FlexType) resolved : null;
    }

    public static NotNullType asNotNullType(TypeMarker type) {
        return type instanceof NotNullType ? (NotNullType) type : null;
    }

    public static ParameterType asTypeParameter(TypeMarker type) {
        return type instanceof VariableType ? (ParameterType) ((VariableType) type).constructor : null;
    }

    /**
     * The type itself when its constructor is a captured one, else null.
     */
    public static TypeHandle handleOf(TypeCheckerContext context, ConcreteType type) {
        PlainType simple = asSimpleType(type);
        return simple != null && isCapturedConstructor(simple.constructor) ? type : null;
    }

    public static TypeRef createTypeReference(CapturedType type) {
        return type;
    }

    public static ResolvedType expandedTypeOf(CapturedType handle) {
        return unwrap(handle);
    }

    public static AliasedType typeAliasOf(TypeMarker handle) {
        return handle instanceof AliasedType ? (AliasedType) handle : null;
    }

    public static AnnotationSet annotationsOf(CapturedType handle) {
        return AnnotationSet.EMPTY;
    }

    /**
     * True for a simple type of an inline class.
     */
    public static boolean isSpecial(CapturedType handle) {
        PlainType simple = asSimpleType(handle);
        return simple != null && isInlineConstructor(simple.constructor);
    }

    /**
     * The lower or upper bound of a flexible type, or the simple type itself.
     */
    static PlainType bound(TypeMarker type, boolean upper) {
        ResolvedType resolved = unwrap(type);
        if (resolved instanceof BoundPairType) {
            return upper ? ((BoundPairType) resolved).upperBound : ((BoundPairType) resolved).lowerBound;
        }
        return (PlainType) resolved;
    }

    public static PlainType upperBoundIfFlexible(TypeMarker type) {
        return bound(type, true);
    }

    public static PlainType lowerBoundOf(BoundPairType type) {
        return type.lowerBound;
    }

    public static PlainType upperBoundOf(BoundPairType type) {
        return type.upperBound;
    }

    public static PlainType originalOf(RigidTypeMarker type) {
        return type instanceof NonNullWrapper ? ((NonNullWrapper) type).original : (PlainType) type;
    }

    public static boolean isErrorType(TypeMarker type) {
        return bound(type, false) instanceof ErrorTypeHandle;
    }

    /**
     * A flexible type counts as marked only when its lower bound is.
     */
    public static boolean isMarkedNullable(TypeMarker type) {
        return bound(type, false).nullable;
    }

    public static boolean hasNullableMark(TypeMarker type) {
        return isMarkedNullable(type);
    }

    public static boolean isPrimitiveType(RigidTypeMarker type) {
        return has(typeConstructorOf(type), ConstructorImpl.PRIMITIVE) && !isMarkedNullable(type);
    }

    public static boolean isPrimitiveOrNullable(TypeMarker type) {
        return isMarkedNullable(type) || has(bound(type, false).constructor, ConstructorImpl.PRIMITIVE);
    }

    public static boolean isNothing(RigidTypeMarker type) {
        return isNothingConstructor(typeConstructorOf(type)) && !isMarkedNullable(type);
    }

    /**
     * A marked type variable made not-null becomes a definitely-not-null type around it, and a
     * definitely-not-null type made nullable gives its original made nullable.
     */
    public static PlainType withNullability(RigidTypeMarker type, boolean nullable) {
        PlainType simple = (PlainType) type;
        if (simple instanceof NonNullWrapper) {
            return nullable ? withNullability(((NonNullWrapper) simple).original, true) : simple;
        }
        if (simple.nullable == nullable) {
            return simple;
        }
        return simple instanceof VariableType && !nullable ? new NotNullType(simple) : simple.copy(simple.arguments, nullable);
    }

    public static ArgumentArrayList argumentsOf(RigidTypeMarker type) {
        return ((PlainType) type).arguments;
    }

    public static int argumentCount(TypeMarker type) {
        return bound(type, false).arguments.size();
    }

    public static TypeArgument argumentAt(TypeMarker type, int index) {
        return (TypeArgument) bound(type, false).arguments.get(index);
    }

    public static ProjectionVariance toArgumentValue(ArgumentRef argument) {
        return ((TypeArgument) argument).projection();
    }

    public static boolean isStar(ArgumentRef argument) {
        return toArgumentValue(argument) == ProjectionVariance.STAR;
    }

    public static ResolvedType typeOf(TypeCheckerContext context, ArgumentRef argument) {
        return ((TypeArgument) argument).type();
    }

    public static ConstructorImpl typeConstructorOf(RigidTypeMarker type) {
        return ((PlainType) type).constructor;
    }

    static boolean has(ConstructorMarker constructor, int flag) {
        return (((ConstructorImpl) constructor).flags & flag) != 0;
    }

    public static boolean isNothingConstructor(ConstructorMarker constructor) {
        return has(constructor, ConstructorImpl.NOTHING);
    }

    public static boolean isIntersectionConstructor(ConstructorMarker constructor) {
        return has(constructor, ConstructorImpl.INTERSECTION);
    }

    public static boolean isUnionType(ConstructorMarker constructor) {
        return has(constructor, ConstructorImpl.UNION);
    }

    public static boolean isInlineConstructor(ConstructorMarker constructor) {
        return has(constructor, ConstructorImpl.INLINE);
    }

    public static boolean isRawConstructor(ConstructorMarker constructor) {
        return has(constructor, ConstructorImpl.RAW);
    }

    public static boolean isNullableConstructor(ConstructorMarker constructor) {
        return has(constructor, ConstructorImpl.NULLABLE);
    }

    public static boolean isBooleanType(ConstructorMarker constructor) {
        return has(constructor, ConstructorImpl.BOOLEAN);
    }

    public static boolean isCapturedConstructor(ConstructorMarker constructor) {
        return constructor instanceof CapturedConstructor;
    }

    public static boolean isSingleClassifier(ConstructorMarker constructor) {
        return !isIntersectionConstructor(constructor) && !isUnionType(constructor);
    }

    public static boolean isDenotable(ConstructorMarker constructor) {
        return isSingleClassifier(constructor) && !isCapturedConstructor(constructor);
    }

    public static boolean constructorsEqual(ConstructorMarker first, ConstructorMarker second) {
        return Equality.areEqual(first, second);
    }

    public static int parameterCount(ConstructorMarker constructor) {
        return ((ConstructorImpl) constructor).parameters.size();
    }

    public static ParameterType parameterAt(ConstructorMarker constructor, int index) {
        return ((ConstructorImpl) constructor).parameters.get(index);
    }

    public static boolean isParameterOf(ParameterMarker parameter, ConstructorMarker constructor) {
        return ((ConstructorImpl) constructor).parameters.contains(parameter);
    }

    public static Collection supertypeCollection(ConstructorMarker constructor) {
        return ((ConstructorImpl) constructor).supertypes;
    }

    public static TypeArgument projectionOf(CapturedRef constructor) {
        return ((CapturedConstructor) constructor).projection;
    }

    public static boolean isSameType(RigidTypeMarker first, RigidTypeMarker second) {
        return Equality.areEqual(first, second);
    }

    public static Substitution substitutionOf(TypeCheckerContext context, RigidTypeMarker type) {
        return new Substitution((PlainType) type);
    }

    /**
     * The constructor's supertypes with the type's arguments put in, nullable when the type is.
     */
    public static Set supertypesOf(TypeCheckerContext context, RigidTypeMarker type) {
        Substitution substitution = substitutionOf(context, type);
        LinkedHashSet result = new LinkedHashSet();
        for (PlainType supertype : typeConstructorOf(type).supertypes) {
            result.add(withNullability((PlainType) substitution.apply(supertype), isMarkedNullable(type)));
        }
        return result;
    }

    /**
     * Subtyping on the model: a nullable type is below nullable ones only, Nothing is below all,
     * an intersection is above what is below all its members, equal constructors compare their
     * arguments as their parameters declare, and otherwise the supertypes are searched.
     */
    public static boolean isSubtype(ResolvedType sub, ResolvedType sup) {
        PlainType lower = bound(sub, false);
        PlainType upper = bound(sup, true);
        if (lower.nullable && !upper.nullable) {
            return false;
        }
        if (isNothingConstructor(lower.constructor)) {
            return true;
        }
        if (lower.constructor.equals(upper.constructor)) {
            for (int i = 0; i < lower.arguments.size(); i++) {
                if (!contains(asDeclared((TypeArgument) upper.arguments.get(i), upper.constructor, i),
                        asDeclared((TypeArgument) lower.arguments.get(i), lower.constructor, i))) {
                    return false;
                }
            }
            return true;
        }
        if (isIntersectionConstructor(upper.constructor)) {
            return upper.constructor.supertypes.stream().allMatch(member -> isSubtype(lower, member));
        }
        for (Object supertype : supertypesOf(null, lower)) {
            if (isSubtype((PlainType) supertype, upper)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An invariant argument of a parameter declared out or in, read as projected that way.
     */
    static TypeArgument asDeclared(TypeArgument argument, ConstructorImpl constructor, int index) {
        Variance variance = index < constructor.parameters.size() ? constructor.parameters.get(index).variance : null;
        if (argument.projection() != ProjectionVariance.INVARIANT || variance == null || variance == Variance.INVARIANT) {
            return argument;
        }
        return new TypeArgument(argument.type(), variance == Variance.OUT ? ProjectionVariance.OUT : ProjectionVariance.IN);
    }

    /**
     * Whether the outer argument admits the inner one: a star admits all, an invariant argument
     * the same type, out its subtypes and in its supertypes.
     */
    static boolean contains(TypeArgument outer, TypeArgument inner) {
        ProjectionVariance projection = outer.projection();
        if (projection == ProjectionVariance.STAR) {
            return true;
        }
        if (inner.projection() != ProjectionVariance.INVARIANT && inner.projection() != projection) {
            return false;
        }
        if (projection == ProjectionVariance.INVARIANT) {
            return inner.projection() == projection && outer.type().equals(inner.type());
        }
        return projection == ProjectionVariance.OUT ? isSubtype(inner.type(), outer.type()) : isSubtype(outer.type(), inner.type());
    }

    /**
     * The nearest type that both are subtypes of, searched from first up through its supertypes;
     * nullable when either is. Null when they share no supertype.
     */
    public static ResolvedType commonSupertype(TypeCheckerContext context, ConcreteType first, ConcreteType second) {
        boolean nullable = isMarkedNullable(first) || isMarkedNullable(second);
        if (isSubtype(first, second)) {
            return withNullability((PlainType) second, nullable);
        }
        ArrayDeque<PlainType> queue = new ArrayDeque<>();
        queue.add(withNullability((PlainType) first, nullable));
        while (!queue.isEmpty()) {
            PlainType candidate = queue.poll();
            if (isSubtype(second, candidate)) {
                return candidate;
            }
            queue.addAll(supertypesOf(context, candidate));
        }
        return null;
    }

    /**
     * The type with each projected argument replaced by an invariant captured type; null when no
     * argument is projected.
     */
    public static CaptureResult captureFromArguments(TypeCheckerContext context, RigidTypeMarker type) {
        PlainType simple = (PlainType) type;
        ArrayList arguments = new ArrayList();
        boolean captured = false;
        for (Object item : simple.arguments) {
            TypeArgument argument = (TypeArgument) item;
            boolean projected = argument.projection() != ProjectionVariance.INVARIANT;
            captured |= projected;
            arguments.add(projected ? new TypeArgument(new PlainType(new CapturedConstructor(argument), false),
                    ProjectionVariance.INVARIANT) : argument);
        }
        return captured ? new CaptureResult(simple.copy(arguments, simple.nullable)) : null;
    }

    /**
     * A type on its own has nothing to substitute or refine in the model: it comes back as it is.
     */
    public static TypeRef substitute(TypeCheckerContext context, TypeMarker type) {
        return (TypeRef) type;
    }

    /**
     * The model caches nothing about a type, so there is nothing to record or clear.
     */
    public static void recordUse(RigidTypeMarker type) {
    }

    public static void clearCache(RigidTypeMarker type) {
    }
}
