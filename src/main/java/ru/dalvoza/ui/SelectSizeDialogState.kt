package ru.dalvoza.ui

/**
 * Класс, отображающий состояние диалога для выбора размера
 */
data class SelectSizeDialogState(
    val selectedSize: String,
    val availableSizes: List<String>,
    val onSelectSize: (String) -> Unit,
    val onDismissBottomSheet: () -> Unit
)
