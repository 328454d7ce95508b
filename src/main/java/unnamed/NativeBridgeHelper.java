/*
 * Gathers many unrelated callbacks behind one class: value conversion for the React Native and
 * Expo bridge, task creation helpers, Content-Range header parsing, pointer-event and window-frame
 * logic for Android views, TLS socket adapter lookup, and a large set of type-system queries. Most
 * type-system methods hand their arguments straight to ClassicTypes, and several pass this so that
 * ClassicTypes can call back into the same object as its context. Of the instance methods, only
 * convert and getReturnType read the variant field; they pick a byte-array path for variant 4 and
 * a Long path for every other value. The static helpers share no state except the lazily created
 * sInstance.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;

import expo.modules.kotlin.records.Record;
import expo.modules.kotlin.types.folly.FollyDynamicExtensionConverter;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

import javax.net.ssl.SSLSocket;

import kotlin.Pair;
import kotlin.Unit;

/**
 * One class implements many small interfaces at once. Callers get the behaviour they need by
 * holding an instance typed as one of those interfaces. The only per-instance state is variant, so
 * instances differ only in what convert and getReturnType return.
 */
public final class NativeBridgeHelper implements TypeSystemContext, SocketAdapterFactory, WindowBoundsCalculator,
        TypeCheckerContext, TypeApproximator, InsetsListener, ValueConverter, ComponentFactory, TypedValueProvider,
        ListSupplier, FeatureFlag {
    /**
     * Only convert and getReturnType switch on this: 4 selects the byte-array and STRING branch,
     * and any other value, including 0 and 26, selects the Long and LONG branch.
     */
    public final int variant;

    /**
     * Created on first use by getInstance with variant 0. Access goes through the class lock
     * because getInstance is static synchronized.
     */
    public static NativeBridgeHelper sInstance;

    /**
     * Preset instances that differ only in variant. For convert and getReturnType, VARIANT_4 is
     * the only one among them that takes the byte-array branch.
     */
    public static final NativeBridgeHelper VARIANT_1 = new NativeBridgeHelper(1);

    public static final NativeBridgeHelper VARIANT_2 = new NativeBridgeHelper(2);

    public static final NativeBridgeHelper VARIANT_3 = new NativeBridgeHelper(3);

    public static final NativeBridgeHelper VARIANT_4 = new NativeBridgeHelper(4);

    public static final NativeBridgeHelper VARIANT_5 = new NativeBridgeHelper(5);

    /**
     * The RecyclerView argument is ignored. The instance gets variant 26, which convert and
     * getReturnType treat like any non-4 value.
     */
    public NativeBridgeHelper(RecyclerView recyclerView) {
        this(26);
    }

    public static final NativeBridgeHelper VARIANT_7 = new NativeBridgeHelper(7);

    public static final NativeBridgeHelper VARIANT_8 = new NativeBridgeHelper(8);

    public static final NamedToken PACKAGE_VIEW_FACTORY = new NamedToken(19, "PackageViewDescriptorFactory");

    public static final NativeBridgeHelper VARIANT_9 = new NativeBridgeHelper(9);

    public static final NativeBridgeHelper VARIANT_10 = new NativeBridgeHelper(10);

    public NativeBridgeHelper(int variant) {
        this.variant = variant;
    }

    /**
     * Takes ownership of reference and releases it on every path: close() when a clone was made,
     * closeSafely otherwise, and closeSafely before rethrowing on failure. It returns a clone of
     * the inner reference only when reference is valid and holds a ReferenceOwner. In every other
     * case it returns null, so callers must not use or close the argument afterwards.
     */
    public static SharedReference cloneOrNull(SharedReference reference) {
        SharedReference clone = null;
        boolean found = false;
        try {
            if (SharedReference.isValid(reference)) {
                reference.getClass();
                // Only ReferenceOwner values are unwrapped. A valid reference holding any other
                // value falls through to closeSafely and a null result.
                if (reference.get() instanceof ReferenceOwner) {
                    Object owned = reference.get();
                    ReferenceOwner owner = (ReferenceOwner) owned;
                    // The inner reference is cloned while holding the owner's monitor, so the
                    // clone is ordered with any other code that locks the same owner object.
                    synchronized (owned) {
                        clone = SharedReference.cloneOrNull(owner.reference);
                    }
                    found = true;
                }
            }
        } catch (Throwable th) {
            // The input is released before the throwable propagates, so a failed call still
            // consumes the caller's reference.
            SharedReference.closeSafely(reference);
            throw th;
        }
        if (found) {
            // found is set only after the clone step returns, so this close() runs only on the
            // success path; the clone may still be null if SharedReference.cloneOrNull returned
            // null.
            reference.close();
            return clone;
        }
        SharedReference.closeSafely(reference);
        return null;
    }

    /**
     * Only bit 2 (value 4) of flags is read, and options is always DEFAULT. Unlike convertValue,
     * this returns int, float, double, boolean and long arrays as they are, instead of copying
     * them into a WritableArray.
     */
    public static Object convertToDynamic(int flags, Object obj) {
        // Without bit 2, maps and collections use the option-less conversion
        boolean usePlainConversion = (flags & 4) == 0;
        ConversionOptions options = ConversionOptions.DEFAULT;
        // Unit is treated like null, so Kotlin functions that return Unit produce no bridge value.
        if (obj == null || (obj instanceof Unit)) {
            return null;
        }
        if (obj instanceof Bundle) {
            return Conversions.convertBundle((Bundle) obj, options);
        }
        if (obj instanceof Object[]) {
            return Conversions.convertArray((Object[]) obj, options);
        }
        // int, float, double and boolean arrays skip every check in this block and reach the final
        // return unchanged. long arrays are returned unchanged one step later, so all five
        // primitive array kinds pass through as-is.
        if (!(obj instanceof int[]) && !(obj instanceof float[]) && !(obj instanceof double[]) && !(obj instanceof boolean[])) {
            if (obj instanceof long[]) {
                return obj;
            }
            if (obj instanceof byte[]) {
                // Byte arrays are handed to the Folly dynamic extension converter instead of being
                // copied element by element.
                return FollyDynamicExtensionConverter.INSTANCE.put(obj);
            }
            if (obj instanceof Map) {
                return usePlainConversion ? Conversions.convertMapPlain((Map) obj) : Conversions.convertMap((Map) obj, options);
            }
            if (obj instanceof Enum) {
                return Conversions.convertEnum((Enum) obj);
            }
            if (obj instanceof Record) {
                return Conversions.convertRecord((Record) obj, options);
            }
            if (obj instanceof URI) {
                String uri = ((URI) obj).toString();
                // The getClass() calls in this class serve as null checks: a null value throws
                // NullPointerException here rather than being returned.
                uri.getClass();
                return uri;
            }
            if (obj instanceof URL) {
                String url = ((URL) obj).toString();
                url.getClass();
                return url;
            }
            if (obj instanceof Uri) {
                String string = ((Uri) obj).toString();
                string.getClass();
                return string;
            }
            if (obj instanceof File) {
                String absolutePath = ((File) obj).getAbsolutePath();
                absolutePath.getClass();
                return absolutePath;
            }
            if (obj instanceof Pair) {
                return Conversions.convertPair((Pair) obj, options);
            }
            if (obj instanceof Long) {
                // Boxed Long becomes Double, for example 5L becomes 5.0. Values above 2^53 in
                // magnitude can lose precision in this widening.
                return Double.valueOf(((Number) obj).longValue());
            }
            if (obj instanceof ValueClassBox) {
                return ValueClassBox.toDynamic(((ValueClassBox) obj).value);
            }
            if (obj instanceof RawValueHolder) {
                return ((RawValueHolder) obj).getRawValue();
            }
            if (obj instanceof Collection) {
                return usePlainConversion ? Conversions.convertCollectionPlain((Collection) obj) : Conversions.convertCollection((Collection) obj, options);
            }
        }
        // Anything not matched above, such as String, Integer or Boolean, is returned as the same
        // object.
        return obj;
    }

    /**
     * Builds a new task already failed with exception. Under the task's lock it sets completed and
     * error, wakes any threads waiting on the lock, and runs continuations. If the task were
     * already completed, Failures.illegalState is called and null is returned.
     */
    public static PendingTask forException(Exception exception) {
        PendingTask task = new PendingTask();
        synchronized (task.lock) {
            if (!task.completed) {
                task.completed = true;
                task.error = exception;
                task.lock.notifyAll();
                task.runContinuations();
                return task;
            }
        }
        Failures.illegalState("Cannot set the error on a completed task.");
        return null;
    }

    /**
     * null and Boolean values map to shared preset tasks, so forResult(true) returns TRUE_RESULT,
     * the same instance on every call. Any other value gets a new task completed through
     * trySetResult.
     */
    public static PendingTask forResult(Object obj) {
        PendingTask result;
        if (obj == null) {
            return PendingTask.NULL_RESULT;
        }
        if (obj instanceof Boolean) {
            if (((Boolean) obj).booleanValue()) {
                result = PendingTask.TRUE_RESULT;
            } else {
                result = PendingTask.FALSE_RESULT;
            }
            return result;
        }
        PendingTask task = new PendingTask();
        if (task.trySetResult(obj)) {
            return task;
        }
        Failures.illegalState("Cannot set the result of a completed task.");
        return null;
    }

    /**
     * Returns null for a null header. Otherwise it splits the header with SEPARATOR_PATTERN into
     * exactly four parts: the literal "bytes", then start, end and total as decimal ints. It
     * requires end > start and total > end. When end is the last byte (end == total - 1), the end
     * is stored as Integer.MAX_VALUE to mark an open range, which toEndString turns back into "".
     */
    public static ContentRange parseContentRange(String header) {
        if (header == null) {
            return null;
        }
        try {
            Object pattern = ContentRange.SEPARATOR_PATTERN.getValue();
            pattern.getClass();
            String[] parts = ((Pattern) pattern).split(header);
            // Each check must hold in sequence. For example, split parts bytes, 0, 99, 1000 pass
            // every check and give ContentRange(0, 99).
            Checks.checkArgument(parts.length == 4);
            Checks.checkArgument(Equality.areEqual(parts[0], "bytes"));
            String startText = parts[1];
            startText.getClass();
            int start = Integer.parseInt(startText);
            String endText = parts[2];
            endText.getClass();
            int end = Integer.parseInt(endText);
            String totalText = parts[3];
            totalText.getClass();
            int total = Integer.parseInt(totalText);
            Checks.checkArgument(end > start);
            Checks.checkArgument(total > end);
            // With total 1000, end 998 is kept as is, but end 999 equals total - 1 and becomes
            // Integer.MAX_VALUE.
            if (end < total - 1) {
                return new ContentRange(start, end);
            }
            return new ContentRange(start, Integer.MAX_VALUE);
        } catch (IllegalArgumentException e) {
            // A null Locale makes String.format apply no localization to the message.
            throw new IllegalArgumentException(String.format(null, "Invalid Content-Range header value: \"%s\"", new Object[]{header}), e);
        }
    }

    /**
     * Lazily creates a single variant-0 instance, separate from the VARIANT_ presets. Because the
     * method is synchronized, concurrent first calls still create only one instance.
     */
    public static synchronized NativeBridgeHelper getInstance() {
        if (sInstance == null) {
            sInstance = new NativeBridgeHelper(0);
        }
        return sInstance;
    }

    /**
     * Views that are not PointerEventsView are treated as AUTO. A disabled view maps AUTO to
     * BOX_NONE and BOX_ONLY to NONE; its other values, and every value for an enabled view, use
     * the mapping below.
     */
    public static HitTestMode resolvePointerEvents(View view) {
        HitTestMode mode;
        PointerEvents pointerEvents = view instanceof PointerEventsView ? ((PointerEventsView) view).getPointerEvents() : PointerEvents.AUTO;
        // A disabled view never takes touches itself
        if (!view.isEnabled()) {
            if (pointerEvents == PointerEvents.AUTO) {
                return HitTestMode.BOX_NONE;
            }
            if (pointerEvents == PointerEvents.BOX_ONLY) {
                return HitTestMode.NONE;
            }
        }
        // The mapping depends on declaration order: ordinals 0 to 3 become NONE, BOX_NONE,
        // BOX_ONLY and AUTO. Reordering PointerEvents would silently change the result.
        switch (pointerEvents.ordinal()) {
            case 0:
                mode = HitTestMode.NONE;
                break;
            case 1:
                mode = HitTestMode.BOX_NONE;
                break;
            case 2:
                mode = HitTestMode.BOX_ONLY;
                break;
            case 3:
                mode = HitTestMode.AUTO;
                break;
            default:
                BranchErrors.noWhenBranchMatched();
                mode = null;
                break;
        }
        return mode;
    }

    /**
     * Follows the same type dispatch as convertToDynamic, with two differences: the caller's
     * options are passed to every container conversion, and each primitive array is copied into a
     * new WritableArray. A null options throws at the first line, even when obj is null.
     */
    public static Object convertValue(Object obj, ConversionOptions options) {
        options.getClass();
        if (obj == null || (obj instanceof Unit)) {
            return null;
        }
        if (obj instanceof Bundle) {
            return Conversions.convertBundle((Bundle) obj, options);
        }
        if (obj instanceof Object[]) {
            return Conversions.convertArray((Object[]) obj, options);
        }
        if (obj instanceof int[]) {
            // For example, int[]{1, 2} becomes a WritableArray holding the ints 1 and 2, in order.
            WritableArray intArray = Arguments.createArray();
            for (int i : (int[]) obj) {
                intArray.pushInt(i);
            }
            return intArray;
        }
        if (obj instanceof long[]) {
            WritableArray longArray = Arguments.createArray();
            for (long j : (long[]) obj) {
                longArray.pushLong(j);
            }
            return longArray;
        }
        if (obj instanceof float[]) {
            WritableArray floatArray = Arguments.createArray();
            for (float f : (float[]) obj) {
                // Float elements are widened and stored as doubles, because WritableArray is
                // filled here with pushDouble.
                floatArray.pushDouble(f);
            }
            return floatArray;
        }
        if (obj instanceof double[]) {
            WritableArray doubleArray = Arguments.createArray();
            for (double d : (double[]) obj) {
                doubleArray.pushDouble(d);
            }
            return doubleArray;
        }
        if (obj instanceof boolean[]) {
            WritableArray booleanArray = Arguments.createArray();
            for (boolean flag : (boolean[]) obj) {
                booleanArray.pushBoolean(flag);
            }
            return booleanArray;
        }
        if (obj instanceof byte[]) {
            return FollyDynamicExtensionConverter.INSTANCE.put(obj);
        }
        if (obj instanceof Map) {
            return Conversions.convertMap((Map) obj, options);
        }
        if (obj instanceof Enum) {
            return Conversions.convertEnum((Enum) obj);
        }
        if (obj instanceof Record) {
            return Conversions.convertRecord((Record) obj, options);
        }
        if (obj instanceof URI) {
            String uri = ((URI) obj).toString();
            uri.getClass();
            return uri;
        }
        if (obj instanceof URL) {
            String url = ((URL) obj).toString();
            url.getClass();
            return url;
        }
        if (obj instanceof Uri) {
            String string = ((Uri) obj).toString();
            string.getClass();
            return string;
        }
        if (obj instanceof File) {
            String absolutePath = ((File) obj).getAbsolutePath();
            absolutePath.getClass();
            return absolutePath;
        }
        if (obj instanceof Pair) {
            return Conversions.convertPair((Pair) obj, options);
        }
        if (obj instanceof Long) {
            return Double.valueOf(((Number) obj).longValue());
        }
        if (obj instanceof ValueClassBox) {
            return ValueClassBox.toDynamic(((ValueClassBox) obj).value);
        }
        if (obj instanceof RawValueHolder) {
            return ((RawValueHolder) obj).getRawValue();
        }
        // Collections are checked last, so a type that is both a Map and a Collection, or a
        // Record, takes its earlier branch instead.
        if (!(obj instanceof Collection)) {
            return obj;
        }
        return Conversions.convertCollection((Collection) obj, options);
    }

    /**
     * Schedules the continuation on executor. If execute itself throws, for example by rejecting
     * the task, the exception is wrapped in ExecutionFailure and set as the error on source
     * instead of reaching the caller.
     */
    public static final void runOnExecutor(TaskSource source, TaskContinuation continuation, PendingTask task, Executor executor) {
        try {
            executor.execute(new ContinuationRunnable(continuation, task, source, 0));
        } catch (Exception e) {
            source.setError(new ExecutionFailure(e));
        }
    }

    /**
     * Inverse of the Integer.MAX_VALUE marker from parseContentRange: an open end gives "", any
     * other end its decimal text, for example 99 gives "99".
     */
    public static final String toEndString(int end) {
        return end == Integer.MAX_VALUE ? "" : String.valueOf(end);
    }

    /**
     * Returns source.task right away, while callable runs later on executor. A failure to submit
     * fails the returned task with ExecutionFailure rather than throwing.
     */
    public static PendingTask callAsync(Callable callable, Executor executor) {
        TaskSource source = new TaskSource();
        try {
            executor.execute(new TaskRunnable(callable, 27, source));
        } catch (Exception e) {
            source.setError(new ExecutionFailure(e));
        }
        return source.task;
    }

    @Override
    public boolean isNullable(TypeMarker type) {
        type.getClass();
        RigidType simpleType = ClassicTypes.asSimpleType(type);
        if ((simpleType != null ? ClassicTypes.asNotNullType(simpleType) : null) != null) {
            return true;
        }
        return false;
    }

    @Override
    public RigidType asRigidType(TypeHolder type) {
        return ClassicTypes.asSimpleType(type);
    }

    @Override
    public boolean isFlexible(RigidTypeMarker type) {
        type.getClass();
        return ClassicTypes.asNotNullType(type) != null;
    }

    @Override
    public ProjectionVariance getProjectionType(TypeArgument argument) {
        return ClassicTypes.getProjectionType(argument);
    }

    @Override
    public boolean isNothingLike(RigidTypeMarker type) {
        return ClassicTypes.isNothingConstructor(ClassicTypes.getTypeConstructor(type));
    }

    @Override
    public CapturedType createUnsafeRawType(RigidType type) {
        return ClassicTypes.asCapturedType(this, type);
    }

    @Override
    public CaptureResult captureFromArguments(RigidTypeMarker type) {
        return ClassicTypes.captureFromArguments(this, type);
    }

    @Override
    public Set getSupertypes(RigidTypeMarker type) {
        return ClassicTypes.getSupertypes(this, type);
    }

    @Override
    public ResolvedType getTypeConstructorParameters(TypeMarker type) {
        return ClassicTypes.unwrap(type);
    }

    /**
     * Returns a nullable copy of a simple type. A type with no simple form, or one whose
     * withNullability result is null, is returned unchanged.
     */
    public TypeMarker refineType(TypeMarker type) {
        type.getClass();
        RigidType simpleType = ClassicTypes.asSimpleType(type);
        if (simpleType != null) {
            RigidType nullableType = ClassicTypes.withNullability(simpleType, true);
            if (nullableType != null) {
                return nullableType;
            }
        }
        return type;
    }

    @Override
    public ResolvedType getUpperBound(TypeArgument argument) {
        return ClassicTypes.getArgumentType(this, argument);
    }

    /**
     * The checker state gets this as its context, so every query it makes comes back to the
     * methods of this class.
     */
    public TypeCheckState createKotlinTypeChecker() {
        return TypeCheckStates.create(false, this, null, 24);
    }

    @Override
    public void markAsDirty(RigidTypeMarker type) {
        ClassicTypes.markAsDirty(type);
    }

    /**
     * Unwraps a not-null wrapper to its original type. Anything else is cast to ConcreteType,
     * which throws ClassCastException if type is not one.
     */
    public ConcreteType getProjectionTypeOf(RigidTypeMarker type) {
        type.getClass();
        NotNullType notNullType = ClassicTypes.asNotNullType(type);
        if (notNullType != null) {
            RigidType original = notNullType.original;
            if (original != null) {
                return original;
            }
        }
        return (ConcreteType) type;
    }

    @Override
    public int getParameterCount(ConstructorMarker constructor) {
        return ClassicTypes.getParameterCount(constructor);
    }

    @Override
    public boolean isSubtypeOf(ParameterMarker parameter, ConstructorMarker constructor) {
        return ClassicTypes.isSubtypeOf(parameter, constructor);
    }

    @Override
    public RigidType getLowerBoundIfFlexible(TypeMarker type) {
        type.getClass();
        FlexType flexibleType = ClassicTypes.asFlexibleType(type);
        if (flexibleType != null) {
            RigidType lowerBound = ClassicTypes.lowerBound(flexibleType);
            if (lowerBound != null) {
                return lowerBound;
            }
        }
        RigidType simpleType = ClassicTypes.asSimpleType(type);
        simpleType.getClass();
        return simpleType;
    }

    @Override
    public SocketAdapter createOpenSslWrapper(SSLSocket socket) throws NoSuchMethodException {
        Class socketClass = socket.getClass();
        Class superclass = socketClass;
        while (!superclass.getSimpleName().equals("OpenSSLSocketImpl")) {
            superclass = superclass.getSuperclass();
            if (superclass == null) {
                throw new AssertionError(Strings.concat("No OpenSSLSocketImpl superclass of socket of type ", socketClass));
            }
        }
        return new OpenSslSocketAdapter(superclass);
    }

    @Override
    public RigidType getLowerBound(RigidTypeMarker type) {
        return ClassicTypes.withNullability(type, false);
    }

    @Override
    public RigidType getUpperBoundIfFlexible(RigidTypeMarker type) {
        return ClassicTypes.withNullability(type, true);
    }

    @Override
    public Object convert(Object obj) {
        switch (this.variant) {
            case 4: {
                byte[] bytes = (byte[]) obj;
                return bytes != null ? FollyDynamicExtensionConverter.INSTANCE.put(bytes) : null;
            }
            default: {
                Long number = (Long) obj;
                // A Long becomes a Double, for example 7L becomes 7.0, matching the Long branch of
                // convertValue.
                return number != null ? Double.valueOf(number.longValue()) : null;
            }
        }
    }

    @Override
    public ResolvedType createIntersectionType(ArrayList types) {
        int size = types.size();
        if (size != 0) {
            if (size == 1) {
                return (ResolvedType) ListHelpers.single(types);
            }
            ArrayList lowerBounds = new ArrayList(CollectionSizes.sizeOrDefault(types));
            Iterator it = types.iterator();
            boolean hasErrors = false;
            boolean hasFlexible = false;
            while (it.hasNext()) {
                ResolvedType type = (ResolvedType) it.next();
                hasErrors = hasErrors || Conversions.isErrorType(type);
                RigidType lowerBound;
                if (type instanceof RigidType) {
                    lowerBound = (RigidType) type;
                } else {
                    if (!(type instanceof FlexType)) {
                        BranchErrors.noWhenBranchMatched();
                        return null;
                    }
                    lowerBound = ((FlexType) type).lowerBound;
                    hasFlexible = true;
                }
                lowerBounds.add(lowerBound);
            }
            // Error types are checked only after the whole list is scanned. Any error element
            // makes the result an error type whose text is the full list.
            if (hasErrors) {
                return ErrorTypes.create(ErrorTypeKind.INTERSECTION_OF_ERROR_TYPES, new String[]{types.toString()});
            }
            Intersector intersector = Intersector.INSTANCE;
            if (!hasFlexible) {
                return intersector.intersect(lowerBounds);
            }
            // Only when some element was flexible is a second list built from each element's
            // flexible upper bound. The result is a flexible type spanning the intersection of the
            // lower bounds and the intersection of the upper bounds.
            ArrayList upperBounds = new ArrayList(CollectionSizes.sizeOrDefault(types));
            Iterator it2 = types.iterator();
            while (it2.hasNext()) {
                upperBounds.add(Conversions.upperBoundIfFlexible((ResolvedType) it2.next()));
            }
            return FlexibleTypes.create(intersector.intersect(lowerBounds), intersector.intersect(upperBounds));
        }
        Failures.illegalState("Expected some types");
        return null;
    }

    @Override
    public AliasExpansion getTypeAliasExpansion(TypeMarker type) {
        return ClassicTypes.getTypeAliasExpansion(type);
    }

    @Override
    public RigidType getLowerBoundOfError(FlexType type) {
        return ClassicTypes.lowerBound(type);
    }

    @Override
    public boolean areEqualTypes(RigidTypeMarker first, RigidTypeMarker second) {
        return ClassicTypes.areEqualTypes(first, second);
    }

    @Override
    public ParameterMarker getTypeArgumentAt(ConstructorMarker constructor, int i) {
        return ClassicTypes.getTypeArgumentAt(constructor, i);
    }

    @Override
    public boolean isSameTypeConstructor(ConstructorMarker first, ConstructorMarker second) {
        return ClassicTypes.isSameTypeConstructor(first, second);
    }

    @Override
    public boolean isSpecialType(RigidTypeMarker type) {
        type.getClass();
        RigidType simpleType = ClassicTypes.asSimpleType(type);
        if ((simpleType != null ? ClassicTypes.asCapturedType(this, getProjectionTypeOf(simpleType)) : null) != null) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isConscryptSocket(SSLSocket socket) {
        String name = socket.getClass().getName();
        return StringMatching.startsWith(name, "com.google.android.gms.org.conscrypt.", false);
    }

    @Override
    public boolean isTypeAlias(TypeMarker type) {
        type.getClass();
        return type instanceof AliasedType;
    }

    @Override
    public void markTypeCacheDirty(RigidTypeMarker type) {
        ClassicTypes.markTypeCacheDirty(type);
    }

    @Override
    public int getTypeSize(TypeMarker type) {
        return ClassicTypes.getArgumentCount(type);
    }

    @Override
    public boolean isNullableProjection(TypeArgument argument) {
        return ClassicTypes.isNullableProjection(argument);
    }

    @Override
    public boolean isFunctionType(CapturedType type) {
        return type instanceof CallableType;
    }

    @Override
    public FlexType getErrorType(TypeMarker type) {
        return ClassicTypes.asFlexibleType(type);
    }

    @Override
    public Object create() {
        return new ArrayList();
    }

    @Override
    public boolean isPrimitiveType(RigidTypeMarker type) {
        return ClassicTypes.isPrimitiveType(type);
    }

    @Override
    public Approximable approximate(Approximable target, ApproximationConfig config) {
        return target;
    }

    @Override
    public Object createCoroutineExecutor(DependencyContainer container) {
        Object executor = container.get(new QualifiedKey(ExecutorQualifier.class, Executor.class));
        executor.getClass();
        return new ExecutorHolder((Executor) executor);
    }

    @Override
    public TypeConstructorRef getRawSubtype(TypeMarker type) {
        type.getClass();
        RigidType simpleType = ClassicTypes.asSimpleType(type);
        if (simpleType == null) {
            simpleType = getUpperBoundOrSelf(type);
        }
        return ClassicTypes.getTypeConstructor(simpleType);
    }

    @Override
    public int getArgumentCount(ArgumentListMarker argumentList) {
        argumentList.getClass();
        if (argumentList instanceof RigidTypeMarker) {
            return ClassicTypes.getArgumentCount((TypeMarker) argumentList);
        }
        if (argumentList instanceof ArgumentList) {
            return ((ArgumentList) argumentList).size();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("unknown type argument list type: ").append(argumentList);
        TypeErrors.fail(sb, ClassReflection.INSTANCE.describe(argumentList.getClass()));
        return 0;
    }

    @Override
    public boolean isNothingConstructor(ConstructorMarker constructor) {
        return ClassicTypes.isNothingConstructor(constructor);
    }

    @Override
    public void checkCompatible(TypeMarker type) {
        type.getClass();
        ClassicTypes.asFlexibleType(type);
    }

    @Override
    public RigidType getOriginalType(RigidTypeMarker type) {
        return ClassicTypes.getOriginalType(type);
    }

    @Override
    public ValueKind getReturnType() {
        switch (this.variant) {
            case 4:
                return ValueKind.STRING;
            default:
                return ValueKind.LONG;
        }
    }

    @Override
    public boolean isDenotable(ConstructorMarker constructor) {
        return ClassicTypes.isDenotable(constructor);
    }

    @Override
    public RigidType getSuperType(TypeMarker type) {
        return ClassicTypes.asSimpleType(type);
    }

    @Override
    public TypeRef createTypeReference(CapturedType type) {
        return ClassicTypes.createTypeReference(type);
    }

    @Override
    public CapturedType getTypeConstructorOf(RigidTypeMarker type) {
        type.getClass();
        return ClassicTypes.asCapturedType(this, getProjectionTypeOf(type));
    }

    @Override
    public ProjectionVariance getSubtypeOperator(ParameterMarker parameter) {
        parameter.getClass();
        Variance variance = parameter.getVariance();
        variance.getClass();
        return Variances.toProjectionVariance(variance);
    }

    @Override
    public boolean isIntersectionType(ConstructorMarker constructor) {
        return ClassicTypes.isIntersectionType(constructor);
    }

    @Override
    public Rect getVisibleFrameRect(Activity activity) {
        Rect rect = new Rect();
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        defaultDisplay.getRectSize(rect);
        if (activity.isInMultiWindowMode()) {
            return rect;
        }
        Point point = new Point();
        defaultDisplay.getRealSize(point);
        Resources resources = activity.getResources();
        int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int navigationBarHeight;
        if (identifier > 0) {
            navigationBarHeight = resources.getDimensionPixelSize(identifier);
        } else {
            navigationBarHeight = 0;
        }
        // Extend the frame over the navigation bar when it fills the rest of the real display
        int bottom = rect.bottom + navigationBarHeight;
        // Example: rect bottom 2148, bar height 132 and real height 2280 give 2280, so the bottom
        // is extended. The right edge is tried only when the bottom does not match, which covers a
        // bar at the side.
        if (bottom == point.y) {
            rect.bottom = bottom;
        } else {
            int right = rect.right + navigationBarHeight;
            if (right == point.x) {
                rect.right = right;
            }
        }
        return rect;
    }

    @Override
    public boolean isInlineClassType(CapturedType type) {
        return ClassicTypes.isInlineClassType(type);
    }

    @Override
    public TypeArgument getSubstitutedType(CapturedConstructor constructor) {
        return ClassicTypes.getSubstitutedType(constructor);
    }

    @Override
    public boolean isSingleClassifier(ConstructorMarker constructor) {
        return ClassicTypes.isSingleClassifier(constructor);
    }

    @Override
    public boolean isCapturedTypeConstructor(ConstructorMarker constructor) {
        return ClassicTypes.isCapturedTypeConstructor(constructor);
    }

    @Override
    public TypeArgument getArgumentAt(ArgumentListMarker argumentList, int i) {
        argumentList.getClass();
        if (argumentList instanceof ConcreteType) {
            return ClassicTypes.getArgument((TypeMarker) argumentList, i);
        }
        if (argumentList instanceof ArgumentList) {
            Object argument = ((ArgumentList) argumentList).get(i);
            argument.getClass();
            return (TypeArgument) argument;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("unknown type argument list type: ").append(argumentList);
        TypeErrors.fail(sb, ClassReflection.INSTANCE.describe(argumentList.getClass()));
        return null;
    }

    @Override
    public boolean isNotNullable(RigidTypeMarker type) {
        type.getClass();
        if (ClassicTypes.isSingleClassifier(getRawSubtype(type))) {
            if (ClassicTypes.isMarkedNullable(type)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean isUnionType(ConstructorMarker constructor) {
        return ClassicTypes.isUnionType(constructor);
    }

    @Override
    public boolean isNothingNullable(RigidTypeMarker type) {
        type.getClass();
        return ClassicTypes.isCapturedTypeConstructor(ClassicTypes.getTypeConstructor(type));
    }

    @Override
    public TypeArgument getTypeArgument(TypeMarker type, int i) {
        return ClassicTypes.getArgument(type, i);
    }

    @Override
    public boolean needsSubtypeCheck(ResolvedType type) {
        type.getClass();
        return ClassicTypes.isPrimitiveOrNullable(getUpperBoundOrSelf(type)) != ClassicTypes.isPrimitiveOrNullable(getLowerBoundIfFlexible(type));
    }

    @Override
    public boolean isDifferentFromSuper(TypeMarker type) {
        type.getClass();
        return !Equality.areEqual(ClassicTypes.getTypeConstructor(getUpperBoundOrSelf(type)), ClassicTypes.getTypeConstructor(getLowerBoundIfFlexible(type)));
    }

    @Override
    public TypeArgument getArgumentOrNull(RigidTypeMarker type, int i) {
        type.getClass();
        // The index is checked before lookup, so with 2 arguments both i = 2 and i = -1 return
        // null instead of failing.
        if (i < 0 || i >= ClassicTypes.getArgumentCount(type)) {
            return null;
        }
        return ClassicTypes.getArgument(type, i);
    }

    @Override
    public Boolean isEnabledByDefault() {
        return Boolean.TRUE;
    }

    @Override
    public RigidType getLowerBoundOrNull(FlexType type) {
        return ClassicTypes.upperBound(type);
    }

    @Override
    public boolean isPrimitiveOrNullable(TypeMarker type) {
        return ClassicTypes.isPrimitiveOrNullable(type);
    }

    @Override
    public RigidType getFlexibleLowerBound(FlexType type) {
        return ClassicTypes.lowerBound(type);
    }

    @Override
    public void setFallbackConstructor(RigidTypeMarker type, ConstructorMarker constructor) {
    }

    @Override
    public RigidType getUpperBoundOrSelf(TypeMarker type) {
        type.getClass();
        FlexType flexibleType = ClassicTypes.asFlexibleType(type);
        if (flexibleType != null) {
            RigidType upperBound = ClassicTypes.upperBound(flexibleType);
            if (upperBound != null) {
                return upperBound;
            }
        }
        RigidType simpleType = ClassicTypes.asSimpleType(type);
        simpleType.getClass();
        return simpleType;
    }

    @Override
    public ArgumentListMarker getArgumentList(RigidTypeMarker type) {
        return ClassicTypes.getArgumentList(type);
    }

    @Override
    public ResolvedType getClassifierOf(CapturedType type) {
        return ClassicTypes.getClassifierOf(type);
    }

    @Override
    public ResolvedType getCommonSupertype(ConcreteType first, ConcreteType second) {
        return ClassicTypes.getCommonSupertype(this, first, second);
    }

    @Override
    public Collection getSupertypesOf(ConstructorMarker constructor) {
        return ClassicTypes.getSupertypesOf(constructor);
    }

    /**
     * Insets are added into padding, so the result is cumulative: applying the same insets twice
     * to one PaddingState counts them twice. The top is never changed. In a right-to-left
     * layout the right inset goes to start and the left inset goes to end. The
     * insets are returned unchanged.
     */
    @Override
    public SystemInsets applyRelativePadding(View view, SystemInsets insets, PaddingState padding) {
        padding.bottom += insets.getBottom();
        boolean isRtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int left = insets.getLeft();
        int right = insets.getRight();
        // Example: an RTL view with insets left 0 and right 24, and padding start 8 and end 8,
        // ends with start 32 and end 8.
        padding.start += isRtl ? right : left;
        padding.end += isRtl ? left : right;
        // The view's padding is set from all four PaddingState fields, so the stored top is
        // reapplied even though no inset changes it.
        view.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom);
        return insets;
    }

    @Override
    public boolean isBooleanType(ConstructorMarker constructor) {
        return ClassicTypes.isBooleanType(constructor);
    }

    @Override
    public TypeMarker getRefinedType(TypeMarker type) {
        // Passes this so that ClassicTypes can query this same context while it refines the type.
        return ClassicTypes.getRefinedType(this, type);
    }

    @Override
    public RigidType getUpperBoundOfError(FlexType type) {
        return ClassicTypes.upperBound(type);
    }

    @Override
    public TypeConstructorRef getRawTypeOf(RigidTypeMarker type) {
        // Unlike getRawSubtype, this takes the constructor of type directly, with no fallback to a
        // flexible upper bound.
        return ClassicTypes.getTypeConstructor(type);
    }

    @Override
    public SubtypeFlags getSubtypeFlags(CapturedType type) {
        // Flags come entirely from ClassicTypes.getSubtypeFlags; nothing in this class adjusts
        // them.
        return ClassicTypes.getSubtypeFlags(type);
    }
}
