/*
 * RxJava Action that calls clearList on the presenter when action is 0 and hideEmptyList for any
 * other value.
 */
package ru.dalvoza.favorites.list.details;

import io.reactivex.functions.Action;

public final class ActionRunnable implements Action {

  public final int action;
  public final FavoriteListProductsView presenter;

  public ActionRunnable(FavoriteListProductsView presenter, int action) {
    this.action = action;
    this.presenter = presenter;
  }

  @Override
  public void run() {
    switch(action) {
      case 0:
      presenter.clearList();
      break;
      default:
      presenter.hideEmptyList();
      break;
    }
  }
}
