/*
 * Dagger factory that returns a new ShopsConfigHolder on every get, with one shared factory
 * instance in InstanceHolder.
 */
package ru.dalvoza.domain;

import dagger.internal.Factory;

public final class CoreObjectFactory implements Factory<ShopsConfigHolder> {
  @Override public ShopsConfigHolder get() {
    return new ShopsConfigHolder();
  }

  public static final class InstanceHolder {
    public static final CoreObjectFactory INSTANCE = new CoreObjectFactory();
  }
}
