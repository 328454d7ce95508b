// Stand-in for Expo modules' Service: the type every registered service has.
package expo.modules.kotlin.services;

public interface Service {
}
