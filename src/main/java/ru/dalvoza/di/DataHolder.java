/*
 * Immutable holder that keeps one AuthComponent reference in a public final field.
 */
package ru.dalvoza.di;

public final class DataHolder {

    public final ru.dalvoza.data.di.AuthComponent dataComponent;

    public DataHolder(ru.dalvoza.data.di.AuthComponent dataComponent) {
        this.dataComponent = dataComponent;
    }
}
