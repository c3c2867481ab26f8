/*
 * A Dagger factory that builds a new IdGenerator on every get. One shared factory lives in a
 * holder class that is loaded on first use.
 */
package app.module;

import dagger.internal.Factory;

public final class ModuleProvider implements Factory<IdGenerator> {

    @Override
    public IdGenerator get() {
        return new IdGenerator();
    }

    public static final class SingletonHolder {
        public static final ModuleProvider INSTANCE = new ModuleProvider();
    }
}
