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

/** Keeps [value] under [key] as [readTextValue] reads it (its resource id, else its text); no value removes the key. */
fun Bundle.putTextValueOrRemove(key: String, value: TextValue?) {
    val resourceId = value?.resourceId
    when {
        resourceId != null -> putInt(key, resourceId)
        value?.text != null -> putString(key, value.text)
        else -> remove(key)
    }
}
