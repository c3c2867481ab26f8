package ru.dalvoza.domain;

import appinfo.ApplicationInfo;
import com.arkivanov.mvikotlin.core.store.StoreFactory;
import ru.dalvoza.customer.presentation.cart.order.directionlink.domain.DirectionLinkDependencies;
import ru.dalvoza.domain.profile.GetUser;
import ru.dalvoza.domain.profile.employee.NavGroupItemList;
import ru.dalvoza.presentation.referral.GetWebHost;
import ru.dalvoza.presentation.referral.ReferralLinkFactory;
import ru.dalvoza.ui.ContextHolder;

/**
 * Builds a NavigationGroupStoreFactory for a given item list, pulling six dependencies per call.
 */
public final class DirectionLinkPresenterFactory implements NavigationGroupStoreFactory.NavigationGroupStoreFactoryProvider {

  public final DirectionLinkDependencies directionLinkDependencies;

  public DirectionLinkPresenterFactory(DirectionLinkDependencies directionLinkDependencies) {
    this.directionLinkDependencies = directionLinkDependencies;
  }

  @Override
  public NavigationGroupStoreFactory create(NavGroupItemList navGroupItemList) {
    // Each provider is cast to a type unrelated to its field name (schedulerProvider must yield
    // ReferralLinkFactory, for example); a provider returning anything else throws ClassCastException here.
    // Argument order must match the constructor.
    return new NavigationGroupStoreFactory(
        (StoreFactory) directionLinkDependencies.userProvider.get(),
        (ReferralLinkFactory) directionLinkDependencies.schedulerProvider.get(),
        (GetWebHost) directionLinkDependencies.cartProvider.get(),
        (ApplicationInfo) directionLinkDependencies.catalogProvider.get(),
        (GetUser) directionLinkDependencies.settingsProvider.get(),
        (ContextHolder) directionLinkDependencies.cartItemProvider.get(),
        navGroupItemList);
  }
}
