/*
 * Keeps a smaller color palette than MutableColors as Compose snapshot states, one per constructor
 * argument, each seeded from that argument and compared by equals on write. The state fields are
 * public vals, so the State objects stay fixed while any holder can change their values. The
 * read-only getters read those states, so calling one inside a composable subscribes the caller to
 * that state. The theme closure reads surface from here as the color for its body1 text.
 */
package ru.dalvoza.presentation.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.graphics.Color

/**
 * All twenty-nine parameters are Colors, and there are no slots for a Brush, text, icon, overlay,
 * scrim, ripple or dark flag, so code expecting those must take them from MutableColors.
 */
class RememberedColors(
    primary: Color,
    primaryVariant: Color,
    secondary: Color,
    secondaryVariant: Color,
    background: Color,
    surface: Color,
    error: Color,
    onPrimary: Color,
    onSecondary: Color,
    onBackground: Color,
    onSurface: Color,
    onError: Color,
    tertiary: Color,
    tertiaryVariant: Color,
    onTertiary: Color,
    accent: Color,
    onAccent: Color,
    errorContainer: Color,
    success: Color,
    warning: Color,
    info: Color,
    divider: Color,
    disabled: Color,
    placeholder: Color,
    border: Color,
    hint: Color,
    link: Color,
    highlight: Color,
    shadow: Color
) {
    /**
     * Each state is created when the instance is constructed, so a new RememberedColors never
     * shares state objects with an earlier one.
     */
    val primaryState: MutableState<Color> = mutableStateOf(primary, structuralEqualityPolicy())

    val primaryVariantState: MutableState<Color> = mutableStateOf(primaryVariant, structuralEqualityPolicy())
    val secondaryState: MutableState<Color> = mutableStateOf(secondary, structuralEqualityPolicy())
    val secondaryVariantState: MutableState<Color> = mutableStateOf(secondaryVariant, structuralEqualityPolicy())
    /**
     * Declaration order differs from constructor order (surfaceState comes before
     * backgroundState), which is harmless because each initializer reads only its own parameter.
     */
    val surfaceState: MutableState<Color> = mutableStateOf(surface, structuralEqualityPolicy())
    val errorState: MutableState<Color> = mutableStateOf(error, structuralEqualityPolicy())
    val onPrimaryState: MutableState<Color> = mutableStateOf(onPrimary, structuralEqualityPolicy())
    val backgroundState: MutableState<Color> = mutableStateOf(background, structuralEqualityPolicy())
    val onSecondaryState: MutableState<Color> = mutableStateOf(onSecondary, structuralEqualityPolicy())
    val onBackgroundState: MutableState<Color> = mutableStateOf(onBackground, structuralEqualityPolicy())
    val onSurfaceState: MutableState<Color> = mutableStateOf(onSurface, structuralEqualityPolicy())
    val onErrorState: MutableState<Color> = mutableStateOf(onError, structuralEqualityPolicy())
    val tertiaryState: MutableState<Color> = mutableStateOf(tertiary, structuralEqualityPolicy())
    val tertiaryVariantState: MutableState<Color> = mutableStateOf(tertiaryVariant, structuralEqualityPolicy())
    val onTertiaryState: MutableState<Color> = mutableStateOf(onTertiary, structuralEqualityPolicy())
    val accentState: MutableState<Color> = mutableStateOf(accent, structuralEqualityPolicy())
    val onAccentState: MutableState<Color> = mutableStateOf(onAccent, structuralEqualityPolicy())
    val errorContainerState: MutableState<Color> = mutableStateOf(errorContainer, structuralEqualityPolicy())
    val successState: MutableState<Color> = mutableStateOf(success, structuralEqualityPolicy())
    val warningState: MutableState<Color> = mutableStateOf(warning, structuralEqualityPolicy())
    val infoState: MutableState<Color> = mutableStateOf(info, structuralEqualityPolicy())
    val dividerState: MutableState<Color> = mutableStateOf(divider, structuralEqualityPolicy())
    val disabledState: MutableState<Color> = mutableStateOf(disabled, structuralEqualityPolicy())
    val placeholderState: MutableState<Color> = mutableStateOf(placeholder, structuralEqualityPolicy())
    val borderState: MutableState<Color> = mutableStateOf(border, structuralEqualityPolicy())
    val hintState: MutableState<Color> = mutableStateOf(hint, structuralEqualityPolicy())
    val linkState: MutableState<Color> = mutableStateOf(link, structuralEqualityPolicy())

    val highlightState: MutableState<Color> = mutableStateOf(highlight, structuralEqualityPolicy())
    val shadowState: MutableState<Color> = mutableStateOf(shadow, structuralEqualityPolicy())

    /**
     * Only six colors have read-only accessors here (accent1 reads the accent slot); the others must
     * be read through their State fields.
     */
    public val onSecondary: Color
        get() = onSecondaryState.value

    /**
     * The theme closure reads this while composing, so a write to surfaceState recomposes its
     * ProvideTextStyle call and changes the default color of body text in the wrapped content.
     */
    public val surface: Color
        get() = surfaceState.value

    public val error: Color
        get() = errorState.value

    public val primaryVariant: Color
        get() = primaryVariantState.value

    public val background: Color
        get() = backgroundState.value

    public val accent1: Color
        get() = accentState.value

}
