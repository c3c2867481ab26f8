/*
 * Captures the generic type List<String> at runtime so Gson can parse string lists.
 */
package ru.dalvoza.data.promotion

import com.google.gson.reflect.TypeToken

class PromotionRepositorySpecialInlinedObjectPrefClosure2 : TypeToken<List<String>>()
