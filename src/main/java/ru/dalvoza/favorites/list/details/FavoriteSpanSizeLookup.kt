package ru.dalvoza.favorites.list.details

import androidx.recyclerview.widget.GridLayoutManager
import ru.dalvoza.favorites.list.FavoriteListOwnerAdapter

class FavoriteSpanSizeLookup(private val fragment: FavoriteListDetailsFragment) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        // The owner item takes two spans, every other item one
        return if (fragment.adapter.differ.currentList?.getOrNull(position) is FavoriteListOwnerAdapter.OwnerItem) 2 else 1
    }
}
