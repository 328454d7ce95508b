package unnamed;

/**
 * Marks the executor that runs the components' background work.
 */
public @interface ExecutorQualifier {
}
