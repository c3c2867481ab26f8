package ru.dalvoza.ui

/**
 * Класс, отображающий состояние диалога для избранного
 */
data class FavoriteDialogState(
    val productId: String,
    val onDismissBottomSheet: () -> Unit,
    val onAddToFavoritesClick: () -> Unit
)
