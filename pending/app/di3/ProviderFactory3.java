/*
 * Builds one of two objects, chosen by the id given at construction, from a dependency held as
 * Object and cast only when get runs.
 */
package app.di3;

import spay.sdk.internal.SPayDataContract;

import ru.dalvoza.data.profile.ConcurrentMapFactory;

public final class ProviderFactory3 implements vh.c_2 {
    public final int id;
    public final Object dependency;

    public ProviderFactory3(Object dependency, int id) {
        this.id = id;
        this.dependency = dependency;
    }

    // The id selects which object this factory builds
    @Override
    public final Object get() {
        switch (this.id) {
            case 0:
                SPayDataContract sPayDataContract = (SPayDataContract) ((mi.a_2) this.dependency).get();
                return new ActionReporter(sPayDataContract);
            // Any id other than 0 ends here. A null dependency or one that is not a
            // ConcurrentMapFactory throws before FeaturesHandler is built.
            default:
                ((ConcurrentMapFactory) this.dependency).getClass();
                return new FeaturesHandler();
        }
    }
}
