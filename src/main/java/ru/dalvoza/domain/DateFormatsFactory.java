/*
 * Dagger factory that creates a new DateFormats on every get; InstanceHolder keeps one shared
 * factory.
 */
package ru.dalvoza.domain;

import dagger.internal.Factory;

public final class DateFormatsFactory implements Factory<DateFormats> {
  @Override public DateFormats get() {
    return new DateFormats();
  }

  public static final class InstanceHolder {
    public static final DateFormatsFactory INSTANCE = new DateFormatsFactory();
  }
}
