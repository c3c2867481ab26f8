/*
 * Closed set of three icon type singletons for exhaustive when branches.
 */
package ru.pridano.design.compose.designsystem

sealed class BaseIconType {
    object FirstIconType : BaseIconType()
    object SecondIconType : BaseIconType()
    object ThirdIconType : BaseIconType()
}
