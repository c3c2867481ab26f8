// Stands for com.google.dagger:dagger-android (see AndroidInjector): injects an instance through
// the factory registered for its class (or its class name).
package dagger.android;

import java.util.Map;

import javax.inject.Provider;

public final class DispatchingAndroidInjector<T> implements AndroidInjector<T> {
    private final Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactoriesWithClassKeys;
    private final Map<String, Provider<AndroidInjector.Factory<?>>> injectorFactoriesWithStringKeys;

    public DispatchingAndroidInjector(
            Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactoriesWithClassKeys,
            Map<String, Provider<AndroidInjector.Factory<?>>> injectorFactoriesWithStringKeys) {
        this.injectorFactoriesWithClassKeys = injectorFactoriesWithClassKeys;
        this.injectorFactoriesWithStringKeys = injectorFactoriesWithStringKeys;
    }

    /** Injects {@code instance} when a factory is registered for its class; false otherwise. */
    @SuppressWarnings("unchecked")
    public boolean maybeInject(T instance) {
        Provider<AndroidInjector.Factory<?>> provider = injectorFactoriesWithClassKeys.get(instance.getClass());
        if (provider == null) {
            provider = injectorFactoriesWithStringKeys.get(instance.getClass().getName());
        }
        if (provider == null) {
            return false;
        }
        AndroidInjector.Factory<T> factory = (AndroidInjector.Factory<T>) provider.get();
        factory.create(instance).inject(instance);
        return true;
    }

    @Override
    public void inject(T instance) {
        if (!maybeInject(instance)) {
            throw new IllegalArgumentException("No injector factory bound for " + instance.getClass().getName());
        }
    }
}
