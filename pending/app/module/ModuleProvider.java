package app.module;

import providers.Factory;

/**
 * Each get call builds a new UuidGenerator, so callers never share one generator.
 */
public final class ModuleProvider implements Factory {

    @Override
    public Object get() {
        return new UuidGenerator();
    }

    /**
     * One shared ModuleProvider; the provider keeps no state, so sharing it is enough.
     */
    public static final class SingletonHolder {
        public static final ModuleProvider INSTANCE = new ModuleProvider();
    }
}
