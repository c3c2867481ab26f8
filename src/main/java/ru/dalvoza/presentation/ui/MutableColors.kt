/*
 * Keeps a full theme palette as Compose snapshot states: one per color slot, plus a Brush slot and
 * a dark-mode flag. Composables that read a slot recompose when it is set to a different value.
 * The init block seeds each state from its constructor argument. Each public var then reads and
 * writes its state's value, and the State fields are public too, so writes through either path
 * reach the same readers. The companion copy builds a second instance with fresh states from the
 * current values, while assign pushes another instance's values into this instance's existing
 * states. A new slot must be added to the constructor, a state field, the init block, a property,
 * copy and assign, in matching order.
 */
package ru.dalvoza.presentation.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Brush

/**
 * All thirty-nine parameters are required and have no defaults, so every caller supplies the full
 * set positionally.
 */
public class MutableColors public constructor(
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
    surfaceLoading: Brush,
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
    shadow: Color,
    textPrimary: Color,
    textSecondary: Color,
    textHint: Color,
    iconPrimary: Color,
    iconSecondary: Color,
    overlay: Color,
    scrim: Color,
    ripple: Color,
    isDark: Boolean
) {
    /**
     * These fields have no initializer. Kotlin accepts them because the init block assigns each
     * one exactly once, and being vals, the State objects never change after construction; only
     * their values do.
     */
    public val primaryState: MutableState<Color>

    public val primaryVariantState: MutableState<Color>

    public val secondaryState: MutableState<Color>

    public val secondaryVariantState: MutableState<Color>

    public val backgroundState: MutableState<Color>

    public val surfaceState: MutableState<Color>

    public val errorState: MutableState<Color>

    public val onPrimaryState: MutableState<Color>

    public val onSecondaryState: MutableState<Color>

    public val onBackgroundState: MutableState<Color>

    public val onSurfaceState: MutableState<Color>

    public val onErrorState: MutableState<Color>

    public val tertiaryState: MutableState<Color>

    public val surfaceLoadingState: MutableState<Brush>

    public val tertiaryVariantState: MutableState<Color>

    public val onTertiaryState: MutableState<Color>

    /**
     * RememberedColors creates its own accentState with mutableStateOf, so the two classes hold
     * separate state objects and writing one does not change the other.
     */
    public val accentState: MutableState<Color>

    public val onAccentState: MutableState<Color>

    public val errorContainerState: MutableState<Color>

    public val successState: MutableState<Color>

    public val warningState: MutableState<Color>

    public val infoState: MutableState<Color>

    public val dividerState: MutableState<Color>

    public val disabledState: MutableState<Color>

    public val placeholderState: MutableState<Color>

    public val borderState: MutableState<Color>

    public val hintState: MutableState<Color>

    public val linkState: MutableState<Color>

    public val highlightState: MutableState<Color>

    public val shadowState: MutableState<Color>

    public val textPrimaryState: MutableState<Color>

    public val textSecondaryState: MutableState<Color>

    public val textHintState: MutableState<Color>

    public val iconPrimaryState: MutableState<Color>

    public val iconSecondaryState: MutableState<Color>

    public val overlayState: MutableState<Color>

    public val scrimState: MutableState<Color>

    public val rippleState: MutableState<Color>

    /**
     * Follows the same pattern as the color states but holds a Boolean, and it comes last in the
     * constructor, copy and assign.
     */
    public val isDarkState: MutableState<Boolean>

    /**
     * This sits above the init block, but it has only a custom getter and setter and no backing
     * field, so it touches isDarkState only when called after construction.
     */
    public var isDark: Boolean
        get() = this.isDarkState.value
        set(value) {
            this.isDarkState.value = value
        }

    /**
     * Each call wraps its argument in a new state whose policy compares old and new values with
     * equals. Color equality compares the packed value, so setting primary to a Color equal to the
     * current one records no change and triggers no recomposition.
     */
    init {
        this.primaryState = mutableStateOf(primary, structuralEqualityPolicy())
        this.primaryVariantState = mutableStateOf(primaryVariant, structuralEqualityPolicy())
        this.secondaryState = mutableStateOf(secondary, structuralEqualityPolicy())
        this.secondaryVariantState = mutableStateOf(secondaryVariant, structuralEqualityPolicy())
        this.backgroundState = mutableStateOf(background, structuralEqualityPolicy())
        this.surfaceState = mutableStateOf(surface, structuralEqualityPolicy())
        this.errorState = mutableStateOf(error, structuralEqualityPolicy())
        this.onPrimaryState = mutableStateOf(onPrimary, structuralEqualityPolicy())
        this.onSecondaryState = mutableStateOf(onSecondary, structuralEqualityPolicy())
        this.onBackgroundState = mutableStateOf(onBackground, structuralEqualityPolicy())
        this.onSurfaceState = mutableStateOf(onSurface, structuralEqualityPolicy())
        this.onErrorState = mutableStateOf(onError, structuralEqualityPolicy())
        this.tertiaryState = mutableStateOf(tertiary, structuralEqualityPolicy())
        // Structural equality for Brush relies on that type's equals; if it compares by identity,
        // every new instance counts as a change.
        this.surfaceLoadingState = mutableStateOf(surfaceLoading, structuralEqualityPolicy())
        this.tertiaryVariantState = mutableStateOf(tertiaryVariant, structuralEqualityPolicy())
        this.onTertiaryState = mutableStateOf(onTertiary, structuralEqualityPolicy())
        this.accentState = mutableStateOf(accent, structuralEqualityPolicy())
        this.onAccentState = mutableStateOf(onAccent, structuralEqualityPolicy())
        this.errorContainerState = mutableStateOf(errorContainer, structuralEqualityPolicy())
        this.successState = mutableStateOf(success, structuralEqualityPolicy())
        this.warningState = mutableStateOf(warning, structuralEqualityPolicy())
        this.infoState = mutableStateOf(info, structuralEqualityPolicy())
        this.dividerState = mutableStateOf(divider, structuralEqualityPolicy())
        this.disabledState = mutableStateOf(disabled, structuralEqualityPolicy())
        this.placeholderState = mutableStateOf(placeholder, structuralEqualityPolicy())
        this.borderState = mutableStateOf(border, structuralEqualityPolicy())
        this.hintState = mutableStateOf(hint, structuralEqualityPolicy())
        this.linkState = mutableStateOf(link, structuralEqualityPolicy())
        this.highlightState = mutableStateOf(highlight, structuralEqualityPolicy())
        this.shadowState = mutableStateOf(shadow, structuralEqualityPolicy())
        this.textPrimaryState = mutableStateOf(textPrimary, structuralEqualityPolicy())
        this.textSecondaryState = mutableStateOf(textSecondary, structuralEqualityPolicy())
        this.textHintState = mutableStateOf(textHint, structuralEqualityPolicy())
        this.iconPrimaryState = mutableStateOf(iconPrimary, structuralEqualityPolicy())
        this.iconSecondaryState = mutableStateOf(iconSecondary, structuralEqualityPolicy())
        this.overlayState = mutableStateOf(overlay, structuralEqualityPolicy())
        this.scrimState = mutableStateOf(scrim, structuralEqualityPolicy())
        this.rippleState = mutableStateOf(ripple, structuralEqualityPolicy())
        // The flag uses the same equality policy, so setting isDark to its current value is not a
        // change.
        this.isDarkState = mutableStateOf(isDark, structuralEqualityPolicy())
    }

    /**
     * Reading this getter inside a composable or snapshot observer subscribes that reader to
     * primaryState, and the setter notifies readers only when the new value is unequal to the
     * current one. Every property below follows the same shape.
     */
    public var primary: Color
        get() = this.primaryState.value
        set(value) {
            this.primaryState.value = value
        }

    public var primaryVariant: Color
        get() = this.primaryVariantState.value
        set(value) {
            this.primaryVariantState.value = value
        }

    public var secondary: Color
        get() = this.secondaryState.value
        set(value) {
            this.secondaryState.value = value
        }

    public var secondaryVariant: Color
        get() = this.secondaryVariantState.value
        set(value) {
            this.secondaryVariantState.value = value
        }

    public var background: Color
        get() = this.backgroundState.value
        set(value) {
            this.backgroundState.value = value
        }

    public var surface: Color
        get() = this.surfaceState.value
        set(value) {
            this.surfaceState.value = value
        }

    public var error: Color
        get() = this.errorState.value
        set(value) {
            this.errorState.value = value
        }

    public var onPrimary: Color
        get() = this.onPrimaryState.value
        set(value) {
            this.onPrimaryState.value = value
        }

    public var onSecondary: Color
        get() = this.onSecondaryState.value
        set(value) {
            this.onSecondaryState.value = value
        }

    public var onBackground: Color
        get() = this.onBackgroundState.value
        set(value) {
            this.onBackgroundState.value = value
        }

    public var onSurface: Color
        get() = this.onSurfaceState.value
        set(value) {
            this.onSurfaceState.value = value
        }

    public var onError: Color
        get() = this.onErrorState.value
        set(value) {
            this.onErrorState.value = value
        }

    /**
     * In the constructor, surfaceLoading sits between tertiary and tertiaryVariant, so this group
     * is split there, and copy must pass its arguments in that same split order.
     */
    public var tertiary: Color
        get() = this.tertiaryState.value
        set(value) {
            this.tertiaryState.value = value
        }

    /**
     * Holds a Brush value, so code that iterates the palette as colors must treat this entry
     * separately.
     */
    public var surfaceLoading: Brush
        get() = this.surfaceLoadingState.value
        set(value) {
            this.surfaceLoadingState.value = value
        }

    public var tertiaryVariant: Color
        get() = this.tertiaryVariantState.value
        set(value) {
            this.tertiaryVariantState.value = value
        }

    public var onTertiary: Color
        get() = this.onTertiaryState.value
        set(value) {
            this.onTertiaryState.value = value
        }

    public var accent: Color
        get() = this.accentState.value
        set(value) {
            this.accentState.value = value
        }

    public var onAccent: Color
        get() = this.onAccentState.value
        set(value) {
            this.onAccentState.value = value
        }

    public var errorContainer: Color
        get() = this.errorContainerState.value
        set(value) {
            this.errorContainerState.value = value
        }

    public var success: Color
        get() = this.successState.value
        set(value) {
            this.successState.value = value
        }

    public var warning: Color
        get() = this.warningState.value
        set(value) {
            this.warningState.value = value
        }

    public var info: Color
        get() = this.infoState.value
        set(value) {
            this.infoState.value = value
        }

    public var divider: Color
        get() = this.dividerState.value
        set(value) {
            this.dividerState.value = value
        }

    public var disabled: Color
        get() = this.disabledState.value
        set(value) {
            this.disabledState.value = value
        }

    public var placeholder: Color
        get() = this.placeholderState.value
        set(value) {
            this.placeholderState.value = value
        }

    public var border: Color
        get() = this.borderState.value
        set(value) {
            this.borderState.value = value
        }

    public var hint: Color
        get() = this.hintState.value
        set(value) {
            this.hintState.value = value
        }

    public var link: Color
        get() = this.linkState.value
        set(value) {
            this.linkState.value = value
        }

    public var highlight: Color
        get() = this.highlightState.value
        set(value) {
            this.highlightState.value = value
        }

    public var shadow: Color
        get() = this.shadowState.value
        set(value) {
            this.shadowState.value = value
        }

    public var textPrimary: Color
        get() = this.textPrimaryState.value
        set(value) {
            this.textPrimaryState.value = value
        }

    /** The struck-through old price of a product card. */
    public val oldPriceColor: Color
        get() = textSecondary

    /**
     * oldPriceColor above has no state of its own and returns this value, so setting textSecondary
     * also changes what oldPriceColor reports and recomposes its readers.
     */
    public var textSecondary: Color
        get() = this.textSecondaryState.value
        set(value) {
            this.textSecondaryState.value = value
        }

    public var textHint: Color
        get() = this.textHintState.value
        set(value) {
            this.textHintState.value = value
        }

    public var iconPrimary: Color
        get() = this.iconPrimaryState.value
        set(value) {
            this.iconPrimaryState.value = value
        }

    public var iconSecondary: Color
        get() = this.iconSecondaryState.value
        set(value) {
            this.iconSecondaryState.value = value
        }

    public var overlay: Color
        get() = this.overlayState.value
        set(value) {
            this.overlayState.value = value
        }

    public var scrim: Color
        get() = this.scrimState.value
        set(value) {
            this.scrimState.value = value
        }

    public var ripple: Color
        get() = this.rippleState.value
        set(value) {
            this.rippleState.value = value
        }

    public companion object {
        /** Creates a new instance holding the current values of [colors]. */
        @JvmStatic
        public fun copy(colors: MutableColors): MutableColors {
            // Arguments are positional and must follow the constructor order. Because nearly every
            // parameter is a Color, swapping two of them compiles without error. The Brush is
            // passed by reference, so both instances share that Brush object, but every state is
            // newly created, so later writes to one instance do not reach the other.
            return MutableColors(
                colors.primary,
                colors.primaryVariant,
                colors.secondary,
                colors.secondaryVariant,
                colors.background,
                colors.surface,
                colors.error,
                colors.onPrimary,
                colors.onSecondary,
                colors.onBackground,
                colors.onSurface,
                colors.onError,
                colors.tertiary,
                colors.surfaceLoading,
                colors.tertiaryVariant,
                colors.onTertiary,
                colors.accent,
                colors.onAccent,
                colors.errorContainer,
                colors.success,
                colors.warning,
                colors.info,
                colors.divider,
                colors.disabled,
                colors.placeholder,
                colors.border,
                colors.hint,
                colors.link,
                colors.highlight,
                colors.shadow,
                colors.textPrimary,
                colors.textSecondary,
                colors.textHint,
                colors.iconPrimary,
                colors.iconSecondary,
                colors.overlay,
                colors.scrim,
                colors.ripple,
                colors.isDark
            )
        }
    }

    /** Copies every value of [other] into the states of this instance. */
    public fun assign(other: MutableColors) {
        // Each line goes through the property setter, so it writes into this instance's existing
        // state objects. Anything already holding this instance or one of its State fields sees
        // the new values, which is the difference from copy.
        this.primary = other.primary
        this.primaryVariant = other.primaryVariant
        this.secondary = other.secondary
        this.secondaryVariant = other.secondaryVariant
        this.background = other.background
        this.surface = other.surface
        this.error = other.error
        this.onPrimary = other.onPrimary
        this.onSecondary = other.onSecondary
        this.onBackground = other.onBackground
        this.onSurface = other.onSurface
        this.onError = other.onError
        this.tertiary = other.tertiary
        // As in copy, the Brush reference is shared between the two instances rather than
        // duplicated.
        this.surfaceLoading = other.surfaceLoading
        this.tertiaryVariant = other.tertiaryVariant
        this.onTertiary = other.onTertiary
        this.accent = other.accent
        this.onAccent = other.onAccent
        this.errorContainer = other.errorContainer
        this.success = other.success
        this.warning = other.warning
        this.info = other.info
        this.divider = other.divider
        this.disabled = other.disabled
        this.placeholder = other.placeholder
        this.border = other.border
        this.hint = other.hint
        this.link = other.link
        this.highlight = other.highlight
        this.shadow = other.shadow
        this.textPrimary = other.textPrimary
        this.textSecondary = other.textSecondary
        this.textHint = other.textHint
        this.iconPrimary = other.iconPrimary
        this.iconSecondary = other.iconSecondary
        this.overlay = other.overlay
        this.scrim = other.scrim
        this.ripple = other.ripple
        // The flag is copied along with the colors, and nothing in this class recomputes any color
        // from it.
        this.isDark = other.isDark
    }
}
