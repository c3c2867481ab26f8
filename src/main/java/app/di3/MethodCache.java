/*
 * Mutable pair of a resolved flag and a reflected Method, defaulting to false and null.
 */
package app.di3;

import java.lang.reflect.Method;

public final class MethodCache {
    public boolean resolved;

    public Method cachedMethod;
}
