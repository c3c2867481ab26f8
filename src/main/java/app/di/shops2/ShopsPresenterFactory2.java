/*
 * Creates a ShopsPresenter from the providers held in a ShopsModule, plus the args passed to each
 * call.
 */
package app.di.shops2;

import ru.dalvoza.shops.ShopsModule;
import ru.dalvoza.shops.ShopsPresenter;

public final class ShopsPresenterFactory2 implements ShopsPresenterFactory {
  public final ShopsModule dependencies;

  public ShopsPresenterFactory2(ShopsModule dependencies) {
    this.dependencies = dependencies;
  }

  @Override public final ShopsPresenter createPresenter(ShopsPresenter.Args args) {
    ShopsModule module = dependencies;
    // Every provider's get() runs on each call, so whether two presenters share a repository
    // depends on that provider's scoping. The arguments are positional and must match the order of
    // the ShopsPresenter constructor, with args last.
    return new ShopsPresenter(module.shopRepository.get(), module.rxSchedulers.get(), module.locationRepository.get(),
        module.getLocation.get(), module.addressRepository.get(), module.sessionRepository.get(),
        module.profileRepository.get(), module.authorization.get(), module.tokenStorage.get(),
        module.goodsRepository.get(), module.filterRepository.get(), module.shopListRepository.get(),
        module.analytics.get(), module.regionSelect.get(), args);
  }
}
