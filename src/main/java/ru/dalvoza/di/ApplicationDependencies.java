package ru.dalvoza.di;

import ru.dalvoza.data.di.AuthComponent;

/**
 * Carries both components together. The first constructor argument is the app component and the
 * second is the data component.
 */
public final class ApplicationDependencies {
    public final AppComponent dataComponent;
    public final app.di2.AppComponent appComponent;
    public final ApplicationDependencies self = this;

    public ApplicationDependencies(app.di2.AppComponent appComponent, AppComponent appComponent2) {
        this.appComponent = appComponent;
        this.dataComponent = appComponent2;
    }

    /** The app's dependencies over its core and data components, as the app has made them. */
    public static ApplicationDependencies get() {
        return new ApplicationDependencies(app.di7.ComponentHolder.component, FavoritesComponentHolder.INSTANCE.get());
    }
}
