/*
 * Wraps the Material modal bottom sheet. It puts a centered pin above the caller's sheet content
 * and passes the styling through, with defaults of a hidden start, a 300 ms tween after a 10 ms
 * delay and 16 dp rounded top corners. Two effects share the sheet state: one opens the sheet, and
 * the other calls onDismiss once the sheet has settled hidden.
 */
package ru.pridano.design.compose.designsystem

import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetDefaults
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.contentColorFor
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.dalvoza.design.compose.widgets.BottomSheetPin
import ru.dalvoza.presentation.ui.LocalNewColors

/**
 * Обертка для BottomSheet в виде нижней панели.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BaseModalBottomSheetLayout(
    content: @Composable () -> Unit,
    sheetContent: @Composable ColumnScope.() -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    sheetState: ModalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        animationSpec = tween(300, 10),
    ),
    sheetShape: Shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
    sheetElevation: Dp = ModalBottomSheetDefaults.Elevation,
    sheetBackgroundColor: Color = LocalNewColors.current.color5,
    sheetContentColor: Color = contentColorFor(sheetBackgroundColor),
    scrimColor: Color = ModalBottomSheetDefaults.scrimColor
) {
    // Пин над содержимым панели
    val modalContentWithPin: @Composable ColumnScope.() -> Unit = {
        BottomSheetPin(
            modifier = Modifier.align(Alignment.CenterHorizontally),
        )
        sheetContent()
    }

    // The same sheetState drives this layout and both effects below, so their state changes stay
    // in step.
    ModalBottomSheetLayout(
        sheetContent = modalContentWithPin,
        modifier = modifier,
        sheetState = sheetState,
        sheetShape = sheetShape,
        sheetElevation = sheetElevation,
        sheetBackgroundColor = sheetBackgroundColor,
        sheetContentColor = sheetContentColor,
        scrimColor = scrimColor,
        content = content
    )

    // Keyed on the state object, so this runs once for each state instance and not on every
    // recomposition.
    LaunchedEffect(sheetState) {
        // show() suspends while it animates using the state's animationSpec.
        sheetState.show()
    }
    // Панель скрыта и не анимируется — сообщаем о закрытии
    LaunchedEffect(sheetState.targetValue, sheetState.currentValue) {
        // Equal values mean no animation is running. For example, after a swipe down the target
        // becomes Hidden while current is still Expanded, so nothing fires until the animation
        // ends.
        if (sheetState.currentValue == sheetState.targetValue && !sheetState.isVisible) {
            onDismiss()
        }
    }
}
