/*
 * Bundles many unrelated jobs into one class: an int kind picks the role, and two untyped slots,
 * primary and secondary, hold that role's objects. Constructors fill the slots, and each method
 * casts them to the types its role expects, so calling a method on an instance built for another
 * role ends in a ClassCastException. Some methods delegate to TypeSystemOps; others handle
 * saved-state bundles, installation JSON persistence, React host lifecycle, network fetch
 * callbacks, service registration, qualified-name tables, chunked byte decoding, WebSocket
 * handshake responses and transport backend discovery. Several methods fill or replace a slot
 * lazily, so the slots are mutable state that later calls on the same instance depend on.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;

import expo.modules.kotlin.services.Service;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;

import javax.inject.Provider;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared implementation whose {@code kind} selects the role of the two slots.
 */
public final class MultiRoleHolder
        implements TypeQueries, TypeConversions, QualifiedNameResolver, InstanceProvider, ValueReleaser, ResponseCallback {
    /**
     * Fixed at construction. It is read only by the constructors that switch on it, by get() and
     * by toString(). Every other method assumes the caller picked an instance of the matching
     * role.
     */
    public final int kind;
    /**
     * Its meaning depends on kind. For example, it holds the bucket order list for kind 22, the
     * digest cache for kind 24 and the string table for kind 9. Some methods assign it lazily.
     */
    public Object primary;
    /**
     * Its meaning depends on kind. updateLifecycleState, decodeBytes, enableAutoRecreate and
     * getBackendFactory reassign it after construction, so it also carries state from one call to
     * the next.
     */
    public Object secondary;

    /**
     * Kind 22 prepares the ordered bucket list and bucket-to-entries map that registerKey and
     * findAssignableTypes use. Kind 24 prepares a cache bounded at 1000 and a pool of 10 holders
     * for computeDigest. Kind 19 leaves both slots null. Every other kind gets an AtomicReference
     * and a KeyedStore.
     */
    public MultiRoleHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 19 -> {}
            case 22 -> {
                primary = new ArrayList<>();
                secondary = new HashMap<>();
            }
            case 24 -> {
                primary = new BoundedCache(1000L);
                secondary = KeyUtils.createPool(10, new PoolItemFactory(27));
            }
            default -> {
                primary = new AtomicReference<>();
                secondary = new KeyedStore(0);
            }
        }
    }

    /**
     * Reads, through DataInputStream's big-endian reads, one arch id byte, an unsigned 16-bit
     * entry count, and then for each entry an unsigned 16-bit byte length followed by that many
     * UTF-8 bytes. For example, the bytes 01, 00 01, 00 03, 61 62 63 give arch "arm64-v8a" and the
     * list ["abc"].
     */
    public static MultiRoleHolder fromStream(InputStream inputStream) throws IOException {
        String arch;
        DataInputStream dataInputStream = new DataInputStream(inputStream);
        byte archId = dataInputStream.readByte();
        switch (archId) {
            case 1: {
                arch = "arm64-v8a";
                break;
            }
            case 2: {
                arch = "armeabi-v7a";
                break;
            }
            case 3: {
                arch = "x86_64";
                break;
            }
            case 4: {
                arch = "x86";
                break;
            }
            default: {
                // An unknown id is reported through Failures.fail. The null return only matters if
                // that call returns normally.
                Failures.fail(TextConcat.appendNumber(archId, "Unrecognized arch id: "));
                return null;
            }
        }
        // Masking with 65535 reads the signed short as unsigned, so a stored 0xFFFF means 65535
        // entries rather than -1. This keeps the count in the range 0 to 65535.
        int count = dataInputStream.readShort() & 65535;
        ArrayList<String> arrayList = new ArrayList<String>();
        for (int index = 0; index < count; ++index) {
            // The same masking applies to each string length. readFully throws EOFException if the
            // stream ends before the declared byte count has been read.
            byte[] body = new byte[dataInputStream.readShort() & 65535];
            dataInputStream.readFully(body);
            arrayList.add(new String(body, StandardCharsets.UTF_8));
        }
        // Builds a kind 1 holder, whose constructor wraps the list so that it cannot be modified.
        return new MultiRoleHolder(arch, arrayList);
    }

    @Override
    public boolean hasClassDescriptor(TypeRef type) {
        // getClass() is used here only as a null check, so a null type throws NullPointerException
        // before TypeSystemOps is reached.
        type.getClass();
        PlainType simpleType = TypeSystemOps.asSimpleType(type);
        // Returns true only when the type converts to a simple type and that simple type also has
        // a not-null wrapper.
        return (simpleType != null ? TypeSystemOps.asNotNullType(simpleType) : null) != null;
    }

    /**
     * Used with kind 22. Adds the bucket to the order list once, and creates its entry list on
     * first use. It returns the live list, so whatever the caller adds becomes visible to
     * findAssignableTypes, which synchronizes on the same instance.
     */
    public synchronized List registerKey(String bucket) {
        if (!((ArrayList) this.primary).contains(bucket)) {
            ((ArrayList) this.primary).add(bucket);
        }
        List entries = (List) ((HashMap) this.secondary).get(bucket);
        if (entries == null) {
            entries = new ArrayList<>();
            ((HashMap) this.secondary).put(bucket, entries);
        }
        return entries;
    }

    @Override
    public PlainType asClassDescriptor(WrapperTypeRef type) {
        return TypeSystemOps.asSimpleType(type);
    }

    /**
     * Walks the buckets in registration order. It collects the resourceClass of each entry whose
     * dataClass accepts the given dataClass and whose resourceClass is assignable to the requested
     * resourceClass. For example, an entry of (InputStream, String) matches the query
     * (FileInputStream, CharSequence) and contributes String.
     */
    public synchronized ArrayList findAssignableTypes(Class dataClass, Class resourceClass) {
        ArrayList result = new ArrayList<>();
        for (String bucket : (ArrayList<String>) this.primary) {
            List entries = (List) ((HashMap) this.secondary).get(bucket);
            // A bucket that is in the order list but has no list in the map is skipped rather than
            // treated as an error.
            if (entries == null) {
                continue;
            }
            for (DecoderEntry entry : (List<DecoderEntry>) entries) {
                if (entry.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(entry.resourceClass)
                        && !result.contains(entry.resourceClass)) {
                    result.add(entry.resourceClass);
                }
            }
        }
        return result;
    }

    @Override
    public boolean hasClassifierDescriptor(SimpleTypeRef type) {
        type.getClass();
        return TypeSystemOps.asNotNullType(type) != null;
    }

    /**
     * Used with kind 24. The cache is locked only around lookup and store, not during hashing, so
     * two threads that miss on the same key both compute a value and the later store wins.
     */
    public String computeDigest(DigestSource key) {
        String digestHex;
        synchronized (this.primary) {
            digestHex = (String) ((BoundedCache) this.primary).lookup(key);
        }
        if (digestHex == null) {
            // The holder is borrowed from the pool and always returned in the finally block, even
            // if updateDigest throws.
            DigestHolder holder = (DigestHolder) ((ObjectPool) this.secondary).acquire();
            try {
                key.updateDigest(holder.digest);
                byte[] bytes = holder.digest.digest();
                // KeyUtils.hexBuffer is a single static array, so all encoders synchronize on it.
                // Each byte fills two characters, at offsets 2i and 2i+1.
                char[] buffer = KeyUtils.hexBuffer;
                synchronized (buffer) {
                    for (int i = 0; i < bytes.length; i++) {
                        byte value = bytes[i];
                        int offset = i * 2;
                        char[] digits = KeyUtils.hexDigits;
                        // The & 0xff mask turns the signed byte into 0–255 before shifting. For
                        // example, the byte 0xAB (-85) becomes 171, and 171 >>> 4 = 10 selects
                        // digits[10], while 0xB selects digits[11]. Without the mask, -85 >>> 4
                        // would give an index far outside the array.
                        buffer[offset] = digits[(value & 0xff) >>> 4];
                        buffer[offset + 1] = digits[value & 0xf];
                    }
                    // new String(buffer) copies the whole shared array, so the string is right
                    // only when the buffer length equals twice the digest length.
                    digestHex = new String(buffer);
                }
            } finally {
                ((ObjectPool) this.secondary).release(holder);
            }
        }
        // This also runs on a cache hit and stores the value that was just found.
        synchronized (this.primary) {
            ((BoundedCache) this.primary).store(key, digestHex);
            return digestHex;
        }
    }

    @Override
    public ArgumentValue toSimpleType(ArgumentRef argument) {
        return TypeSystemOps.toArgumentValue(argument);
    }

    /**
     * Under the registry lock, each loop pass resets provider to null and returns null once the
     * iterator is exhausted. The loop ends with the first entry whose key equals the fixed
     * handles-provider key.
     */
    public StateSnapshotProvider getSavedStateHandlesProvider() {
        StateRegistryCore registry = (StateRegistryCore) this.primary;
        synchronized (registry.lock) {
            Iterator iterator = registry.providers.entrySet().iterator();
            StateSnapshotProvider provider;
            do {
                provider = null;
                if (!iterator.hasNext()) {
                    return provider;
                }
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = (String) entry.getKey();
                StateSnapshotProvider value = (StateSnapshotProvider) entry.getValue();
                if (Equality.areEqual(key, "androidx.lifecycle.internal.SavedStateHandlesProvider")) {
                    provider = value;
                }
            } while (provider == null);
            return provider;
        }
    }

    @Override
    public boolean isSimpleNullable(SimpleTypeRef type) {
        return TypeSystemOps.isNothingConstructor(TypeSystemOps.typeConstructorOf(type));
    }

    /**
     * Serializes the seven entry fields as JSON into a temp file in the app's files directory,
     * then renames it onto the persisted path. The target is replaced only after the full content
     * has been written. Any JSON or I/O failure, including a failed rename, ends the method
     * silently.
     */
    public void persistInstallation(InstallationEntry entry) {
        try {
            JSONObject json = new JSONObject();
            json.put("Fid", entry.fid);
            // The status is stored as an ordinal number. readPersistedInstallation turns it back
            // into a status through Conversions.ordinalValues(5).
            json.put("Status", Conversions.statusOrdinal(entry.registrationStatus));
            json.put("AuthToken", entry.authToken);
            json.put("RefreshToken", entry.refreshToken);
            json.put("TokenCreationEpochInSecs", entry.tokenCreationEpochInSecs);
            json.put("ExpiresInSecs", entry.expiresInSecs);
            json.put("FisError", entry.fisError);
            AppInstance app = (AppInstance) this.secondary;
            // This runs before the files directory is read, so a deleted app instance is rejected
            // before any file is created.
            app.checkNotDeleted();
            // The temp file sits in the same directory as the target, which getPersistedFile
            // places in the same files directory, so the rename does not move across directories.
            File file = File.createTempFile("PersistedInstallation", "tmp", app.applicationContext.getFilesDir());
            try (FileOutputStream stream = new FileOutputStream(file)) {
                stream.write(json.toString().getBytes("UTF-8"));
            }
            if (!file.renameTo(getPersistedFile())) {
                throw new IOException("unable to rename the tmpfile to PersistedInstallation");
            }
        } catch (JSONException | IOException e) {
            // write failures are ignored
        }
    }

    @Override
    public TypeHandle createKotlinType(PlainType type) {
        return TypeSystemOps.handleOf(this, type);
    }

    /**
     * Moves the React context back to before-create. From BEFORE_RESUME it only destroys the host.
     * From RESUMED it pauses and then destroys, logging each call before making it. Any other
     * state, or a null context, triggers no callbacks.
     */
    public void updateLifecycleState(ReactContext reactContext) {
        MarkerLogger logger = (MarkerLogger) this.primary;
        if (reactContext != null) {
            LifecycleState lifecycleState = (LifecycleState) this.secondary;
            if (lifecycleState == LifecycleState.BEFORE_RESUME) {
                logger.log("ReactContext.onHostDestroy()", null);
                reactContext.onHostDestroy();
            } else if (lifecycleState == LifecycleState.RESUMED) {
                logger.log("ReactContext.onHostPause()", null);
                reactContext.onHostPause();
                logger.log("ReactContext.onHostDestroy()", null);
                reactContext.onHostDestroy();
            }
        }
        // The slot is reset even when reactContext is null, so a later call makes no React calls
        // until something sets a new state.
        this.secondary = LifecycleState.BEFORE_CREATE;
    }

    @Override
    public Substitution toSubstitutedType(SimpleTypeRef type) {
        return TypeSystemOps.substitutionOf(this, type);
    }

    /**
     * Builds type-check state that passes this holder as the type context, along with the shared
     * preparer and refiner instances.
     */
    public TypeCheckState createSettings() {
        return new TypeCheckState(true, true, this, TypePreparer.instance, TypeRefiner.instance);
    }

    @Override
    public Set getSupertypes(SimpleTypeRef type) {
        return TypeSystemOps.supertypesOf(this, type);
    }

    /**
     * Despite its name, this reports cancellation: first to the request listener, under the
     * producer name "NetworkFetchProducer", and then to the consumer.
     */
    public void onNetworkFetchSuccess() {
        FetchAttempt attempt = (FetchAttempt) this.primary;
        RequestContext context = attempt.context;
        context.listener.onCancelled(context, "NetworkFetchProducer");
        attempt.consumer.onCancellation();
    }

    @Override
    public ResolvedType toFunctionType(TypeRef type) {
        return TypeSystemOps.unwrap(type);
    }

    /**
     * The listener is told of the failure and the final outcome, and "network" is recorded as
     * "default" in the request extras, all before the consumer's onFailure runs.
     */
    public void onNetworkFetchFailure(Exception exception) {
        FetchAttempt attempt = (FetchAttempt) this.primary;
        RequestContext context = attempt.context;
        context.listener.onFailed(context, "NetworkFetchProducer", exception, null);
        context.listener.onUltimateReached(context, "NetworkFetchProducer", false);
        context.putExtra("network", "default");
        attempt.consumer.onFailure(exception);
    }

    @Override
    public ResolvedType toTypeRef(ArgumentRef argument) {
        return TypeSystemOps.typeOf(this, argument);
    }

    /**
     * Copies the stream into a pooled output stream in chunks of up to 16384 bytes. After each
     * non-empty chunk it reports an intermediate result and a progress value. At end of stream it
     * signals fetch completion and then the final result. The read buffer is released and the
     * output stream closed whether or not copying succeeds.
     */
    public void copyStreamWithProgress(InputStream inputStream, int n) throws IOException {
        Tracing.isTracing();
        NetworkFetchHandler handler = (NetworkFetchHandler) this.secondary;
        FetchAttempt attempt = (FetchAttempt) this.primary;
        BufferPool pool = handler.byteArrayPool;
        MultiRoleHolder factory = handler.bufferFactory;
        PooledOutputStream outputStream;
        // A known length n sizes the output stream exactly. Without one, the chunk pool's first
        // bucket size is used as the starting capacity.
        if (n > 0) {
            // A null-check on the buffer factory before its chunk pool is read.
            factory.getClass();
            outputStream = new PooledOutputStream((ChunkPool) factory.primary, n);
        } else {
            factory.getClass();
            ChunkPool chunkPool = (ChunkPool) factory.primary;
            outputStream = new PooledOutputStream(chunkPool, chunkPool.bucketSizes[0]);
        }
        byte[] buffer = (byte[]) pool.get(16384);
        try {
            while (true) {
                int read = inputStream.read(buffer);
                if (read < 0) {
                    break;
                }
                // A read of zero bytes changes nothing and reports no progress.
                if (read > 0) {
                    outputStream.write(buffer, 0, read);
                    handler.onIntermediateResult(outputStream, attempt);
                    int count = outputStream.count;
                    // With a known length this is a plain fraction: 50000 of 200000 bytes gives
                    // 0.25. Without one, the curve 1 - e^(-count/50000) rises toward 1 without
                    // reaching it, giving about 0.63 at 50000 bytes and about 0.86 at 100000
                    // bytes.
                    float progress = n > 0 ? (float) count / n : 1.0F - (float) Math.exp(-count / 50000.0);
                    attempt.consumer.onProgress(progress);
                }
            }
            // Completion is signalled to the fetcher before the final result is delivered. This
            // happens only on a clean end of stream, not when read throws.
            handler.fetcher.onFetchCompletion(attempt);
            handler.onFinalResult(outputStream, attempt);
        } finally {
            pool.release(buffer);
            outputStream.close();
        }
        Tracing.isTracing();
    }

    @Override
    public void recordType(SimpleTypeRef type) {
        TypeSystemOps.recordUse(type);
    }

    /**
     * Returns the original type of the not-null wrapper when there is one. Otherwise it returns
     * the type itself, and the cast throws ClassCastException if the type is not a PlainTypeBase.
     */
    public PlainTypeBase getUnderlyingType(SimpleTypeRef type) {
        type.getClass();
        NonNullWrapper wrapper = TypeSystemOps.asNotNullType(type);
        if (wrapper != null) {
            PlainType original = wrapper.original;
            if (original != null) {
                return original;
            }
        }
        return (PlainTypeBase) type;
    }

    @Override
    public int getParameterCount(ConstructorRef constructor) {
        return TypeSystemOps.parameterCount(constructor);
    }

    /**
     * Calls performAttach on the registry directly, without the attached check that performRestore
     * makes first.
     */
    public void resetState() {
        ((StateRegistryCore) this.primary).performAttach();
    }

    @Override
    public boolean areEqualTypes(ParameterRef parameter, ConstructorRef constructor) {
        return TypeSystemOps.isParameterOf(parameter, constructor);
    }

    /**
     * Attaches the registry if needed, then accepts a restore only while the owner's lifecycle is
     * below STARTED. A first call reads the nested bundle under the fixed registry key and marks
     * the registry restored. A second call fails with an illegal state. A call at STARTED or later
     * fails, reporting the current state.
     */
    public void performRestore(Bundle bundle) {
        StateRegistryCore registry = (StateRegistryCore) this.primary;
        StateOwner owner = registry.owner;
        if (!registry.attached) {
            registry.performAttach();
        }
        if (owner.lifecycle().currentState.compareTo(LifecycleStage.STARTED) < 0) {
            if (!registry.restored) {
                // A null bundle, or one without the key, still marks the registry restored with no
                // state, so consumeRestoredStateForKey later returns null instead of failing.
                registry.restoredState = bundle != null && bundle.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")
                        ? BundleReader.requireBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle) : null;
                registry.restored = true;
                return;
            }
            Checks.illegalState("SavedStateRegistry was already restored.");
            return;
        }
        Failures.failWithValue("performRestore cannot be called when owner is ", owner.lifecycle().currentState);
    }

    /**
     * For a flexible type this gives the upper bound. Otherwise it gives the simple form, and the
     * null check throws NullPointerException when the type is neither.
     */
    @Override
    public PlainType toDefaultType(TypeRef type) {
        type.getClass();
        BoundPairType flexibleType = TypeSystemOps.asFlexibleType(type);
        if (flexibleType != null) {
            PlainType upperBound = TypeSystemOps.upperBoundOf(flexibleType);
            if (upperBound != null) {
                return upperBound;
            }
        }
        PlainType simpleType = TypeSystemOps.asSimpleType(type);
        simpleType.getClass();
        return simpleType;
    }

    /**
     * Starts from any restored entries that were never consumed, then lets each registered
     * provider write its own bundle under its key, replacing a restored entry with the same key.
     * For example, leftovers "a" and "b" plus a provider for "b" yield the old "a" and a fresh
     * "b". Nothing is written into the outgoing bundle when the result is empty.
     */
    public void saveState(Bundle bundle) {
        StateRegistryCore registry = (StateRegistryCore) this.primary;
        Bundle outState = BundleFactory.bundleOf(new Pair[0]);
        Bundle restoredState = registry.restoredState;
        if (restoredState != null) {
            outState.putAll(restoredState);
        }
        synchronized (registry.lock) {
            for (Map.Entry entry : (Set<Map.Entry>) registry.providers.entrySet()) {
                String key = (String) entry.getKey();
                Bundle saved = ((StateSnapshotProvider) entry.getValue()).saveState();
                // A null-check on the key, so a null key throws NullPointerException instead of
                // being stored.
                key.getClass();
                outState.putBundle(key, saved);
            }
        }
        if (!outState.isEmpty()) {
            bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", outState);
        }
    }

    /**
     * Appends a "name=value" string. String.valueOf turns null into "null", so ("size", 3) gives
     * "size=3" and ("x", null) gives "x=null". toString in kind 12 joins these entries.
     */
    public void addKeyValuePair(String name, Object value) {
        String entry = Conversions.concat(name, "=", String.valueOf(value));
        ((ArrayList) this.primary).add(entry);
    }

    @Override
    public PlainType toNonNullType(SimpleTypeRef type) {
        return TypeSystemOps.withNullability(type, false);
    }

    /**
     * Reads the whole persisted file into memory in 16 KB chunks and parses it as JSON. A missing
     * file, a read error or bad JSON all fall back to an empty object, so every field takes its
     * default: null strings, 0 for numbers and status 0.
     */
    public InstallationEntry readPersistedInstallation() {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        JSONObject json;
        try {
            try (FileInputStream fileInputStream = new FileInputStream(getPersistedFile())) {
                while (true) {
                    int read = fileInputStream.read(buffer, 0, 16384);
                    if (read < 0) {
                        json = new JSONObject(byteArrayOutputStream.toString());
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
            }
        } catch (IOException | JSONException e) {
            json = new JSONObject();
        }
        String fid = json.optString("Fid", null);
        int status = json.optInt("Status", 0);
        String authToken = json.optString("AuthToken", null);
        String refreshToken = json.optString("RefreshToken", null);
        long tokenCreationEpochInSecs = json.optLong("TokenCreationEpochInSecs", 0L);
        long expiresInSecs = json.optLong("ExpiresInSecs", 0L);
        String fisError = json.optString("FisError", null);
        // The stored Status number indexes the array returned by Conversions.ordinalValues(5), so
        // an absent Status selects element 0.
        int registrationStatus = Conversions.ordinalValues(5)[status];
        // A mapped status of zero is treated as missing and reported through Exceptions.nullValue.
        // In this branch the status is non-zero, so the entry is built from the fields that were
        // read.
        if (registrationStatus != 0) {
            String missing;
            if (registrationStatus == 0) {
                missing = " registrationStatus";
            } else {
                missing = "";
            }
            if (missing.isEmpty()) {
                return new InstallationEntry(fid, registrationStatus, authToken, refreshToken, expiresInSecs,
                        tokenCreationEpochInSecs, fisError);
            }
            Checks.illegalState("Missing required properties:".concat(missing));
            return null;
        }
        Exceptions.nullValue("Null registrationStatus");
        return null;
    }

    @Override
    public PlainType toNullableType(SimpleTypeRef type) {
        return TypeSystemOps.withNullability(type, true);
    }

    /**
     * Used with the kind 27 holder built around a weak host reference. It builds the service
     * through the first public constructor, then maps the service under each ServiceAlias class,
     * or under its own runtime class when it has none. A later registration for the same class
     * replaces the earlier one in the ordered map.
     */
    public void registerService(Class serviceClass) {
        try {
            serviceClass.getClass();
            // A host that has been garbage-collected ends in the "invalid app context" failure,
            // and a host without a React context ends in "Required value was null.".
            Object hostObject = ((WeakReference) this.primary).get();
            if (hostObject != null) {
                ServiceHost host = (ServiceHost) hostObject;
                ReactApplicationContext reactContext = host.hostHolder.reactContext();
                if (reactContext != null) {
                    Constructor[] constructors = serviceClass.getConstructors();
                    constructors.getClass();
                    // The JDK returns public constructors in no set order, so which one is picked
                    // is only fixed when the class declares exactly one.
                    Constructor constructor = (Constructor) ArrayUtils.first(constructors);
                    Class[] parameterTypes = constructor.getParameterTypes();
                    parameterTypes.getClass();
                    int length = parameterTypes.length;
                    List aliases = null;
                    Service service;
                    // Three constructor shapes are accepted: no arguments, a single parameter of
                    // exactly Context (which receives the React application context), or a single
                    // parameter of exactly ServiceHost (which receives the host). Any other shape
                    // fails with "has an invalid constructor".
                    if (length == 0) {
                        Object instance = constructor.newInstance();
                        instance.getClass();
                        service = (Service) instance;
                    } else {
                        if (parameterTypes.length != 1) {
                            Requirements.fail(TextConcat.concatThree("Service ", serviceClass.getSimpleName(), " has an invalid constructor."));
                            return;
                        }
                        Class parameterType = (Class) ArrayUtils.first(parameterTypes);
                        // The comparison is on the declared parameter class itself, so a
                        // constructor declared with a Context subclass does not match and falls
                        // through to the ServiceHost test.
                        if (Equality.areEqual(parameterType, Context.class)) {
                            Object instance = constructor.newInstance(reactContext);
                            instance.getClass();
                            service = (Service) instance;
                        } else {
                            if (!Equality.areEqual(parameterType, ServiceHost.class)) {
                                Requirements.fail(TextConcat.concatThree("Service ", serviceClass.getSimpleName(), " has an invalid constructor."));
                                return;
                            }
                            Object instance = constructor.newInstance(host);
                            instance.getClass();
                            service = (Service) instance;
                        }
                    }
                    Class serviceType = service.getClass();
                    Annotation[] annotations = serviceType.getAnnotationsByType(ServiceAlias.class);
                    annotations.getClass();
                    ArrayList declaredAliases = new ArrayList<>(annotations.length);
                    for (Annotation annotation : annotations) {
                        declaredAliases.add(((ServiceAlias) annotation).clazz());
                    }
                    // With no aliases declared, the list stays null and the loop below registers
                    // the service under its concrete class alone.
                    if (!declaredAliases.isEmpty()) {
                        aliases = declaredAliases;
                    }
                    for (Iterator iterator = (aliases == null ? CommonUtils.listOf(serviceType) : aliases).iterator(); iterator.hasNext();) {
                        Class registeredType = (Class) iterator.next();
                        ((LinkedHashMap) this.secondary).put(registeredType, service);
                    }
                    return;
                }
                Requirements.fail("Required value was null.");
                return;
            }
            Requirements.fail("Cannot register a service to an invalid app context.");
        } catch (Throwable thrown) {
            // Reflective failures such as InvocationTargetException reach the caller unwrapped and
            // undeclared.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Returns the nested bundle saved under the key and removes it, so a second call for the same
     * key returns null. When the last key is taken, the restored state is dropped, so saveState
     * has nothing left to carry over. Calling this before performRestore fails with an illegal
     * state.
     */
    public Bundle consumeRestoredStateForKey(String key) {
        StateRegistryCore registry = (StateRegistryCore) this.primary;
        if (!registry.restored) {
            Checks.illegalState("You can 'consumeRestoredStateForKey' only after the corresponding component has moved to the 'CREATED' state");
            return null;
        }
        Bundle restoredState = registry.restoredState;
        if (restoredState == null) {
            return null;
        }
        Bundle result = restoredState.containsKey(key) ? BundleReader.requireBundle(key, restoredState) : null;
        restoredState.remove(key);
        if (restoredState.isEmpty()) {
            registry.restoredState = null;
        }
        return result;
    }

    /**
     * Registration shares the registry lock with saveState and getSavedStateHandlesProvider. A
     * second provider for the same key throws IllegalArgumentException and leaves the first in
     * place.
     */
    public void registerSavedStateProvider(String key, StateSnapshotProvider provider) {
        provider.getClass();
        StateRegistryCore registry = (StateRegistryCore) this.primary;
        synchronized (registry.lock) {
            if (registry.providers.containsKey(key)) {
                throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
            }
            registry.providers.put(key, provider);
        }
    }

    /**
     * An empty list fails and a single type is returned unchanged. Otherwise each member
     * contributes its lower bound, and any error member turns the whole result into an error type.
     * With no flexible member the lower bounds are simply intersected. Otherwise the result is a
     * flexible type whose lower part intersects the lower bounds and whose upper part intersects
     * the list built by CommonUtils.upperBoundIfFlexible. For example, [A, flexible B] gives a
     * flexible type over intersections of two members each.
     */
    @Override
    public ResolvedType createIntersectionType(ArrayList types) {
        int size = types.size();
        if (size != 0) {
            if (size == 1) {
                return (ResolvedType) IterableUtils.single(types);
            }
            ArrayList lowerBounds = new ArrayList<>(CollectionUtils.sizeOrDefault(types));
            boolean hasError = false;
            boolean hasFlexible = false;
            for (ResolvedType type : (ArrayList<ResolvedType>) types) {
                // Once hasError is true it stays true. The loop still finishes collecting bounds,
                // which are then discarded in favour of the error type.
                if (hasError || CommonUtils.isErrorType(type)) {
                    hasError = true;
                }
                PlainType simpleType;
                if (type instanceof PlainType) {
                    simpleType = (PlainType) type;
                } else {
                    // A member that is neither a plain type nor a bound pair goes to
                    // Exceptions.unexpectedBranch.
                    if (!(type instanceof BoundPairType)) {
                        Exceptions.unexpectedBranch();
                        return null;
                    }
                    simpleType = ((BoundPairType) type).lowerBound;
                    hasFlexible = true;
                }
                lowerBounds.add(simpleType);
            }
            if (hasError) {
                return ErrorTypes.create(ErrorKind.INTERSECTION_OF_ERROR_TYPES, new String[]{types.toString()});
            }
            IntersectionBuilder intersector = IntersectionBuilder.instance;
            if (!hasFlexible) {
                return intersector.intersect(lowerBounds);
            }
            ArrayList upperBounds = new ArrayList<>(CollectionUtils.sizeOrDefault(types));
            for (ResolvedType type : (ArrayList<ResolvedType>) types) {
                upperBounds.add(CommonUtils.upperBoundIfFlexible(type));
            }
            return TypeFactory.flexibleType(intersector.intersect(lowerBounds), intersector.intersect(upperBounds));
        }
        Checks.illegalState("Expected some types");
        return null;
    }

    /**
     * Allowed only while the registry still permits saving state; otherwise it fails with an
     * illegal state. It creates the recreator on first use and then requires RecreatedComponent to
     * have a no-argument constructor of any visibility, wrapping the lookup failure in
     * IllegalArgumentException. The class name goes into a LinkedHashSet, so repeated calls record
     * it once.
     */
    public void enableAutoRecreate() {
        if (((StateRegistryCore) this.primary).allowingSavingState) {
            AutoRecreator recreator = (AutoRecreator) this.secondary;
            this.secondary = recreator == null ? new AutoRecreator(this) : recreator;
            try {
                RecreatedComponent.class.getDeclaredConstructor();
            } catch (NoSuchMethodException e) {
                throw new IllegalArgumentException("Class " + RecreatedComponent.class.getSimpleName()
                        + " must have default constructor in order to be automatically recreated", e);
            }
            AutoRecreator current = (AutoRecreator) this.secondary;
            if (current != null) {
                String name = RecreatedComponent.class.getName();
                ((LinkedHashSet) current.classes).add(name);
            }
            return;
        }
        Checks.illegalState("Can not perform this action after onSaveInstanceState");
    }

    @Override
    public ParameterType toTypeParameter(TypeRef type) {
        return TypeSystemOps.asTypeParameter(type);
    }

    /**
     * Follows parent indices from entry n until it reaches -1, putting each short name at the
     * front of its list. Ordinal 1 goes to the package parts, ordinal 0 to the class parts, and
     * ordinal 2 to the class parts while also setting local. For example, the chain com(pkg) ←
     * app(pkg) ← Outer(0) ← Inner(0) starting at Inner gives packages [com, app], classes [Outer,
     * Inner] and local false. A parent chain that loops never ends.
     */
    public NameParts buildQualifiedName(int n) {
        LinkedList packageParts = new LinkedList<>();
        LinkedList classParts = new LinkedList<>();
        boolean local = false;
        QualifiedNameEntry entry;
        for (; n != -1; n = entry.parentIndex) {
            entry = ((QualifiedNameTable) this.secondary).entries.get(n);
            StringTable strings = (StringTable) this.primary;
            int shortNameIndex = entry.shortNameIndex;
            String shortName = strings.strings.get(shortNameIndex);
            NameKind nameKind = entry.kind;
            nameKind.getClass();
            int ordinal = nameKind.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        Exceptions.unexpectedBranch();
                        return null;
                    }
                    classParts.addFirst(shortName);
                    local = true;
                } else {
                    packageParts.addFirst(shortName);
                }
            } else {
                classParts.addFirst(shortName);
            }
        }
        return new NameParts(packageParts, classParts, local);
    }

    @Override
    public PlainType getClassDescriptor(BoundPairType type) {
        return TypeSystemOps.upperBoundOf(type);
    }

    @Override
    public boolean isSubtypeOf(SimpleTypeRef first, SimpleTypeRef second) {
        return TypeSystemOps.isSameType(first, second);
    }

    @Override
    public ParameterRef getArgument(ConstructorRef constructor, int n) {
        return TypeSystemOps.parameterAt(constructor, n);
    }

    /**
     * Both constructors must be ConstructorImpl; otherwise the requirement fails. They count as
     * compatible when TypeSystemOps finds them equal, when the supplied equality does, or when the
     * substitution map sends either one to the other. With a null map only the first two tests
     * apply.
     */
    @Override
    public boolean areCompatibleTypes(ConstructorRef first, ConstructorRef second) {
        first.getClass();
        second.getClass();
        if (first instanceof ConstructorImpl) {
            if (second instanceof ConstructorImpl) {
                if (!TypeSystemOps.constructorsEqual(first, second)) {
                    ConstructorImpl firstImpl = (ConstructorImpl) first;
                    ConstructorImpl secondImpl = (ConstructorImpl) second;
                    Map substitutions = (Map) this.primary;
                    if (!((ConstructorEquality) this.secondary).areEqual(firstImpl, secondImpl)) {
                        if (substitutions != null) {
                            ConstructorImpl mappedFirst = (ConstructorImpl) substitutions.get(firstImpl);
                            ConstructorImpl mappedSecond = (ConstructorImpl) substitutions.get(secondImpl);
                            if (mappedFirst != null && mappedFirst.equals(secondImpl)
                                    || mappedSecond != null && mappedSecond.equals(firstImpl)) {
                                return true;
                            }
                        }
                        return false;
                    }
                }
                return true;
            }
            Requirements.fail("Failed requirement.");
            return false;
        }
        Requirements.fail("Failed requirement.");
        return false;
    }

    @Override
    public boolean isInlineClassType(SimpleTypeRef type) {
        type.getClass();
        PlainType simpleType = TypeSystemOps.asSimpleType(type);
        // True only when the type has a simple form and a type handle can be built from its
        // underlying type.
        return (simpleType != null ? TypeSystemOps.handleOf(this, getUnderlyingType(simpleType)) : null) != null;
    }

    @Override
    public boolean isTypeParameterDescriptor(TypeRef type) {
        type.getClass();
        return type instanceof VariableType;
    }

    /**
     * Drops one client from a cache entry, which must have at least one. If the entry is not
     * orphaned and now has no clients, it moves to the exclusive entries. The reference to close
     * is chosen under the cache lock but closed after the lock is released, so close work does not
     * run while the cache is locked. Parameter refresh and eviction run last.
     */
    @Override
    public void release(Object value) {
        CountingCache cache = (CountingCache) this.secondary;
        CacheEntry entry = (CacheEntry) this.primary;
        boolean becameExclusive;
        ClosableHandle toClose;
        synchronized (cache) {
            synchronized (cache) {
                int clientCount = entry.clientCount;
                becameExclusive = false;
                StatePreconditions.checkState(clientCount > 0);
                entry.clientCount--;
            }
            synchronized (cache) {
                if (!entry.orphan && entry.clientCount == 0) {
                    cache.exclusiveEntries.store(entry.key, entry);
                    becameExclusive = true;
                }
            }
            toClose = cache.referenceToClose(entry);
        }
        ClosableHandle.closeSafely(toClose);
        // Clearing the entry limits the observer step to the case where the entry has just become
        // exclusive, and only then is its key added to the tracker's set.
        if (!becameExclusive) {
            entry = null;
        }
        if (entry != null) {
            LazyHolder observerHolder = entry.observerHolder;
            if (observerHolder != null) {
                EntryKey key = (EntryKey) entry.key;
                KeyTracker tracker = (KeyTracker) observerHolder.get();
                synchronized (tracker) {
                    ((LinkedHashSet) tracker.trackedKeys).add(key);
                }
            }
        }
        cache.maybeUpdateCacheParams();
        cache.maybeEvictEntries();
    }

    @Override
    public void clearTypeCache(SimpleTypeRef type) {
        TypeSystemOps.clearCache(type);
    }

    @Override
    public int getTypeArgumentCount(TypeRef type) {
        return TypeSystemOps.argumentCount(type);
    }

    @Override
    public boolean isStarProjection(ArgumentRef argument) {
        return TypeSystemOps.isStar(argument);
    }

    @Override
    public boolean isErrorType(TypeHandle handle) {
        return handle instanceof ErrorTypeHandle;
    }

    @Override
    public BoundPairType getCapturedType(TypeRef type) {
        return TypeSystemOps.asFlexibleType(type);
    }

    @Override
    public boolean isNothing(SimpleTypeRef type) {
        return TypeSystemOps.isNothing(type);
    }

    /**
     * Used with kind 17. Bytes left over from the previous call are put in front of the new chunk.
     * The decoder is shared, and the pending bytes live in a field, so calls on one holder must
     * not run concurrently.
     */
    public String decodeBytes(int length, byte[] bytes) {
        byte[] pending = (byte[]) this.secondary;
        if (pending != null) {
            byte[] combined = new byte[pending.length + length];
            System.arraycopy(pending, 0, combined, 0, pending.length);
            System.arraycopy(bytes, 0, combined, pending.length, length);
            length += pending.length;
            bytes = combined;
        }
        // Wrapping with an explicit length decodes only the valid prefix, since the caller's array
        // may be longer than length.
        ByteBuffer buffer = ByteBuffer.wrap(bytes, 0, length);
        byte[] remainder = null;
        boolean decoded = false;
        int trimmed = 0;
        CharBuffer chars = null;
        // Retries without up to three trailing bytes, which are kept for the next call.
        while (!decoded && trimmed < 4) {
            try {
                chars = ((CharsetDecoder) this.primary).decode(buffer);
                decoded = true;
            } catch (CharacterCodingException e) {
                trimmed++;
                buffer = ByteBuffer.wrap(bytes, 0, length - trimmed);
            }
        }
        if (decoded && trimmed > 0) {
            remainder = new byte[trimmed];
            System.arraycopy(bytes, length - trimmed, remainder, 0, trimmed);
        }
        // The pending slot is set before the success check, so when all four attempts fail, the
        // bytes carried over are dropped along with the chunk and the empty string is returned.
        this.secondary = remainder;
        String result = "";
        if (!decoded) {
            Logs.warn("ReactNative", "failed to decode string from byte array");
            return "";
        }
        if (chars != null) {
            // The decoded buffer starts at position 0, so its first length() characters of the
            // backing array are the result.
            char[] array = chars.array();
            array.getClass();
            int count = chars.length();
            result = new String(array, 0, count);
        }
        return result;
    }

    @Override
    public String getFullName(int n) {
        // Class parts are joined with "." and package parts with "/". For the earlier example this
        // gives "com/app/Outer.Inner", and with no package parts just "Outer.Inner".
        NameParts parts = buildQualifiedName(n);
        List packageParts = (List) parts.packageParts;
        String className = IterableUtils.joinToString((List) parts.classParts, ".", null, null, null, 62);
        if (packageParts.isEmpty()) {
            return className;
        }
        return IterableUtils.joinToString(packageParts, "/", null, null, null, 62) + "/" + className;
    }

    @Override
    public ConstructorImpl toCaptured(TypeRef type) {
        type.getClass();
        PlainType simpleType = TypeSystemOps.asSimpleType(type);
        return TypeSystemOps.typeConstructorOf(simpleType == null ? getSimpleType(type) : simpleType);
    }

    /**
     * A simple type reports its argument count through TypeSystemOps, and an explicit argument
     * list reports its size. Any other list kind fails with a message naming its class.
     */
    @Override
    public int getArgumentsSize(ArgumentListRef list) {
        list.getClass();
        if (list instanceof SimpleTypeRef) {
            return TypeSystemOps.argumentCount((TypeRef) list);
        }
        if (list instanceof ArgumentArrayList) {
            return ((ArgumentArrayList) list).size();
        }
        StringBuilder builder = new StringBuilder("unknown type argument list type: ").append(list);
        Class listClass = list.getClass();
        Failures.failWithDetails(builder, ClassReflection.factory.describe(listClass));
        return 0;
    }

    @Override
    public boolean isNothingType(ConstructorRef constructor) {
        return TypeSystemOps.isNothingConstructor(constructor);
    }

    @Override
    public void resolveType(TypeRef type) {
        type.getClass();
        TypeSystemOps.asFlexibleType(type);
    }

    @Override
    public PlainType getRawType(SimpleTypeRef type) {
        return TypeSystemOps.originalOf(type);
    }

    /**
     * Kind 5 builds a context component from the held context and the pool, which is fetched from
     * its lazy holder on each call. Every other kind builds a new event store on each call, with
     * fresh wall and monotonic clocks, the default config, a schema taken from the primary
     * provider, and the secondary provider passed through.
     */
    @Override
    public Object get() {
        switch (this.kind) {
            case 5: {
                Context context = ((ContextHolder) this.primary).context;
                ObjectPool pool = (ObjectPool) ((LazyHolder) this.secondary).get();
                return new ContextComponent(context, pool);
            }
            default: {
                WallClock wallClock = new WallClock();
                MonotonicClock monotonicClock = new MonotonicClock();
                Object schema = ((Provider) this.primary).get();
                Provider provider = (Provider) this.secondary;
                SchemaHelper schemaHelper = (SchemaHelper) schema;
                StoreConfig config = StoreConfig.defaultConfig;
                return new PersistentEventStore(wallClock, monotonicClock, config, schemaHelper, provider);
            }
        }
    }

    /**
     * Looks up the string table by index. A null entry throws NullPointerException from the
     * getClass() check.
     */
    @Override
    public String getString(int n) {
        String value = ((StringTable) this.primary).strings.get(n);
        value.getClass();
        return value;
    }

    @Override
    public boolean isDenotable(ConstructorRef constructor) {
        return TypeSystemOps.isDenotable(constructor);
    }

    @Override
    public PlainType getClassifier(TypeRef type) {
        return TypeSystemOps.asSimpleType(type);
    }

    @Override
    public AliasRef getTypeAliasDescriptor(TypeHandle handle) {
        return TypeSystemOps.typeAliasOf(handle);
    }

    @Override
    public TypeHandle getKotlinTypeOf(SimpleTypeRef type) {
        type.getClass();
        return TypeSystemOps.handleOf(this, getUnderlyingType(type));
    }

    @Override
    public ArgumentValue getTypeForClass(ParameterRef parameter) {
        parameter.getClass();
        ParameterDescriptor descriptor = parameter.descriptor();
        descriptor.getClass();
        return TypeArgumentUtils.toTypeArgument(descriptor);
    }

    @Override
    public boolean isRawType(ConstructorRef constructor) {
        return TypeSystemOps.isRawConstructor(constructor);
    }

    /**
     * Rebuilds the whole qualified name on each call just to read its local flag.
     */
    @Override
    public boolean getBooleanFlag(int n) {
        return buildQualifiedName(n).local;
    }

    @Override
    public boolean isSpecialType(TypeHandle handle) {
        return TypeSystemOps.isSpecial(handle);
    }

    @Override
    public ArgumentRef toTypeProjectionOf(CapturedRef captured) {
        return TypeSystemOps.projectionOf(captured);
    }

    @Override
    public boolean isCaptured(ConstructorRef constructor) {
        return TypeSystemOps.isCapturedConstructor(constructor);
    }

    @Override
    public boolean isMarkedNullable(ConstructorRef constructor) {
        return TypeSystemOps.isNullableConstructor(constructor);
    }

    /**
     * A plain type answers through TypeSystemOps, and an explicit argument list returns its
     * element after a null check. Any other list kind fails with its class described.
     */
    @Override
    public ArgumentRef getArgumentAt(ArgumentListRef list, int n) {
        list.getClass();
        if (list instanceof PlainTypeBase) {
            return TypeSystemOps.argumentAt((TypeRef) list, n);
        }
        if (list instanceof ArgumentArrayList) {
            Object argument = ((ArgumentArrayList) list).get(n);
            argument.getClass();
            return (ArgumentRef) argument;
        }
        StringBuilder builder = new StringBuilder("unknown type argument list type: ").append(list);
        Class listClass = list.getClass();
        Failures.failWithDetails(builder, ClassReflection.factory.describe(listClass));
        return null;
    }

    @Override
    public boolean isNullableNothing(SimpleTypeRef type) {
        type.getClass();
        // True when the type's constructor is a captured one and the type itself is not marked
        // nullable.
        return TypeSystemOps.isCapturedConstructor(toCaptured(type)) && !TypeSystemOps.isMarkedNullable(type);
    }

    @Override
    public boolean isInlineClassConstructor(ConstructorRef constructor) {
        return TypeSystemOps.isInlineConstructor(constructor);
    }

    @Override
    public boolean isNullableSubtype(SimpleTypeRef type) {
        type.getClass();
        return TypeSystemOps.isNullableConstructor(TypeSystemOps.typeConstructorOf(type));
    }

    @Override
    public ArgumentRef getArgumentOf(TypeRef type, int n) {
        return TypeSystemOps.argumentAt(type, n);
    }

    @Override
    public void onFailure(PendingCall call, IOException exception) {
        ((WebSocketSession) this.primary).failWebSocket(exception, null);
    }

    /**
     * Checks the upgrade response and gets the WebSocket streams. Then it reads every
     * Sec-WebSocket-Extensions header, negotiating only permessage-deflate. Unacceptable
     * parameters close the session with code 1010 but do not stop the steps that follow: the
     * reader and writer are still set up, the listener's onOpen is called, and the read loop
     * starts.
     */
    @Override
    public void onResponse(PendingCall call, ServerResponse response) {
        ExchangeHandle exchange = response.exchange;
        WebSocketStreams streams;
        try {
            ((WebSocketSession) this.primary).checkUpgradeSuccess(response, exchange);
            streams = exchange.newWebSocketStreams();
        } catch (IOException e) {
            if (exchange != null) {
                exchange.bodyComplete(true, true, null);
            }
            ((WebSocketSession) this.primary).failWebSocket(e, response);
            HttpUtils.closeQuietly(response);
            return;
        }
        HeaderList headers = response.headers;
        int size = headers.size();
        boolean perMessageDeflate = false;
        boolean clientNoContextTakeover = false;
        boolean serverNoContextTakeover = false;
        boolean unknownValues = false;
        Integer clientMaxWindowBits = null;
        Integer serverMaxWindowBits = null;
        for (int i = 0; i < size; i++) {
            // The header name is matched without regard to case, so any spelling of
            // Sec-WebSocket-Extensions is parsed.
            if (TextMatching.equalsIgnoreCase(headers.name(i), "Sec-WebSocket-Extensions")) {
                String header = headers.value(i);
                int pos = 0;
                while (pos < header.length()) {
                    // extensionEnd bounds the current comma-separated extension. Its token runs up
                    // to the first ';' inside it, and the parameter loop scans from just past that
                    // ';' up to extensionEnd.
                    int extensionEnd = HttpUtils.delimiterOffsetDefault(header, ',', pos, 0, 4);
                    int extensionTokenEnd = HttpUtils.delimiterOffset(header, ';', pos, extensionEnd);
                    int tokenStart = HttpUtils.trimStart(pos, extensionTokenEnd, header);
                    String extensionToken = header.substring(tokenStart, HttpUtils.trimEnd(tokenStart, extensionTokenEnd, header));
                    pos = extensionTokenEnd + 1;
                    if (extensionToken.equalsIgnoreCase("permessage-deflate")) {
                        // A second permessage-deflate offer in the same response marks the values
                        // as unknown instead of being merged.
                        if (perMessageDeflate) {
                            unknownValues = true;
                        }
                        int parameterEnd;
                        for (; pos < extensionEnd; pos = parameterEnd) {
                            parameterEnd = HttpUtils.delimiterOffset(header, ';', pos, extensionEnd);
                            int equals = HttpUtils.delimiterOffset(header, '=', pos, parameterEnd);
                            int nameStart = HttpUtils.trimStart(pos, equals, header);
                            String name = header.substring(nameStart, HttpUtils.trimEnd(nameStart, equals, header));
                            String value;
                            if (equals < parameterEnd) {
                                equals++;
                                int valueStart = HttpUtils.trimStart(equals, parameterEnd, header);
                                // Surrounding double quotes are removed, so
                                // server_max_window_bits="10" reads as 10.
                                value = StringSurround.removeSurrounding(
                                        header.substring(valueStart, HttpUtils.trimEnd(valueStart, parameterEnd, header)), "\"", "\"");
                            } else {
                                value = null;
                            }
                            // Steps past the ';' so that the next parameter name starts after it.
                            parameterEnd++;
                            if (name.equalsIgnoreCase("client_max_window_bits")) {
                                // A repeated parameter, or a missing or non-numeric window-bits
                                // value, marks the values as unknown.
                                if (clientMaxWindowBits != null) {
                                    unknownValues = true;
                                }
                                if (value != null) {
                                    clientMaxWindowBits = Numbers.parseIntOrNull(value);
                                } else {
                                    clientMaxWindowBits = null;
                                }
                                if (clientMaxWindowBits == null) {
                                    unknownValues = true;
                                }
                            } else if (name.equalsIgnoreCase("client_no_context_takeover")) {
                                if (clientNoContextTakeover) {
                                    unknownValues = true;
                                }
                                // The no-context-takeover parameters take no value, so a value
                                // such as client_no_context_takeover=1 marks the values as
                                // unknown.
                                if (value != null) {
                                    unknownValues = true;
                                }
                                clientNoContextTakeover = true;
                            } else if (name.equalsIgnoreCase("server_max_window_bits")) {
                                if (serverMaxWindowBits != null) {
                                    unknownValues = true;
                                }
                                if (value != null) {
                                    serverMaxWindowBits = Numbers.parseIntOrNull(value);
                                } else {
                                    serverMaxWindowBits = null;
                                }
                                if (serverMaxWindowBits == null) {
                                    unknownValues = true;
                                }
                            } else if (name.equalsIgnoreCase("server_no_context_takeover")) {
                                if (serverNoContextTakeover) {
                                    unknownValues = true;
                                }
                                if (value != null) {
                                    unknownValues = true;
                                }
                                serverNoContextTakeover = true;
                            } else {
                                // Any other parameter name, or any extension token other than
                                // permessage-deflate, marks the values as unknown.
                                unknownValues = true;
                            }
                        }
                        perMessageDeflate = true;
                    } else {
                        unknownValues = true;
                    }
                }
            }
        }
        DeflateExtensionParams extensions = new DeflateExtensionParams(perMessageDeflate, clientMaxWindowBits,
                clientNoContextTakeover, serverMaxWindowBits, serverNoContextTakeover, unknownValues);
        ((WebSocketSession) this.primary).extensions = extensions;
        // Acceptable means no unknown values, no client_max_window_bits, and
        // server_max_window_bits either absent or within 8–15. "permessage-deflate;
        // server_max_window_bits=10" passes. "permessage-deflate; client_max_window_bits=15"
        // fails, and so does server_max_window_bits=16.
        boolean acceptable = !unknownValues && clientMaxWindowBits == null
                && (serverMaxWindowBits == null || (8 <= serverMaxWindowBits && 15 >= serverMaxWindowBits));
        if (!acceptable) {
            // The queue is cleared and the close started while the session is locked, so other
            // code that locks the session sees both steps together.
            synchronized (this.primary) {
                ((WebSocketSession) this.primary).messageQueue.clear();
                ((WebSocketSession) this.primary).close(1010, "unexpected Sec-WebSocket-Extensions in response header");
            }
        }
        try {
            // The name combines the user agent with the redacted URL, and it is passed to
            // initReaderAndWriter. onOpen runs before loopReader, and any exception from these
            // steps fails the session.
            String name = HttpUtils.userAgent + " WebSocket " + ((OutgoingRequest) this.secondary).url.redact();
            ((WebSocketSession) this.primary).initReaderAndWriter(name, streams);
            WebSocketSession session = (WebSocketSession) this.primary;
            session.listener.onOpen(session, response);
            ((WebSocketSession) this.primary).loopReader();
        } catch (Exception e) {
            ((WebSocketSession) this.primary).failWebSocket(e, null);
        }
    }

    /**
     * Compares the nullable mark of the lower form, from getSimpleType, with that of the upper
     * form, from toDefaultType. This can only differ for a flexible type.
     */
    @Override
    public boolean isDifferentNullability(ResolvedType type) {
        type.getClass();
        return TypeSystemOps.hasNullableMark(getSimpleType(type)) != TypeSystemOps.hasNullableMark(toDefaultType(type));
    }

    /**
     * Compares the type constructors of the lower and upper forms.
     */
    @Override
    public boolean isDifferentType(TypeRef type) {
        type.getClass();
        return !Equality.areEqual(TypeSystemOps.typeConstructorOf(getSimpleType(type)),
                TypeSystemOps.typeConstructorOf(toDefaultType(type)));
    }

    /**
     * An index outside 0 to count-1 gives null instead of failing.
     */
    @Override
    public ArgumentRef getArgumentOrNull(SimpleTypeRef type, int n) {
        type.getClass();
        if (n >= 0 && n < TypeSystemOps.argumentCount(type)) {
            return TypeSystemOps.argumentAt(type, n);
        }
        return null;
    }

    /**
     * The callback fills a builder with parameter and return pairs. The first element of each pair
     * forms a key of the shape owner.name(params)return, with the parameters passed through
     * Descriptors.typeMapper and joined with no separator. A return type longer than one character
     * is wrapped as L…;, while a one-character code is kept as is. For example, owner
     * "java/lang/String", name "length", no parameters and return "I" give
     * "java/lang/String.length()I". The second elements and the builder flags are stored under
     * that key, replacing any earlier entry.
     */
    public void defineFunction(String name, String descriptorName, Function1 function1) {
        Map signatures = ((SignatureMapHolder) this.secondary).signatures;
        FunctionBuilder builder = new FunctionBuilder(this, name, descriptorName);
        function1.invoke(builder);
        String owner = (String) this.primary;
        ArrayList parameters = builder.parameters;
        ArrayList parameterTypes = new ArrayList<>(CollectionUtils.sizeOrDefault(parameters));
        for (Pair pair : (ArrayList<Pair>) parameters) {
            parameterTypes.add(pair.getFirst());
        }
        String returnType = builder.returnType.getFirst();
        returnType.getClass();
        String key = owner + "." + new StringBuilder().append(name).append('(')
                .append(IterableUtils.joinToString(parameterTypes, "", null, null, Descriptors.typeMapper, 30))
                .append(')').append(returnType.length() > 1 ? "L" + returnType + ";" : returnType).toString();
        TypeEnhancement returnEnhancement = builder.returnType.getSecond();
        ArrayList parameterEnhancements = new ArrayList<>(CollectionUtils.sizeOrDefault(parameters));
        for (Pair pair : (ArrayList<Pair>) parameters) {
            parameterEnhancements.add(pair.getSecond());
        }
        signatures.put(key, new PredefinedFunction(returnEnhancement, parameterEnhancements, builder.flags));
    }

    @Override
    public PlainType getTypeOf(BoundPairType type) {
        return TypeSystemOps.lowerBoundOf(type);
    }

    @Override
    public boolean isTypeVariable(TypeRef type) {
        return TypeSystemOps.hasNullableMark(type);
    }

    @Override
    public PlainType toKotlinTypeWithAbbreviation(BoundPairType type) {
        return TypeSystemOps.upperBoundOf(type);
    }

    @Override
    public void noOpRecordArgument(SimpleTypeRef type, ConstructorRef constructor) {
    }

    @Override
    public PlainType getSimpleType(TypeRef type) {
        type.getClass();
        BoundPairType flexibleType = TypeSystemOps.asFlexibleType(type);
        if (flexibleType != null) {
            PlainType lowerBound = TypeSystemOps.lowerBoundOf(flexibleType);
            if (lowerBound != null) {
                return lowerBound;
            }
        }
        PlainType simpleType = TypeSystemOps.asSimpleType(type);
        simpleType.getClass();
        return simpleType;
    }

    @Override
    public ArgumentListRef getTypeArgumentList(SimpleTypeRef type) {
        return TypeSystemOps.argumentsOf(type);
    }

    /**
     * Kind 12 prints the simple class name of the secondary object and the key-value entries, for
     * example "Box{size=3, x=null}". Kind 16 prints the row's first nine values followed by the
     * row itself. A null row prints "[ ] null" because string concatenation turns null into
     * "null".
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 12: {
                StringBuilder stringBuilder = new StringBuilder(100);
                stringBuilder.append(this.secondary.getClass().getSimpleName());
                stringBuilder.append('{');
                ArrayList entries = (ArrayList) this.primary;
                int size = entries.size();
                for (int index = 0; index < size; index++) {
                    stringBuilder.append((String) entries.get(index));
                    if (index < size - 1) {
                        stringBuilder.append(", ");
                    }
                }
                return stringBuilder.append('}').toString();
            }
            case 16: {
                ElementRow row = (ElementRow) this.primary;
                String text = "[ ";
                if (row != null) {
                    for (int index = 0; index < 9; index++) {
                        text = text + row.values[index] + " ";
                    }
                }
                return text + "] " + row;
            }
            default:
                return super.toString();
        }
    }

    @Override
    public ResolvedType getExpandedType(TypeHandle handle) {
        return TypeSystemOps.expandedTypeOf(handle);
    }

    @Override
    public ResolvedType createCommonSupertype(PlainTypeBase first, PlainTypeBase second) {
        return TypeSystemOps.commonSupertype(this, first, second);
    }

    @Override
    public Collection getSupertypeCollection(ConstructorRef constructor) {
        return TypeSystemOps.supertypeCollection(constructor);
    }

    /**
     * The first pass collects each package's internal modules and gathers the lazy packages into
     * one core package, which is added after all of them. A second pass over the same packages
     * collects the singleton modules into a separate list.
     */
    public ModuleSet createNativeModules(ReactApplicationContext reactApplicationContext) {
        ArrayList modules = new ArrayList<>();
        CorePackage corePackage = new CorePackage();
        corePackage.packages = new ArrayList<>();
        List packages = (List) this.primary;
        for (ModulePackage modulePackage : (List<ModulePackage>) packages) {
            modules.addAll(modulePackage.createInternalModules(reactApplicationContext));
            if (modulePackage instanceof LazyModulePackage) {
                LazyModulePackage lazyPackage = (LazyModulePackage) modulePackage;
                corePackage.packages.add(lazyPackage);
            }
        }
        modules.add(corePackage);
        ArrayList singletonModules = new ArrayList<>();
        for (ModulePackage modulePackage : (List<ModulePackage>) packages) {
            singletonModules.addAll(modulePackage.createSingletonModules(reactApplicationContext));
        }
        return new ModuleSet(modules, singletonModules);
    }

    @Override
    public boolean isIntersectionType(ConstructorRef constructor) {
        return TypeSystemOps.isIntersectionConstructor(constructor);
    }

    @Override
    public TypeRef substituteType(TypeRef type) {
        return TypeSystemOps.substitute(this, type);
    }

    @Override
    public PlainType getTypeOfAbbreviation(BoundPairType type) {
        return TypeSystemOps.lowerBoundOf(type);
    }

    /**
     * On the first call it reads the discovery service's metadata into a map from backend name to
     * class name, and it keeps that map even when empty, so metadata is read only once per holder.
     * For example, the key "backend:a.b.Factory" with value "cct, x" maps both "cct" and "x" to
     * "a.b.Factory". The class is then built through its no-argument constructor, and any
     * reflective failure is logged and returns null.
     */
    public CctBackendFactory getBackendFactory(String name) {
        if (this.secondary == null) {
            Context context = (Context) this.primary;
            BaseBundle bundle;
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.");
                    bundle = null;
                } else {
                    // Without GET_META_DATA, metaData is not filled in.
                    ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context,
                            TransportBackendDiscovery.class), PackageManager.GET_META_DATA);
                    if (serviceInfo != null) {
                        bundle = serviceInfo.metaData;
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
                        bundle = null;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.w("BackendRegistry", "Application info not found.");
                bundle = null;
            }
            Map backends;
            if (bundle == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
                backends = Collections.EMPTY_MAP;
            } else {
                HashMap found = new HashMap<>();
                for (String key : bundle.keySet()) {
                    Object value = bundle.get(key);
                    if (value instanceof String && key.startsWith("backend:")) {
                        // The limit -1 keeps trailing empty pieces, and the isEmpty check below
                        // then skips them, so "cct," yields only "cct".
                        String[] names = ((String) value).split(",", -1);
                        for (String entry : names) {
                            String backendName = entry.trim();
                            if (!backendName.isEmpty()) {
                                // substring(8) removes the eight characters of "backend:". If two
                                // keys list the same name, the one iterated last wins.
                                found.put(backendName, key.substring(8));
                            }
                        }
                    }
                }
                backends = found;
            }
            this.secondary = backends;
        }
        // A name that no metadata key listed returns null without any reflection.
        String className = (String) ((Map) this.secondary).get(name);
        if (className == null) {
            return null;
        }
        try {
            return (CctBackendFactory) Class.forName(className).asSubclass(CctBackendFactory.class)
                    .getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            Log.w("BackendRegistry", "Class " + className + " is not found.", e);
        } catch (IllegalAccessException e) {
            Log.w("BackendRegistry", "Could not instantiate " + className + ".", e);
        } catch (InstantiationException e) {
            Log.w("BackendRegistry", "Could not instantiate " + className + ".", e);
        } catch (NoSuchMethodException e) {
            Log.w("BackendRegistry", "Could not instantiate ".concat(className), e);
        } catch (InvocationTargetException e) {
            Log.w("BackendRegistry", "Could not instantiate ".concat(className), e);
        }
        return null;
    }

    @Override
    public ConstructorImpl getTypeConstructorOf(SimpleTypeRef type) {
        return TypeSystemOps.typeConstructorOf(type);
    }

    /**
     * Builds the path once, with a second null check inside the lock so that racing threads create
     * a single File. The file name includes the app's persistence key, which keeps one file per
     * app instance.
     */
    public File getPersistedFile() {
        if (this.primary == null) {
            synchronized (this) {
                if (this.primary == null) {
                    AppInstance app = (AppInstance) this.secondary;
                    app.checkNotDeleted();
                    File filesDir = app.applicationContext.getFilesDir();
                    String fileName = "PersistedInstallation." + ((AppInstance) this.secondary).persistenceKey() + ".json";
                    this.primary = new File(filesDir, fileName);
                }
            }
        }
        return (File) this.primary;
    }

    @Override
    public AnnotationSet getAnnotations(TypeHandle handle) {
        return TypeSystemOps.annotationsOf(handle);
    }

    /**
     * Creates the snapshot list around this holder on the first call and returns the same list
     * afterwards.
     */
    public List getInitialSnapshot() {
        if (this.secondary == null) {
            this.secondary = new SnapshotList(this);
        }
        SnapshotList snapshots = (SnapshotList) this.secondary;
        snapshots.getClass();
        return snapshots;
    }

    /**
     * The boolean only selects this overload. Both slots are taken as given.
     */
    public MultiRoleHolder(Object first, Object second, int kind, boolean marker) {
        this.kind = kind;
        this.primary = first;
        this.secondary = second;
    }

    /**
     * The primary slot stays null, and the boolean only selects this overload.
     */
    public MultiRoleHolder(Object value, boolean marker, int kind) {
        this.kind = kind;
        this.secondary = value;
    }

    /**
     * Kind 29 records the value along with the thread that is running the constructor. Other kinds
     * keep the value as the secondary object and start the entry list that addKeyValuePair and
     * toString use.
     */
    public MultiRoleHolder(int kind, Object value) {
        this.kind = kind;
        switch (kind) {
            case 29:
                this.primary = value;
                this.secondary = Thread.currentThread();
                return;
            default:
                this.secondary = value;
                this.primary = new ArrayList<>();
                return;
        }
    }

    /**
     * Kind 27: the weak host reference and the ordered class-to-service map used by
     * registerService.
     */
    public MultiRoleHolder(WeakReference hostReference) {
        this.kind = 27;
        this.primary = hostReference;
        this.secondary = new LinkedHashMap<>();
    }

    /**
     * Kind 9: the string table and qualified-name table read by buildQualifiedName, getFullName
     * and getString. Both must be non-null.
     */
    public MultiRoleHolder(StringTable strings, QualifiedNameTable names) {
        this.kind = 9;
        strings.getClass();
        names.getClass();
        this.primary = strings;
        this.secondary = names;
    }

    /**
     * The arguments arrive as secondary, kind, primary, in that order.
     */
    public MultiRoleHolder(Object second, int kind, Object first) {
        this.kind = kind;
        this.secondary = second;
        this.primary = first;
    }

    /**
     * Kind 13, for areCompatibleTypes. The substitution map may be null, but the equality may not.
     */
    public MultiRoleHolder(HashMap substitutions, ConstructorEquality equality) {
        this.kind = 13;
        equality.getClass();
        this.primary = substitutions;
        this.secondary = equality;
    }

    /**
     * Kind 18 starts in BEFORE_CREATE, so updateLifecycleState makes no React calls until the
     * state is changed.
     */
    public MultiRoleHolder(MarkerLogger logger) {
        this.kind = 18;
        this.primary = logger;
        this.secondary = LifecycleState.BEFORE_CREATE;
    }

    /**
     * Kind 26 also builds a kind 25 holder around the same registry as its secondary object. Other
     * kinds keep only the registry.
     */
    public MultiRoleHolder(StateRegistryCore registry, int kind) {
        this.kind = kind;
        switch (kind) {
            case 26:
                this.primary = registry;
                this.secondary = new MultiRoleHolder(registry, 25);
                return;
            default:
                this.primary = registry;
                return;
        }
    }

    /**
     * Kind 3: the chunk pool that copyStreamWithProgress reads through the handler's buffer
     * factory.
     */
    public MultiRoleHolder(ChunkPool chunkPool, ByteStreams byteStreams) {
        this.kind = 3;
        byteStreams.getClass();
        this.primary = chunkPool;
        this.secondary = byteStreams;
    }

    /**
     * Kind 17 starts with no pending bytes, and the decoder keeps the charset's default error
     * actions.
     */
    public MultiRoleHolder(Charset charset) {
        this.kind = 17;
        CharsetDecoder decoder = charset.newDecoder();
        decoder.getClass();
        this.primary = decoder;
    }

    public MultiRoleHolder(ObjectPool pool) {
        this.kind = 6;
        KeyTracker tracker = new KeyTracker(pool);
        this.secondary = new KindedCache(14);
        this.primary = tracker;
    }

    /**
     * Kind 1, built by fromStream. The libraries are wrapped so that they cannot be modified.
     */
    public MultiRoleHolder(String arch, ArrayList libraries) {
        this.kind = 1;
        this.primary = arch;
        this.secondary = Collections.unmodifiableList(libraries);
    }

    public MultiRoleHolder(ExecutorService executor) {
        this.kind = 21;
        this.secondary = new KeyedStore(0);
        this.primary = executor;
    }

    /**
     * Kind 4 starts with no backend map, so the first getBackendFactory call reads the metadata.
     */
    public MultiRoleHolder(Context context) {
        this.kind = 4;
        this.secondary = null;
        this.primary = context;
    }

    public MultiRoleHolder(Map annotations) {
        this.kind = 11;
        this.primary = annotations;
        // Kind 11: the annotation map, plus a memoized function over this holder kept in locked
        // storage.
        this.secondary = new LockedStorage("Java nullability annotation states").memoize(new IndexedFunction(25, this));
    }

    public MultiRoleHolder(Matcher matcher, CharSequence input) {
        this.kind = 2;
        // The input is only null-checked; the matcher is the only thing kept.
        input.getClass();
        this.primary = matcher;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown unchanged. The
        // declared return type lets callers write throw rethrowUnchecked(...).
        throw (T) thrown;
    }
}
