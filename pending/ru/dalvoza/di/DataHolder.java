package ru.dalvoza.di;

/**
 * Holds only the data component, for users that need nothing else.
 */
public final class DataHolder {

    public final ru.dalvoza.data.di.AppComponent dataComponent;

    public DataHolder(ru.dalvoza.data.di.AppComponent dataComponent) {
        this.dataComponent = dataComponent;
    }
}
