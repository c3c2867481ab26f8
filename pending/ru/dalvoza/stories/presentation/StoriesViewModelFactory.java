package ru.dalvoza.stories.presentation;

import java.util.List;
import ru.dalvoza.domain.promotion.Banner;
import y6.c_2;

public final class StoriesViewModelFactory implements StoriesViewModelImpl.StoriesViewModelFactory {

    public final StoriesDependencies dependencies;

    public StoriesViewModelFactory(StoriesDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final StoriesViewModelImpl create(
        c_2 instanceKeeper,
        Banner selectedBanner,
        List<Banner> banners
    ) {
        // The store provider is queried per call, and the selected banner precedes the list in the
        // constructor.
        return new StoriesViewModelImpl(dependencies.storeProvider.get(), instanceKeeper, selectedBanner, banners);
    }
}
