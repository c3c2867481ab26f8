package ru.dalvoza.domain.cart;

import functions.RunnableAction;
import ru.dalvoza.domain.SharedInstanceHolder;

/**
 * Runnable that forwards the shared instance to the command's notifyCheckChanged callback.
 */
public final class CartUpdateRunnable implements RunnableAction {
  public final CheckProductUseCase command;

  public CartUpdateRunnable(CheckProductUseCase command) {
    this.command = command;
  }

  @Override
  public void run() {
    command.notifyCheckChanged.invoke(SharedInstanceHolder.INSTANCE);
  }

}
