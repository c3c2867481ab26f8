package ru.dalvoza.presentation.catalog.search

import ru.dalvoza.presentation.base.DelegationAdapter

/**
 * Возвращает `true`, если [position] — последний элемент скелетона в [adapter].
 */
internal class SearchFragmentSetupSkeletonRecyclerViewSpaceDividerDecoratorClosure(
    private val adapter: DelegationAdapter
) : (Int) -> Boolean {
    /**
     * For 5 skeleton items only position 4 or higher is last; an empty adapter makes every
     * position last.
     */
    override fun invoke(position: Int): Boolean =
        (position >= adapter.items.size - 1)
}
