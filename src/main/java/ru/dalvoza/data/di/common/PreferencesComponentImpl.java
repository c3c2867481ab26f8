/*
 * Supplies SharedPreferences and a KeyValueStorage through providers held in public fields, and
 * wraps an AppComponent's context and JSON serializer as providers. The getters read the fields at
 * call time, so those fields must be filled before either getter runs.
 */
package ru.dalvoza.data.di.common;

import android.content.Context;
import android.content.SharedPreferences;

import app.di2.AppComponent;
import javax.inject.Provider;
import ru.dalvoza.data.storage.KeyValueStorage;
import serialization.JsonSerializer;

public final class PreferencesComponentImpl implements PreferencesComponentFactory {
    /**
     * Nothing in this class assigns these three fields, and a getter throws NullPointerException
     * if its field is still unset.
     */
    public PreferencesComponentImpl.ContextFactory contextFactory;
    public Provider<SharedPreferences> preferencesProvider;
    public Provider<? extends KeyValueStorage> storageProvider;

    public static final class ContextFactory implements Provider<Context> {
        public final AppComponent appComponent;

        public ContextFactory(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Context get() {
            // The component is asked anew on every get(), and Dagger's null check throws instead
            // of letting a null context out.
            Context context = this.appComponent.context();
            dagger.internal.Preconditions.checkNotNullFromComponent(context);
            return context;
        }
    }

    public static final class ServiceProvider implements Provider<JsonSerializer> {
        public final AppComponent appComponent;

        public ServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public JsonSerializer get() {
            // Follows the same pattern as ContextFactory and reads the serializer from the
            // component on each call.
            JsonSerializer jsonSerializer = this.appComponent.jsonSerializer();
            dagger.internal.Preconditions.checkNotNullFromComponent(jsonSerializer);
            return jsonSerializer;
        }
    }

    @Override
    public SharedPreferences getSharedPreferences() {
        return this.preferencesProvider.get();
    }

    @Override
    public KeyValueStorage getStorage() {
        return this.storageProvider.get();
    }
}
