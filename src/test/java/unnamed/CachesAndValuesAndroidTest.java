/*
 * Checks, under Robolectric so React Native's writable maps and arrays work off-device, how
 * NativeBridgeHelper turns Java values into JS-bound maps and arrays. Two helpers read results
 * back as plain Java collections. One test walks a map holding many kinds of value; the other
 * covers convertToDynamic with its flag argument and the two converter variants.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.NativeBridgeHelper.*;

import android.os.Bundle;

import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import expo.modules.kotlin.records.Record;

import java.util.*;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CachesAndValuesAndroidTest {
    /**
     * Only the instance fields x and label reach the converted map; the static count is left out.
     */
    static final class Point implements Record {
        static int count;
        int x = 1;
        String label = "p";
    }

    private static List<Object> items(Object array) {
        return ((WritableArray) array).toArrayList();
    }

    private static Map<String, Object> entries(Object map) {
        return ((WritableMap) map).toHashMap();
    }

    @Test
    public void convertValueConvertsContents() {
        Bundle bundle = new Bundle();
        bundle.putString("s", "x");
        bundle.putLong("n", 3L);
        Map<String, Object> map = new LinkedHashMap<>();
        // In this list the Integer stays 1, while the Long 2L comes back as 2.0 and the float
        // array as a nested array of doubles.
        map.put("list", new Object[] {1, 2L, new float[] {0.5f}});
        // A Pair becomes a two-element array, and the enum constant becomes its name, "NEW".
        map.put("pair", new Pair<>("a", Thread.State.NEW));
        map.put("bundle", bundle);
        map.put("box", new ValueClassBox(7L));
        map.put("raw", (RawValueHolder) () -> "r");
        map.put("record", new Point());
        map.put("none", null);
        Map<String, Object> out = entries(convertValue(map, ConversionOptions.DEFAULT));
        assertEquals(List.of(1, 2.0), items(out.get("list")).subList(0, 2));
        assertEquals(List.of(0.5), items(items(out.get("list")).get(2)));
        assertEquals(List.of("a", "NEW"), items(out.get("pair")));
        assertEquals(Map.of("s", "x", "n", 3.0), entries(out.get("bundle")));
        assertEquals(7.0, out.get("box"));
        assertEquals("r", out.get("raw"));
        assertEquals(Map.of("x", 1, "label", "p"), entries(out.get("record")));
        // getOrDefault yields null rather than 0, so the key is kept and mapped to null.
        assertNull(out.getOrDefault("none", 0));
        assertThrows(IllegalArgumentException.class,
                () -> convertValue(List.of(new Object()), ConversionOptions.DEFAULT));
    }

    @Test
    public void dynamicValuesAndConverters() {
        long[] longs = {1L};
        // With flag 0, a long array is handed back as the same instance.
        assertSame(longs, convertToDynamic(0, longs));
        assertEquals(Map.of("k", 2.0), entries(convertToDynamic(0, Map.of("k", 2L))));
        // Flag 4 turns a Set into an array, and its long becomes 2.0.
        assertEquals(List.of(2.0), items(convertToDynamic(4, Set.of(2L))));
        // Primitive arrays inside a map or a list become arrays on the flagless path too.
        assertEquals(List.of(1, 2), items(entries(convertToDynamic(0, Map.of("a", new int[] {1, 2}))).get("a")));
        assertEquals(List.of(true), items(items(convertToDynamic(0, List.of(new boolean[] {true}))).get(0)));
        assertEquals(ValueKind.STRING, VARIANT_4.getReturnType());
        assertTrue(VARIANT_4.convert(new byte[] {1}) instanceof String);
        assertEquals(ValueKind.LONG, VARIANT_1.getReturnType());
        assertEquals(5.0, VARIANT_1.convert(5L));
    }
}
