/*
 * Pairs two raw providers for the autocomplete use-case factory. The consumer casts each value, so
 * a wrong type fails only there.
 */
package ru.dalvoza.address.autocomplete.domain;

import javax.inject.Provider;

public final class AutocompleteProviders {

    public final Provider gatewayProvider;
    public final Provider cacheProvider;

    public AutocompleteProviders(
            Provider gatewayProvider,
            Provider cacheProvider
    ) {
        this.gatewayProvider = gatewayProvider;
        this.cacheProvider = cacheProvider;
    }
}
