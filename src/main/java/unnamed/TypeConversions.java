/*
 * Conversions between the model's views of a type, on top of TypeCheckerContext: wrapping and
 * unwrapping, nullability changes, captured types and projections, substitution, and finding a
 * common supertype of two types.
 */
package unnamed;

public interface TypeConversions extends TypeCheckerContext {
    PlainType asClassDescriptor(WrapperTypeRef type);
    ArgumentValue toSimpleType(ArgumentRef argument);
    TypeHandle createKotlinType(PlainType type);
    /**
     * The result maps the constructor's type parameters to arguments, as every Substitution does.
     */
    Substitution toSubstitutedType(SimpleTypeRef type);
    ResolvedType toFunctionType(TypeRef type);
    ResolvedType toTypeRef(ArgumentRef argument);
    PlainType toDefaultType(TypeRef type);
    PlainType toNonNullType(SimpleTypeRef type);
    PlainType toNullableType(SimpleTypeRef type);
    ParameterType toTypeParameter(TypeRef type);
    ConstructorImpl toCaptured(TypeRef type);
    ArgumentRef toTypeProjectionOf(CapturedRef captured);
    PlainType toKotlinTypeWithAbbreviation(BoundPairType type);
    ResolvedType createCommonSupertype(PlainTypeBase first, PlainTypeBase second);
    TypeRef substituteType(TypeRef type);
}
