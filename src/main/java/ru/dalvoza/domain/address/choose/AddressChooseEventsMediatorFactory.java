/*
 * Dagger factory that creates a new AddressChooseEventsMediator on every get call. InstanceHolder
 * keeps a single shared factory object.
 */
package ru.dalvoza.domain.address.choose;

import dagger.internal.Factory;

public final class AddressChooseEventsMediatorFactory implements Factory<AddressChooseEventsMediator> {
  @Override public AddressChooseEventsMediator get() {
    return new AddressChooseEventsMediator();
  }

  public static final class InstanceHolder {
    public static final AddressChooseEventsMediatorFactory INSTANCE = new AddressChooseEventsMediatorFactory();
  }
}
