package ru.dalvoza.presentation.base

import android.os.Bundle
import ru.dalvoza.FlexibleInAppUpdaterFactoryImpl

fun Bundle.readTextValue(key: String?): TextValue? {
    // -1 marks no stored int, so a resource id of -1 cannot be told apart from a missing one.
    val resourceId = getInt(key, -1)
    return if (resourceId == -1) {
        // Falls back to a string under the same key; null if neither exists.
        getString(key)?.let { value -> TextValue().apply { text = value } }
    } else {
        TextValue(resourceId)
    }
}

// Nothing is stored; only non-null arguments are required.
fun consume(instance: TitledFragment<*>, dummy: FlexibleInAppUpdaterFactoryImpl) = Unit

/** Stores [value] as [readTextValue] reads it back (its resource id, else its text); null removes [key]. */
fun Bundle.putTextValueOrRemove(key: String?, value: TextValue?) {
    when {
        value == null -> remove(key)
        value.resourceId != null -> putInt(key, value.resourceId!!)
        else -> putString(key, value.text)
    }
}
