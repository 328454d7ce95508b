/*
 * Gives TypeSystemOps operations the names NativeBridgeHelper calls them by. Each static method
 * forwards its arguments unchanged to one inherited TypeSystemOps static and returns that result,
 * adding no logic or state of its own. Because the class extends TypeSystemOps, any name that both
 * classes use needs no wrapper here and is reached through inheritance. Callers may use either
 * name, but the behaviour lives only in TypeSystemOps, so a change in behaviour belongs there.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;

/**
 * NativeBridgeHelper's names for TypeSystemOps; the names both use are inherited.
 */
public final class ClassicTypes extends TypeSystemOps {
    /**
     * The constructor is private and the class creates no instance itself, so it is used only
     * through its static forwarders.
     */
    private ClassicTypes() {
    }

    public static ProjectionVariance getProjectionType(TypeArgument argument) {
        return toArgumentValue(argument);
    }

    public static TypeConstructorRef getTypeConstructor(RigidTypeMarker type) {
        return typeConstructorOf(type);
    }

    public static CapturedType asCapturedType(TypeCheckerContext context, ConcreteType type) {
        return handleOf(context, type);
    }

    public static Set getSupertypes(TypeCheckerContext context, RigidTypeMarker type) {
        return supertypesOf(context, type);
    }

    public static ResolvedType getArgumentType(TypeCheckerContext context, TypeArgument argument) {
        return typeOf(context, argument);
    }

    /**
     * This method and markTypeCacheDirty both forward to clearCache, so the two names have the
     * same effect on a type.
     */
    public static void markAsDirty(RigidTypeMarker type) {
        clearCache(type);
    }

    public static void markTypeCacheDirty(RigidTypeMarker type) {
        clearCache(type);
    }

    public static int getParameterCount(ConstructorMarker constructor) {
        return parameterCount(constructor);
    }

    /**
     * Forwards to isParameterOf with the arguments in the same order, parameter first and then
     * constructor.
     */
    public static boolean isSubtypeOf(ParameterMarker parameter, ConstructorMarker constructor) {
        return isParameterOf(parameter, constructor);
    }

    /**
     * lowerBound and upperBound read the two bounds of a flexible type through lowerBoundOf and
     * upperBoundOf.
     */
    public static RigidType lowerBound(FlexType type) {
        return lowerBoundOf(type);
    }

    public static RigidType upperBound(FlexType type) {
        return upperBoundOf(type);
    }

    public static AliasExpansion getTypeAliasExpansion(TypeMarker type) {
        return typeAliasOf(type);
    }

    public static boolean areEqualTypes(RigidTypeMarker first, RigidTypeMarker second) {
        return isSameType(first, second);
    }

    public static ParameterMarker getTypeArgumentAt(ConstructorMarker constructor, int index) {
        return parameterAt(constructor, index);
    }

    public static boolean isSameTypeConstructor(ConstructorMarker first, ConstructorMarker second) {
        return constructorsEqual(first, second);
    }

    public static int getArgumentCount(TypeMarker type) {
        return argumentCount(type);
    }

    public static boolean isNullableProjection(TypeArgument argument) {
        return isStar(argument);
    }

    public static boolean isCapturedTypeConstructor(ConstructorMarker constructor) {
        return isCapturedConstructor(constructor);
    }

    public static TypeArgument getArgument(TypeMarker type, int index) {
        return argumentAt(type, index);
    }

    public static RigidType getOriginalType(RigidTypeMarker type) {
        return originalOf(type);
    }

    public static boolean isIntersectionType(ConstructorMarker constructor) {
        return isIntersectionConstructor(constructor);
    }

    public static boolean isInlineClassType(CapturedType type) {
        return isSpecial(type);
    }

    public static TypeArgument getSubstitutedType(CapturedConstructor constructor) {
        return projectionOf(constructor);
    }

    public static ArgumentListMarker getArgumentList(RigidTypeMarker type) {
        return argumentsOf(type);
    }

    public static ResolvedType getClassifierOf(CapturedType type) {
        return expandedTypeOf(type);
    }

    /**
     * Passes the context and both types to commonSupertype in the order given, so whether swapping
     * them matters depends on commonSupertype.
     */
    public static ResolvedType getCommonSupertype(TypeCheckerContext context, ConcreteType first, ConcreteType second) {
        return commonSupertype(context, first, second);
    }

    public static Collection getSupertypesOf(ConstructorMarker constructor) {
        return supertypeCollection(constructor);
    }

    /**
     * Forwards to substitute together with the checker context and returns its TypeMarker result
     * unchanged.
     */
    public static TypeMarker getRefinedType(TypeCheckerContext context, TypeMarker type) {
        return substitute(context, type);
    }

    public static SubtypeFlags getSubtypeFlags(CapturedType type) {
        return annotationsOf(type);
    }
}
