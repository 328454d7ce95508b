/*
 * Exercises MultiRoleHolder, built through a different constructor for each role, and
 * NativeBridgeHelper's static helpers, without Android. The roles cover decoder lookup, a cached
 * digest, a description builder, qualified-name tables, cache entry release, shared-reference
 * cloning, task results and small factories. Executors that run inline or always reject keep task
 * outcomes synchronous and checkable by identity.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.NativeBridgeHelper.*;

import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.*;

import org.junit.Test;

public class CachesAndValuesTest {
    /**
     * Runs each command on the calling thread, so a task's result or error is set before the call
     * returns.
     */
    private static final Executor DIRECT = Runnable::run;
    /**
     * One shared instance, so tests can use assertSame to check that a rejection surfaces as the
     * cause.
     */
    private static final RejectedExecutionException REJECTED = new RejectedExecutionException("full");
    private static final Executor REJECTING = command -> {
        throw REJECTED;
    };

    @Test
    public void decoderBuckets() {
        MultiRoleHolder holder = new MultiRoleHolder(22);
        // Registering "b" first places its bucket ahead of "a"; the later registerKey("b") calls
        // add to that same bucket.
        holder.registerKey("b");
        holder.registerKey("a").add(new DecoderEntry(Object.class, String.class));
        holder.registerKey("b").add(new DecoderEntry(CharSequence.class, Integer.class));
        holder.registerKey("b").add(new DecoderEntry(String.class, String.class));
        holder.registerKey("b").add(new DecoderEntry(Integer.class, Long.class));
        // Bucket b is searched first. CharSequence accepts String and yields Integer, String
        // yields String, and Integer rejects String. Bucket a's Object entry yields String again,
        // which is not listed twice.
        assertEquals(List.of(Integer.class, String.class), holder.findAssignableTypes(String.class, Object.class));
    }

    @Test
    public void cachedSha256Digest() {
        MultiRoleHolder holder = new MultiRoleHolder(24);
        int[] calls = {0};
        DigestSource abc = digest -> {
            calls[0]++;
            digest.update("abc".getBytes(StandardCharsets.UTF_8));
        };
        String expected = "ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad";
        assertEquals(expected, holder.computeDigest(abc));
        assertEquals(expected, holder.computeDigest(abc));
        // The source ran only once over two requests, so the second digest came from the cache.
        assertEquals(1, calls[0]);
    }

    @Test
    public void descriptionAndElementRow() {
        MultiRoleHolder description = new MultiRoleHolder(12, new StringBuilder());
        description.addKeyValuePair("a", 1);
        description.addKeyValuePair("b", null);
        assertEquals("StringBuilder{a=1, b=null}", description.toString());
        ElementRow row = new ElementRow(new float[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10});
        // Of the row's ten values only the first nine are printed, in brackets, followed by the
        // row's own toString.
        assertEquals("[ 1.0 2.0 3.0 4.0 5.0 6.0 7.0 8.0 9.0 ] " + row, new MultiRoleHolder(row, null, 16, false).toString());
    }

    @Test
    public void qualifiedNamesFromTables() {
        StringTable strings = new StringTable(List.of("kotlin", "collections", "Map", "Entry", "run", "Box"));
        // Each entry holds a parent index, a string index and a kind; -1 marks a root.
        QualifiedNameTable names = new QualifiedNameTable(List.of(new QualifiedNameEntry(-1, 0, NameKind.PACKAGE),
                new QualifiedNameEntry(0, 1, NameKind.PACKAGE), new QualifiedNameEntry(1, 2, NameKind.CLASS),
                new QualifiedNameEntry(2, 3, NameKind.CLASS), new QualifiedNameEntry(-1, 4, NameKind.LOCAL),
                new QualifiedNameEntry(4, 5, NameKind.CLASS)));
        QualifiedNameResolver resolver = new MultiRoleHolder(strings, names);
        assertEquals("Entry", resolver.getString(3));
        // Entry 3 climbs through Map, collections and kotlin. A slash follows each package name,
        // and a dot comes before a nested class.
        assertEquals("kotlin/collections/Map.Entry", resolver.getFullName(3));
        assertEquals("run.Box", resolver.getFullName(5));
        assertFalse(resolver.getBooleanFlag(3));
        // Entry 5's chain passes through the LOCAL entry run, while entry 3's holds only packages
        // and classes.
        assertTrue(resolver.getBooleanFlag(5));
    }

    @Test
    public void releaseTracksExclusiveEntry() {
        CountingCache cache = new CountingCache(() -> 5);
        KeyTracker tracker = new KeyTracker(null);
        EntryKey key = new EntryKey("a");
        // The closer fails the test if it is called, so staying under the limit of 5 must not
        // close the entry.
        CacheEntry entry = new CacheEntry(key, () -> fail("closed"), new LazyHolder(() -> tracker));
        entry.clientCount = 2;
        MultiRoleHolder holder = new MultiRoleHolder(entry, cache, 0, false);
        // With two clients, the first release leaves one, and nothing is cached or tracked yet.
        holder.release(null);
        assertTrue(cache.exclusiveEntries.isEmpty() && tracker.trackedKeys.isEmpty());
        holder.release(null);
        // The last release moves the entry into the exclusive map under an equal key, and the
        // tracker from the LazyHolder records that key.
        assertSame(entry, cache.exclusiveEntries.get(new EntryKey("a")));
        assertEquals(Set.of(key), tracker.trackedKeys);
        assertThrows(IllegalStateException.class, () -> holder.release(null));
    }

    @Test
    public void closesOutsideTheLock() {
        int[] limit = {1};
        CountingCache cache = new CountingCache(() -> limit[0]);
        List<String> closed = new ArrayList<>();
        CacheEntry[] entries = new CacheEntry[3];
        for (int i = 0; i < 3; i++) {
            String name = "e" + i;
            entries[i] = new CacheEntry(name, () -> {
                // Each closer checks that the cache's monitor is not held while it runs.
                assertFalse(Thread.holdsLock(cache));
                closed.add(name);
            }, null);
            entries[i].clientCount = 1;
        }
        new MultiRoleHolder(entries[0], cache, 0, false).release(null);
        assertEquals(List.of(), closed);
        // Once the limit drops to 0, releasing e1 closes e0 and e1 together, in that order, and
        // marks e0 orphan.
        limit[0] = 0;
        new MultiRoleHolder(entries[1], cache, 0, false).release(null);
        assertEquals(List.of("e0", "e1"), closed);
        assertTrue(entries[0].orphan && cache.exclusiveEntries.isEmpty());
        // An orphan entry is closed at once on its last release instead of being cached.
        entries[2].orphan = true;
        new MultiRoleHolder(entries[2], cache, 0, false).release(null);
        assertEquals(List.of("e0", "e1", "e2"), closed);
    }

    @Test
    public void cloneOrNullConsumesReference() {
        List<Object> released = new ArrayList<>();
        SharedReference inner = new SharedReference("value", released::add);
        ReferenceOwner owner = new ReferenceOwner(inner);
        SharedReference outer = new SharedReference(owner, released::add);
        // Cloning through the owner closes outer, which releases the owner, and returns a new
        // reference to inner's value.
        SharedReference clone = NativeBridgeHelper.cloneOrNull(outer);
        assertFalse(SharedReference.isValid(outer));
        assertEquals(List.of(owner), released);
        assertEquals("value", clone.get());
        inner.close();
        // Closing the original inner releases nothing, because the clone still holds the value.
        assertEquals(1, released.size());
        clone.close();
        assertEquals(List.of(owner, "value"), released);
        assertThrows(IllegalStateException.class, clone::get);
        SharedReference plain = new SharedReference("plain", released::add);
        assertNull(NativeBridgeHelper.cloneOrNull(plain));
        assertEquals("plain", released.get(2));
        assertNull(NativeBridgeHelper.cloneOrNull(null));
    }

    @Test
    public void presetAndNewTaskResults() {
        assertSame(PendingTask.NULL_RESULT, forResult(null));
        assertSame(PendingTask.TRUE_RESULT, forResult(true));
        PendingTask task = forResult("r");
        assertEquals("r", task.result);
        assertFalse(task.trySetResult("s"));
        Exception error = new Exception("x");
        assertSame(error, forException(error).error);
    }

    @Test
    public void callablesAndContinuationsOnExecutors() {
        assertEquals("done", callAsync(() -> "done", DIRECT).result);
        Exception boom = new Exception("boom");
        assertSame(boom, callAsync(() -> {
            throw boom;
        }, DIRECT).error);
        Exception failure = callAsync(() -> "x", REJECTING).error;
        assertTrue(failure instanceof ExecutionFailure);
        assertSame(REJECTED, failure.getCause());
        TaskSource source = new TaskSource();
        // The continuation receives the antecedent task: its result 2 times 10 gives 20 on the
        // source's task.
        runOnExecutor(source, task -> (Integer) task.result * 10, forResult(2), DIRECT);
        assertEquals(20, source.task.result);
        TaskSource rejected = new TaskSource();
        runOnExecutor(rejected, task -> 1, PendingTask.NULL_RESULT, REJECTING);
        assertSame(REJECTED, rejected.task.error.getCause());
    }

    @Test
    public void smallFactories() {
        NativeBridgeHelper helper = getInstance();
        assertSame(helper, getInstance());
        Object list = helper.create();
        assertEquals(new ArrayList<>(), list);
        assertNotSame(list, helper.create());
        Map<QualifiedKey, Object> registry = Map.of(new QualifiedKey(ExecutorQualifier.class, Executor.class), DIRECT);
        // The executor is looked up under the key of ExecutorQualifier and Executor and is wrapped
        // as it is.
        assertSame(DIRECT, ((ExecutorHolder) helper.createCoroutineExecutor(registry::get)).executor);
        assertTrue(helper.isEnabledByDefault());
    }
}
