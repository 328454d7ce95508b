package unnamed;

public final class TypeCheckStates {
    private TypeCheckStates() {
    }

    /**
     * The second flag is true. Bit 3 of defaults takes the shared preparer instead of preparer,
     * bit 4 the shared refiner instead of none.
     */
    public static TypeCheckState create(boolean errorTypesMatchAnything, TypeCheckerContext context,
            TypePreparer preparer, int defaults) {
        return new TypeCheckState(errorTypesMatchAnything, true, context,
                (defaults & 8) != 0 ? TypePreparer.instance : preparer, (defaults & 16) != 0 ? TypeRefiner.instance : null);
    }
}
