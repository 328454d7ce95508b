/*
 * One shared instance; TypeCheckStates.create picks it when defaults has bit 4.
 */
package unnamed;

public final class TypeRefiner {
    public static final TypeRefiner instance = new TypeRefiner();

    private TypeRefiner() {
    }
}
