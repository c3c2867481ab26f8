package ru.dalvoza.customer.presentation.main

/**
 * Применяет к экрану сохранённые во фрагменте количества товаров в корзине и в избранном.
 */
internal class MainFragmentUpdateTask(
    private val fragment: MainFragment
) : Runnable {
    /**
     * Reads the stored counts when it runs, so the latest values are applied even if they changed
     * after posting.
     */
    override fun run() {
        fragment.setCartQuantity(fragment.cartQuantity)
        fragment.setFavoriteQuantity(fragment.favoriteQuantity)
    }
}
