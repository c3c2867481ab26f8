/*
 * Supplies a single int through getValue, whose meaning each implementation decides.
 */
package app.device;

public interface ValueSource {
   int getValue();
}
