/*
 * RxJava Action that, when run, invokes the command's notify callback with
 * SharedInstanceHolder.INSTANCE. The callback is looked up at run time.
 */
package ru.dalvoza.domain.cart;

import io.reactivex.functions.Action;
import ru.dalvoza.domain.SharedInstanceHolder;

public final class CartUpdateRunnable implements Action {
  public final AddPickupNowProductToCheck command;

  public CartUpdateRunnable(AddPickupNowProductToCheck command) {
    this.command = command;
  }

  @Override
  public void run() {
    command.getNotifyCheckChanged().invoke(SharedInstanceHolder.INSTANCE);
  }

}
