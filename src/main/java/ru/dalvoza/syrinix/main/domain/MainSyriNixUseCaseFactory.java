/*
 * Implements SyriNixListStoreFactory.Component by building the list store factory from three
 * values taken from ConfirmOrderDependencies.
 */
package ru.dalvoza.syrinix.main.domain;

import app.syrinix.SyriNixRepository2;
import com.arkivanov.mvikotlin.core.store.StoreFactory;
import ru.dalvoza.customer.presentation.profile.order.details.confirm.domain.ConfirmOrderDependencies;
import ru.dalvoza.syrinix.main.presentation.SyriNixListView;

public final class MainSyriNixUseCaseFactory
  implements SyriNixListStoreFactory.Component
{
  public final ConfirmOrderDependencies confirmDependencies;

  public MainSyriNixUseCaseFactory(ConfirmOrderDependencies confirmDependencies)
  {
    this.confirmDependencies = confirmDependencies;
  }

  @Override
  public final SyriNixListStoreFactory getStoreFactory()
  {
    // The field names do not match what is read, so go by the casts: orderProvider→StoreFactory,
    // priceProvider→SyriNixListView, deliveryProvider→SyriNixRepository2. All three are fetched
    // again on every call.
    return new SyriNixListStoreFactory((StoreFactory) confirmDependencies.orderProvider.get(),
      (SyriNixListView) confirmDependencies.priceProvider.get(),
      (SyriNixRepository2) confirmDependencies.deliveryProvider.get());
  }
}
