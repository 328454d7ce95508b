// Stand-in for Expo modules' Record: a value whose fields cross to the JS side.
package expo.modules.kotlin.records;

public interface Record {
}
