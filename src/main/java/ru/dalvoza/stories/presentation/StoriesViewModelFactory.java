/*
 * Builds a StoriesViewModelImpl from an InstanceKeeper, the selected banner and the banner list,
 * taking a fresh store factory on each call. Unlike the other view-model factories here, it uses
 * no dispatchers and no ComponentContext.
 */
package ru.dalvoza.stories.presentation;

import java.util.List;
import ru.dalvoza.domain.promotion.Banner;
import com.arkivanov.essenty.instancekeeper.InstanceKeeper;

public final class StoriesViewModelFactory implements StoriesViewModelImpl.Factory {

    public final StoriesDependencies dependencies;

    public StoriesViewModelFactory(StoriesDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final StoriesViewModelImpl create(
        InstanceKeeper instanceKeeper,
        Banner selectedBanner,
        List<Banner> banners
    ) {
        return new StoriesViewModelImpl(dependencies.storeProvider.get(), instanceKeeper, selectedBanner, banners);
    }
}
