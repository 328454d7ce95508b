/*
 * A mutable accumulator for one function. holder, name and descriptorName are fixed at
 * construction. Parameters are appended in order, and returnType and flags are filled in later.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.Pair;

/**
 * Collects one function's signature: pairs of a type name and its TypeEnhancement.
 */
public final class FunctionBuilder {
    public final MultiRoleHolder holder;
    public final String name;
    public final String descriptorName;
    public final ArrayList<Pair<String, TypeEnhancement>> parameters = new ArrayList<>();
    public Pair<String, TypeEnhancement> returnType;
    public int flags;

    public FunctionBuilder(MultiRoleHolder holder, String name, String descriptorName) {
        this.holder = holder;
        this.name = name;
        this.descriptorName = descriptorName;
    }
}
