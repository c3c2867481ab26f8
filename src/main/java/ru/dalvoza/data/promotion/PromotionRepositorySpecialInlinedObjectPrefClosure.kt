/*
 * Captures the generic type List<BannerPlaceInteraction> at runtime so Gson can parse such lists.
 */
package ru.dalvoza.data.promotion

import com.google.gson.reflect.TypeToken

class PromotionRepositorySpecialInlinedObjectPrefClosure : TypeToken<List<BannerPlaceInteraction>>()
