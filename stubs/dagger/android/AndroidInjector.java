// Stands for com.google.dagger:dagger-android (not usable here: with it on the class path the
// resolved build loses dagger's own classes): the injector of one instance, and its factory.
package dagger.android;

public interface AndroidInjector<T> {

    /** Injects the members of {@code instance}. */
    void inject(T instance);

    /** Creates the injector of one instance (a fragment's subcomponent). */
    interface Factory<T> {
        AndroidInjector<T> create(T instance);
    }
}
