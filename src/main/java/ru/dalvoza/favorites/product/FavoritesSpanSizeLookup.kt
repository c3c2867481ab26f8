package ru.dalvoza.favorites.product

import androidx.recyclerview.widget.GridLayoutManager

/**
 * Two-column grid: the login prompt and the trailing footer fill a whole row.
 */
class FavoritesSpanSizeLookup(
  val fragment: FavoritesFragment
) : GridLayoutManager.SpanSizeLookup() {

  override fun getSpanSize(position: Int): Int {
    val adapter = fragment.adapter

    // Задаем количество спанов для ячейки авторизации, занимает две колонки
    // Задаем количество спанов для ячейки прогресса или ошибки, занимает две колонки
    return if (position == adapter.differ.itemCount) {
      2
    }
    else {
      // Positions beyond the footer would throw here.
      when (adapter.differ.getItem(position)) {
        // Задаем количество спанов по размеру ячейки
        is AuthPromptAdapter.AuthPromptItem -> 2

        else -> 1
      }
    }
  }
}
