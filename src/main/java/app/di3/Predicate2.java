/*
 * One no-argument boolean test; the type parameter T appears in no signature.
 */
package app.di3;

public interface Predicate2<T> {
    boolean test();
}
