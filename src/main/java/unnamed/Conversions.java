/*
 * Turns bundles, arrays, maps, collections, enums, records and pairs into React Native WritableMap
 * and WritableArray values for the JS side. It also holds small forwards to TypeSystemOps and
 * TextConcat and the arithmetic between a status and its ordinal. Every container conversion
 * passes each element through element, which chooses NativeBridgeHelper.convertValue or the
 * flagless convertToDynamic. The result is then stored by its runtime type, through the instanceof
 * ladder in put or in toArray. A value that neither ladder knows makes the whole conversion throw
 * IllegalArgumentException.
 */
package unnamed;

import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import expo.modules.kotlin.records.Record;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

import kotlin.Pair;

/**
 * Conversions shared by both classes.
 */
public final class Conversions {
    private Conversions() {
    }

    public static boolean isErrorType(ResolvedType type) {
        return TypeSystemOps.isErrorType(type);
    }

    public static PlainType upperBoundIfFlexible(ResolvedType type) {
        return TypeSystemOps.upperBoundIfFlexible(type);
    }

    public static String concat(String first, String second, String third) {
        return TextConcat.concatThree(first, second, third);
    }

    /**
     * The stored form of a registration status: its position in ordinalValues.
     */
    public static int statusOrdinal(int status) {
        // This is the inverse of ordinalValues: status 3 gives index 2, and
        // ordinalValues(count)[statusOrdinal(s)] equals s for any s from 1 to count. Status 0
        // gives -1, which is not a valid index.
        return status - 1;
    }

    /**
     * The status values 1..count, in stored order; 0 stands for no status.
     */
    public static int[] ordinalValues(int count) {
        // A count of 0 gives an empty array, and a negative count makes the allocation throw
        // NegativeArraySizeException.
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    /**
     * Each value is converted by convertValue with options.
     */
    public static WritableMap convertBundle(Bundle bundle, ConversionOptions options) {
        WritableMap map = Arguments.createMap();
        // Keys are visited in the bundle's own order, and one value of a type put does not know
        // fails the whole call.
        for (String key : bundle.keySet()) {
            put(map, key, element(bundle.get(key), options));
        }
        return map;
    }

    public static WritableArray convertArray(Object[] values, ConversionOptions options) {
        // Arrays.asList wraps the array without copying it, and toArray keeps the order, so index
        // i of the result holds values[i] converted.
        return toArray(Arrays.asList(values), options);
    }

    /**
     * Keys become strings; values are converted by convertValue with options.
     */
    public static WritableMap convertMap(Map map, ConversionOptions options) {
        return toMap(map, options);
    }

    /**
     * Like convertMap, but values are converted by convertToDynamic without flags.
     */
    public static WritableMap convertMapPlain(Map map) {
        // element reads null options as the signal to use the flagless convertToDynamic.
        return toMap(map, null);
    }

    public static WritableArray convertCollection(Collection values, ConversionOptions options) {
        return toArray(values, options);
    }

    /**
     * Like convertCollection, but elements are converted by convertToDynamic without flags.
     */
    public static WritableArray convertCollectionPlain(Collection values) {
        return toArray(values, null);
    }

    public static String convertEnum(Enum value) {
        return value.name();
    }

    /**
     * The record's own instance fields by name, their values converted by convertValue.
     */
    public static WritableMap convertRecord(Record record, ConversionOptions options) {
        WritableMap map = Arguments.createMap();
        try {
            // getDeclaredFields covers only this class's fields, so fields inherited from a
            // superclass are left out; the test below also skips static and synthetic fields.
            for (Field field : record.getClass().getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                    // Lets field.get read private fields, which would otherwise throw
                    // IllegalAccessException.
                    field.setAccessible(true);
                    put(map, field.getName(), element(field.get(record), options));
                }
            }
        } catch (IllegalAccessException e) {
            // Wraps the checked exception, so callers see only an unchecked failure.
            throw new IllegalStateException(e);
        }
        return map;
    }

    /**
     * A two-element array: the converted first and second.
     */
    public static WritableArray convertPair(Pair pair, ConversionOptions options) {
        // A null first or second value becomes a JS null in the array instead of failing.
        return toArray(Arrays.asList(pair.getFirst(), pair.getSecond()), options);
    }

    // Null options stand for the flagless convertToDynamic. That hands primitive arrays back as
    // they are, so inside a map or an array they become arrays of their values here.
    private static Object element(Object value, ConversionOptions options) {
        // Null options choose convertToDynamic with flags 0; any non-null options, DEFAULT
        // included, go to convertValue.
        Object converted = options == null ? NativeBridgeHelper.convertToDynamic(0, value) : NativeBridgeHelper.convertValue(value, options);
        // An array result gets one more pass through convertValue with DEFAULT, so put and toArray
        // receive its converted form rather than the raw Java array.
        return converted != null && converted.getClass().isArray()
                ? NativeBridgeHelper.convertValue(converted, ConversionOptions.DEFAULT) : converted;
    }

    private static WritableMap toMap(Map map, ConversionOptions options) {
        WritableMap result = Arguments.createMap();
        for (Object item : map.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            // String.valueOf turns a null key into "null", and distinct keys with the same string
            // form end up on one JS key.
            put(result, String.valueOf(entry.getKey()), element(entry.getValue(), options));
        }
        return result;
    }

    private static WritableArray toArray(Iterable values, ConversionOptions options) {
        WritableArray array = Arguments.createArray();
        for (Object value : values) {
            Object converted = element(value, options);
            if (converted == null) {
                array.pushNull();
            } else if (converted instanceof String) {
                array.pushString((String) converted);
            } else if (converted instanceof Boolean) {
                array.pushBoolean((Boolean) converted);
            } else if (converted instanceof Integer) {
                array.pushInt((Integer) converted);
            } else if (converted instanceof Number) {
                array.pushDouble(((Number) converted).doubleValue());
            } else if (converted instanceof WritableArray) {
                array.pushArray((WritableArray) converted);
            } else if (converted instanceof WritableMap) {
                array.pushMap((WritableMap) converted);
            } else {
                // Any other runtime type aborts the whole conversion, and the partly filled array
                // is discarded with it.
                throw new IllegalArgumentException("Cannot pass to JS: " + converted.getClass());
            }
        }
        return array;
    }

    /**
     * Uses the same type ladder as toArray but writes into a map, so a newly supported type has to
     * be added to both ladders for them to behave alike.
     */
    private static void put(WritableMap map, String key, Object value) {
        if (value == null) {
            map.putNull(key);
        } else if (value instanceof String) {
            map.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            map.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            map.putInt(key, (Integer) value);
        } else if (value instanceof Number) {
            map.putDouble(key, ((Number) value).doubleValue());
        } else if (value instanceof WritableArray) {
            map.putArray(key, (WritableArray) value);
        } else if (value instanceof WritableMap) {
            map.putMap(key, (WritableMap) value);
        } else {
            throw new IllegalArgumentException("Cannot pass to JS: " + value.getClass());
        }
    }
}
