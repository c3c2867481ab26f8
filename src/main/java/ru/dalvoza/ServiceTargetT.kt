/*
 * Exposes a single Fragment through a read-only property.
 */
package ru.dalvoza

import androidx.fragment.app.Fragment

interface ServiceTargetT {

    val fragment: Fragment
}
