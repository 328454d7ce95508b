/*
 * Bundles the settings one type check runs with: whether error types and unresolved types match
 * anything, plus the context, preparer and refiner it uses.
 */
package unnamed;

public final class TypeCheckState {
    public final boolean errorTypesMatchAnything;
    public final boolean unresolvedTypesMatchAnything;
    public final TypeCheckerContext context;
    public final TypePreparer preparer;
    /**
     * May be null: TypeCheckStates.create sets it only when bit 4 of its defaults is set.
     */
    public final TypeRefiner refiner;

    public TypeCheckState(boolean errorTypesMatchAnything, boolean unresolvedTypesMatchAnything,
            TypeCheckerContext context, TypePreparer preparer, TypeRefiner refiner) {
        this.errorTypesMatchAnything = errorTypesMatchAnything;
        this.unresolvedTypesMatchAnything = unresolvedTypesMatchAnything;
        this.context = context;
        this.preparer = preparer;
        this.refiner = refiner;
    }
}
