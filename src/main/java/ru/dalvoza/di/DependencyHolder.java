/*
 * Holds an app.di2.AppComponent and an AuthComponent side by side, plus a self-reference, without
 * building any providers from them.
 */
package ru.dalvoza.di;

public final class DependencyHolder {

    public final DependencyHolder component;

    public final app.di2.AppComponent appComponent;
    public final ru.dalvoza.data.di.AuthComponent dataComponent;

    public DependencyHolder(app.di2.AppComponent appComponent, ru.dalvoza.data.di.AuthComponent dataComponent) {
        this.component = this;
        this.appComponent = appComponent;
        this.dataComponent = dataComponent;
    }
}
