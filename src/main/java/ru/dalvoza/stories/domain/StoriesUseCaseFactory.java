/*
 * Creates a StoriesStoreFactory from the banner list and the selected banner. The generic primary
 * and secondary providers of ReclamationMethodDependencies are cast to StoreFactory and
 * BannerRepository. The order flips: create takes banners then selected, while the constructor
 * receives selected then banners.
 */
package ru.dalvoza.stories.domain;

import com.arkivanov.mvikotlin.core.store.StoreFactory;
import java.util.List;
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.method.ReclamationMethodDependencies;
import ru.dalvoza.domain.promotion.Banner;
import ru.dalvoza.domain.promotion.BannerRepository;

public final class StoriesUseCaseFactory implements StoriesStoreFactory.Factory {

    public final ReclamationMethodDependencies dependencies;

    public StoriesUseCaseFactory(ReclamationMethodDependencies deps) {
        this.dependencies = deps;
    }

    @Override
    public final StoriesStoreFactory create(
        List<Banner> banners,
        Banner selected
    ) {
        var storeFactory = (StoreFactory) dependencies.primaryProvider.get();
        var promotionDataSource = (BannerRepository) dependencies.secondaryProvider.get();
        return new StoriesStoreFactory(storeFactory, promotionDataSource, selected, banners);
    }
}
