// Stands for com.google.dagger:dagger-android (see AndroidInjector): a holder of the injector
// that injects the fragments below it.
package dagger.android;

public interface HasAndroidInjector {
    AndroidInjector<Object> androidInjector();
}
