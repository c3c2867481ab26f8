/*
 * Creates a HowToGetStoreFactory for one shop from a ReclamationReasonDependencies object. The
 * value of primaryProvider is cast to StoreFactory and the value of secondaryProvider to
 * ShopsDataSource. Both providers are asked again on every create, and a provider yielding another
 * type fails its cast with ClassCastException.
 */
package ru.dalvoza.shops.dialogs.route.domain;

import com.arkivanov.mvikotlin.core.store.StoreFactory;
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.reason.ReclamationReasonDependencies;
import ru.dalvoza.domain.shop.Shop;
import ru.dalvoza.domain.shop.ShopsDataSource;

public final class HowToGetUseCaseFactory implements HowToGetStoreFactory.StoreCreator {

    public final ReclamationReasonDependencies dependencies;

    public HowToGetUseCaseFactory(ReclamationReasonDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final HowToGetStoreFactory create(Shop shop) {
        var storeFactory = (StoreFactory) dependencies.primaryProvider.get();
        var shopsDataSource = (ShopsDataSource) dependencies.secondaryProvider.get();
        return new HowToGetStoreFactory(storeFactory, shopsDataSource, shop);
    }
}
