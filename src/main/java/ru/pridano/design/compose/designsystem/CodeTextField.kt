/*
 * Builds a digit-only code input on top of BasicTextField, drawing one 64dp box per allowed digit
 * instead of a plain text line. Edits are filtered first: a change containing any non-digit is
 * dropped, and accepted text is cut to maxDigits before it reaches the caller, who owns the value.
 * The decoration box reads that same value to choose each box's look. Digits fill boxes by index,
 * and the box at index value.length gets a border and a blinking Cursor. The blink is passed to
 * Cursor as a State so that Cursor reads it.
 */
package ru.pridano.design.compose.designsystem

import android.text.TextUtils
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography

@Composable
fun CodeTextField(
    value: String,
    maxDigits: Int,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier
) {

    // The theme locals supply the colours: color8 is used for the active border and the cursor,
    // and color6 for the fill of every other box.
    val colors = LocalNewColors.current
    val type = LocalNewTypography.current

    BasicTextField(
        value = value,
        onValueChange = {
            if (TextUtils.isDigitsOnly(it)) {
                // Pasted text is truncated rather than refused, so with maxDigits 4, pasting
                // "123456" passes "1234".
                onValueChange(it.take(maxDigits))
            }
        },
        modifier = modifier,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        decorationBox = { innerTextField ->
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // The boxes follow maxDigits, not the typed length; getOrNull gives null for
                // unfilled positions. For value "12" and maxDigits 4, boxes 0 and 1 show digits,
                // box 2 is bordered with the cursor, and box 3 is a plain fill. Once value.length
                // equals maxDigits, no index matches, so no box shows a border or cursor.
                repeat(maxDigits) { index ->
                    val char = value.getOrNull(index)
                    Box(
                        modifier = Modifier
                            .size(64.dp)
                            .then(
                                if (index == value.length) {
                                    Modifier.border(
                                        1.dp,
                                        colors.color8,
                                        RoundedCornerShape(12.dp)
                                    )
                                } else {
                                    Modifier.background(
                                        colors.color6, RoundedCornerShape(12.dp)
                                    )
                                }
                            )
                    ) {
                        if (index == value.length) {
                            // The float runs from 1 to 0 in 500 ms and then back, repeating
                            // without end.
                            val infiniteAnim = rememberInfiniteTransition()
                            val cursorAnimation by infiniteAnim.animateFloat(
                                1f, 0f,
                                infiniteRepeatable(tween(500), RepeatMode.Reverse),
                                label = ""
                            )
                            // derivedStateOf flips only when the float crosses 0.5, so the cursor
                            // is on for about half of each sweep. Readers are invalidated on each
                            // flip, not on every animation frame.
                            val visible = remember { derivedStateOf { cursorAnimation > 0.5f } }
                            Cursor(visible)
                        }

                        char?.let {
                            Text(
                                text = it.toString(),
                                style = type.title1Bold,
                                modifier = Modifier.align(Alignment.Center),
                                textAlign = TextAlign.Center
                            )
                        }
                    }

                }
            }
        }
    )
}

/**
 * Reads visible.value inside its own scope and draws nothing while it is false.
 */
@Composable
fun Cursor(visible: State<Boolean>, modifier: Modifier = Modifier) {

    val colors = LocalNewColors.current

    if (visible.value) {
        // Draws a 1dp vertical line inset 12dp from the top and bottom of the box and shifted 12dp
        // from its start edge.
        Spacer(
            modifier = modifier
                .padding(vertical = 12.dp)
                .fillMaxHeight()
                .width(1.dp).offset(x = 12.dp)
                .background(colors.color8, RectangleShape)
                .graphicsLayer { alpha = if (visible.value) 1f else 0f }
        )
    }
}
