/*
 * One shared instance; TypeCheckStates.create picks it when defaults has bit 3.
 */
package unnamed;

public final class TypePreparer {
    public static final TypePreparer instance = new TypePreparer();

    private TypePreparer() {
    }
}
