package ru.dalvoza.data.di.common;

import android.content.Context;
import android.content.SharedPreferences;

import app.AppComponent;
import application.AppComponentImpl;
import inject.DataSourceProvider;
import ru.dalvoza.data.storage.KeyValueStorage;
import serialization.JsonSerializer;

/**
 * Holds the providers that back the preferences and storage getters. The fields are public and
 * non-final, so they are assigned after construction and must be set before either getter is
 * called.
 */
public final class PreferencesComponentImpl implements PreferencesComponentFactory {
    public PreferencesComponentImpl.ContextFactory contextFactory;
    public DataSourceProvider<SharedPreferences> preferencesProvider;
    public DataSourceProvider<KeyValueStorage> storageProvider;

    public static final class ContextFactory implements DataSourceProvider {
        public final AppComponent appComponent;

        public ContextFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * Fetches the context from the app component on every call and passes it through
         * io.sentry.config.b_2.h before returning it. No instance is cached here.
         */
        @Override
        public Object get() {
            Context context = this.appComponent.getContext();
            dagger.internal.Preconditions.checkNotNullFromComponent(context);
            return context;
        }
    }

    public static final class ServiceProvider implements DataSourceProvider {
        public final AppComponent appComponent;

        public ServiceProvider(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * Like ContextFactory, but it hands out the app component's JSON serializer instead of the
         * context.
         */
        @Override
        public Object get() {
            JsonSerializer jsonSerializer = this.appComponent.getJsonSerializer();
            dagger.internal.Preconditions.checkNotNullFromComponent(jsonSerializer);
            return jsonSerializer;
        }
    }

    /**
     * Each call delegates to preferencesProvider, so whether the same instance comes back depends
     * on that provider.
     */
    @Override
    public SharedPreferences getSharedPreferences() {
        return this.preferencesProvider.get();
    }

    @Override
    public KeyValueStorage getStorage() {
        return this.storageProvider.get();
    }
}
