/*
 * An immutable pair of an integer id and a name.
 */
package unnamed;

public final class NamedToken {
    public final int id;
    public final String name;

    public NamedToken(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
