package unnamed;

/**
 * A package whose modules are gathered into the core package.
 */
public interface LazyModulePackage extends ModulePackage {
}
