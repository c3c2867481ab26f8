/*
 * State handler whose applyState target type is an Android Bundle.
 */
package ru.dalvoza.presentation.base.arch

import android.os.Bundle

abstract class BundleStateHandler<T>(stateFactory: (() -> T)) : StateHandler<Bundle, T>(stateFactory)
