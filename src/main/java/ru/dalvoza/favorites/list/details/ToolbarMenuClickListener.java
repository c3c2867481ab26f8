/*
 * Toolbar listener that forwards every menu click to MenuItemDebouncer.onMenuItemClicked and
 * returns its result, which tells the toolbar whether the click was consumed.
 */
package ru.dalvoza.favorites.list.details;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import ru.dalvoza.presentation.base.MenuItemDebouncer;

public final class ToolbarMenuClickListener implements Toolbar.OnMenuItemClickListener {

  public final int itemId;
  public final MenuItemDebouncer presenter;

  public ToolbarMenuClickListener(MenuItemDebouncer presenter, int itemId) {
    this.itemId = itemId;
    this.presenter = presenter;
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    return presenter.onMenuItemClicked(item);
  }
}
