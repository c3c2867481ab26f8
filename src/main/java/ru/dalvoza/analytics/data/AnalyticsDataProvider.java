/*
 * A Dagger factory for DalvozaAnalyticsRepository. Five dependencies arrive as providers from the
 * graph, while the date formats provider is fixed to a shared instance. get builds a new
 * repository on every call and reads each provider once.
 */
package ru.dalvoza.analytics.data;

import uk.AnalyticsApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import logging.ErrorReporter;

import ru.dalvoza.analytics.data.db.EventDao;
import ru.dalvoza.domain.DateFormats;
import ru.dalvoza.domain.DateFormatsFactory;

import serialization.JsonSerializer;

import ru.dalvoza.domain.registration.DeviceRegistrationDataSource;

public final class AnalyticsDataProvider implements Factory<DalvozaAnalyticsRepository> {
    public final Provider<AnalyticsApi> trackerProvider;
    public final Provider<JsonSerializer> sessionProvider;
    public final Provider<EventDao> databaseProvider;
    public final Provider<ErrorReporter.ErrorLogger> settingsProvider;
    public final Provider<DateFormats> dateFormatsProvider;
    public final Provider<DeviceRegistrationDataSource> storageProvider;

    public AnalyticsDataProvider(
            Provider<AnalyticsApi> trackerProvider,
            Provider<JsonSerializer> sessionProvider,
            Provider<EventDao> databaseProvider,
            Provider<ErrorReporter.ErrorLogger> settingsProvider,
            Provider<DeviceRegistrationDataSource> storageProvider
    ) {
        this.trackerProvider = trackerProvider;
        this.sessionProvider = sessionProvider;
        this.databaseProvider = databaseProvider;
        this.settingsProvider = settingsProvider;
        // This one is not a constructor argument. Date formats always come from the singleton
        // DateFormatsFactory instance, whichever graph builds this factory.
        this.dateFormatsProvider = DateFormatsFactory.InstanceHolder.INSTANCE;
        this.storageProvider = storageProvider;
    }

    @Override
    public DalvozaAnalyticsRepository get() {
        // The argument order must follow the repository constructor. Each provider is read once
        // per call, so unscoped providers give every repository fresh instances.
        return new DalvozaAnalyticsRepository(
                this.trackerProvider.get(),
                this.sessionProvider.get(),
                this.databaseProvider.get(),
                this.settingsProvider.get(),
                this.dateFormatsProvider.get(),
                this.storageProvider.get()
        );
    }
}
