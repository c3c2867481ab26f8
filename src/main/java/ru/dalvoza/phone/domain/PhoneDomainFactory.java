/*
 * Creates an EditPhoneStoreFactory for a given phone string, using the store factory pulled from
 * the storeFactory provider in DomainDependencies.
 */
package ru.dalvoza.phone.domain;

import com.arkivanov.mvikotlin.core.store.StoreFactory;

import deps.DomainDependencies;

import javax.inject.Provider;

public final class PhoneDomainFactory implements EditPhoneStoreFactory.Factory {

    public final DomainDependencies dependencies;

    public PhoneDomainFactory(DomainDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public EditPhoneStoreFactory create(String phone) {
        // The field is cast to a raw Provider and its result to StoreFactory, so the binding's
        // type is checked only at runtime.
        return new EditPhoneStoreFactory((StoreFactory) ((Provider) dependencies.storeFactory).get(), phone);
    }
}
