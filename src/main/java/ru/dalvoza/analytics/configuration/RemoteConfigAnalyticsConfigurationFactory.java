/*
 * Creates analytics configuration providers backed by remote config. Each one combines a
 * caller-supplied base configuration and flag with a RemoteConfigApi taken from the holder.
 */
package ru.dalvoza.analytics.configuration;

import configholder.ConfigProviderHolder;

import javax.inject.Provider;

import ru.dalvoza.analytics.domain.AnalyticsConfiguration;
import ru.dalvoza.data.common.RemoteConfigApi;

public final class RemoteConfigAnalyticsConfigurationFactory
        implements RemoteConfigAnalyticsConfigurationProvider.ConfigurationProviderFactory {

    public final ConfigProviderHolder configProvider;

    public RemoteConfigAnalyticsConfigurationFactory(ConfigProviderHolder configProvider) {
        this.configProvider = configProvider;
    }

    @Override
    public RemoteConfigAnalyticsConfigurationProvider create(AnalyticsConfiguration baseConfiguration, boolean alwaysEnabled) {
        // The holder's provider field is read on each call and cast to a Provider, and its value
        // is cast to RemoteConfigApi. A type mismatch throws ClassCastException here.
        return new RemoteConfigAnalyticsConfigurationProvider(
                (RemoteConfigApi) ((Provider) configProvider.provider).get(),
                baseConfiguration,
                alwaysEnabled
        );
    }
}
