/*
 * Holds one app.di2.AppComponent as dependencies, plus a self field that points back to the
 * holder.
 */
package ru.dalvoza.di;

import app.di2.AppComponent;

public final class SelfReferenceHolder {
    public final AppComponent dependencies;
    public final SelfReferenceHolder self = this;

    public SelfReferenceHolder(AppComponent appComponent) {
        this.dependencies = appComponent;
    }
}
