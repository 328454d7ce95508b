/*
 * Robolectric tests for MultiRoleHolder in storage and registry roles: reading a native-library
 * list from a stream, defining predefined function signatures, caching a list snapshot and
 * nullability lookups, assembling native modules, persisting an installation entry as a JSON file,
 * building services from their constructors, handing out new instances, and looking up backend
 * factories. Each test builds its own holder through a different constructor and reads that role's
 * state directly from primary and secondary.
 */
package unnamed;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;
import com.google.android.datatransport.cct.CctBackendFactory;

import expo.modules.kotlin.services.Service;

import java.io.*;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.util.*;

import javax.inject.Provider;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoredDataTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void nativeLibraryList() throws IOException {
        byte[] bytes = {3, 0, 2, 0, 2, (byte) 0xC3, (byte) 0xA4, 0, 1, 'b'};
        // The stream gives the architecture name in primary and the library names in secondary.
        MultiRoleHolder holder = MultiRoleHolder.fromStream(new ByteArrayInputStream(bytes));
        assertEquals("x86_64", holder.primary);
        assertEquals(List.of("ä", "b"), holder.secondary);
        // The parsed name list is unmodifiable.
        assertThrows(UnsupportedOperationException.class, () -> ((List) holder.secondary).clear());
        // An arch id the reader does not know fails with IllegalStateException naming the id.
        assertEquals("Unrecognized arch id: 9", assertThrows(IllegalStateException.class,
                () -> MultiRoleHolder.fromStream(new ByteArrayInputStream(new byte[] {9}))).getMessage());
    }

    @Test
    public void predefinedFunctionSignatures() {
        SignatureMapHolder map = new SignatureMapHolder();
        MultiRoleHolder holder = new MultiRoleHolder("java/lang/String", map, 0, false);
        TypeEnhancement[] kinds = {new TypeEnhancement(), new TypeEnhancement()};
        // Defining the same function twice checks that the second definition replaces the first
        // under one key.
        for (TypeEnhancement last : kinds) {
            holder.defineFunction("indexOf", "d", b -> {
                FunctionBuilder builder = (FunctionBuilder) b;
                builder.parameters.add(new Pair<>("java/lang/String", kinds[0]));
                builder.parameters.add(new Pair<>("I", last));
                builder.returnType = new Pair<>("java/lang/Object", last);
                builder.flags = 2;
                return Unit.INSTANCE;
            });
        }
        assertEquals(Set.of("java/lang/String.indexOf(Ljava/lang/String;I)Ljava/lang/Object;"), map.signatures.keySet());
        PredefinedFunction function = (PredefinedFunction) map.signatures.values().iterator().next();
        // The kept entry is the last one defined, so its return enhancement is kinds[1].
        assertSame(kinds[1], function.returnEnhancement);
        assertEquals(List.of(kinds[0], kinds[1]), function.parameterEnhancements);
        assertEquals(2, function.flags);
    }

    @Test
    public void initialSnapshot() {
        MultiRoleHolder holder = new MultiRoleHolder(0, null);
        ((List) holder.primary).add("a");
        // The first call copies primary into an unmodifiable snapshot and caches it, so later
        // additions do not show and later calls return the same object.
        List snapshot = holder.getInitialSnapshot();
        ((List) holder.primary).add("b");
        assertEquals(List.of("a"), snapshot);
        assertSame(snapshot, holder.getInitialSnapshot());
        assertThrows(UnsupportedOperationException.class, () -> snapshot.add("c"));
    }

    @Test
    public void nullabilityStates() {
        // Counts map reads to show that the function caches each answer.
        int[] lookups = {0};
        Map annotations = new HashMap<Object, Object>() {
            @Override
            public Object get(Object key) {
                lookups[0]++;
                return super.get(key);
            }
        };
        annotations.put("a", "NOT_NULL");
        Function1 states = (Function1) new MultiRoleHolder(annotations).secondary;
        for (int i = 0; i < 2; i++) {
            assertEquals("NOT_NULL", states.invoke("a"));
            assertNull(states.invoke("b"));
        }
        // Two rounds over two keys cost only two reads, so null answers are cached as well.
        assertEquals(2, lookups[0]);
    }

    /**
     * Returns the package itself as its internal module and the context as its singleton module,
     * so the result lists show which packages were asked.
     */
    static class Eager implements ModulePackage {
        @Override
        public List createInternalModules(ReactApplicationContext context) {
            return List.of(this);
        }

        @Override
        public List createSingletonModules(ReactApplicationContext context) {
            return List.of(context);
        }
    }

    static class Lazy extends Eager implements LazyModulePackage {
    }

    @Test
    public void nativeModules() {
        ReactApplicationContext react = new ReactApplicationContext(app);
        Eager a = new Eager();
        Lazy b = new Lazy();
        // The package list repeats a, to show duplicates are kept in order.
        ModuleSet set = new MultiRoleHolder(List.of(a, b, a), null, 0, false).createNativeModules(react);
        CorePackage core = (CorePackage) set.modules.get(3);
        // Internal modules come from each package in input order, with one CorePackage appended
        // last.
        assertEquals(List.of(a, b, a, core), set.modules);
        // The core package holds only the lazy packages.
        assertEquals(List.of(b), core.packages);
        // Every package, lazy or not, contributes its singleton modules.
        assertEquals(Collections.nCopies(3, react), set.singletonModules);
    }

    @Test
    public void persistedInstallation() throws IOException {
        MultiRoleHolder holder = new MultiRoleHolder(new AppInstance(app, "app", "1"), false, 0);
        File file = holder.getPersistedFile();
        // The file sits in the files directory, named from the two instance strings joined by a
        // plus sign.
        assertEquals(new File(app.getFilesDir(), "PersistedInstallation.app+1.json"), file);
        InstallationEntry entry = holder.readPersistedInstallation();
        // With no file yet, reading gives a default entry with a null fid and status 1.
        assertNull(entry.fid);
        assertEquals(1, entry.registrationStatus);
        holder.persistInstallation(new InstallationEntry("f", 3, "a", "r", 60, 1000, null));
        // Persisting leaves exactly one file behind.
        assertEquals(List.of(file.getName()), List.of(app.getFilesDir().list()));
        entry = holder.readPersistedInstallation();
        // Every field survives the round trip, with the two int time values read back as longs.
        assertEquals(Arrays.asList("f", 3, "a", "r", 60L, 1000L, null), Arrays.asList(entry.fid, entry.registrationStatus,
                entry.authToken, entry.refreshToken, entry.expiresInSecs, entry.tokenCreationEpochInSecs, entry.fisError));
        // Malformed JSON is read as the default entry, not as an error.
        Files.write(file.toPath(), "{".getBytes());
        assertNull(holder.readPersistedInstallation().fid);
    }

    /**
     * A service with aliases is stored under each alias class and not under its own class.
     */
    @ServiceAlias(clazz = Runnable.class)
    @ServiceAlias(clazz = Comparable.class)
    public record Aliased() implements Service {}

    /**
     * A Context constructor argument receives the host's React context.
     */
    public record WithContext(Context context) implements Service {}

    /**
     * A ServiceHost constructor argument receives the host itself.
     */
    public record WithHost(ServiceHost host) implements Service {}

    /**
     * A String or two-argument constructor is rejected with the invalid-constructor message.
     */
    public record Invalid(String text) implements Service {}

    public record TwoArgs(Context a, Context b) implements Service {}

    private static String failure(ServiceHost host, Class type) {
        return assertThrows(IllegalArgumentException.class,
                () -> new MultiRoleHolder(new WeakReference(host)).registerService(type)).getMessage();
    }

    @Test
    public void serviceRegistry() {
        ReactApplicationContext react = new ReactApplicationContext(app);
        ServiceHost host = new ServiceHost(() -> react);
        // The holder keeps its host only through a weak reference.
        MultiRoleHolder holder = new MultiRoleHolder(new WeakReference(host));
        Map services = (Map) holder.secondary;
        for (Class type : List.of(Aliased.class, WithContext.class, WithHost.class)) {
            holder.registerService(type);
        }
        Object first = services.get(Runnable.class);
        holder.registerService(Aliased.class);
        // Registering a service again builds a new instance that replaces the old one.
        assertNotSame(first, services.get(Runnable.class));
        assertEquals(Set.of(Runnable.class, Comparable.class, WithContext.class, WithHost.class),
                services.keySet());
        // Both aliases share one instance.
        assertSame(services.get(Runnable.class), services.get(Comparable.class));
        assertEquals(new WithContext(react), services.get(WithContext.class));
        assertEquals(new WithHost(host), services.get(WithHost.class));
        assertEquals("Service Invalid has an invalid constructor.", failure(host, Invalid.class));
        assertEquals("Service TwoArgs has an invalid constructor.", failure(host, TwoArgs.class));
        // A host whose context supplier gives null fails with the generic required-value message.
        assertEquals("Required value was null.", failure(new ServiceHost(() -> null), Aliased.class));
        // A weak reference to null is reported as an invalid app context.
        assertEquals("Cannot register a service to an invalid app context.", failure(null, Aliased.class));
    }

    @Test
    public void instanceProviders() {
        ObjectPool pool = new ObjectPool(1, null);
        MultiRoleHolder components = new MultiRoleHolder(new ContextHolder(app), new LazyHolder(() -> pool), 5, false);
        // Each get builds a component from the held context and the pool resolved through the lazy
        // holder.
        ContextComponent component = (ContextComponent) components.get();
        assertSame(app, component.context);
        assertSame(pool, component.pool);
        // A later get returns a new object, not a cached one.
        assertNotSame(component, components.get());
        SchemaHelper schema = new SchemaHelper();
        Provider name = () -> "p";
        MultiRoleHolder stores = new MultiRoleHolder((Provider) () -> schema, name, 0, false);
        // The store is built from the schema given by the first provider and holds the second
        // provider as is.
        PersistentEventStore store = (PersistentEventStore) stores.get();
        assertSame(schema, store.schemaHelper);
        assertSame(name, store.provider);
        assertNotSame(store, stores.get());
    }

    @Test
    public void backendFactory() {
        MultiRoleHolder holder = new MultiRoleHolder((Context) app);
        // The name "cct" maps to the CCT backend factory.
        assertTrue(holder.getBackendFactory("cct") instanceof CctBackendFactory);
        Object backends = holder.secondary;
        assertNull(holder.getBackendFactory("other"));
        // A lookup with an unknown name returns null and keeps the same name-to-class map in
        // secondary.
        assertSame(backends, holder.secondary);
        holder.secondary = Map.of("x", "no.Such");
        // A name whose class cannot be found also gives null rather than throwing.
        assertNull(holder.getBackendFactory("x"));
    }
}
