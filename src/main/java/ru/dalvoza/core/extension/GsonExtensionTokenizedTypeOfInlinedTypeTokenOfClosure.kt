/*
 * An empty Gson TypeToken subclass whose captured type is fixed to Any.
 */
package ru.dalvoza.core.extension

import com.google.gson.reflect.TypeToken

class GsonExtensionTokenizedTypeOfInlinedTypeTokenOfClosure : TypeToken<Any>()
