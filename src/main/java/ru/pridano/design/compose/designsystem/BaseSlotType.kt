/*
 * Closed set of two slot type singletons for exhaustive when branches.
 */
package ru.pridano.design.compose.designsystem

sealed class BaseSlotType {
    object FirstSlotType : BaseSlotType()

    object SecondSlotType : BaseSlotType()
}
