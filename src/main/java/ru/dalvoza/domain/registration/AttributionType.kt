/*
 * Five attribution sources as a plain enum with no behaviour.
 */
package ru.dalvoza.domain.registration

/**
 * Source that an install attribution came from.
 */
enum class AttributionType {
    APPSFLYER,
    DALVOZA,
    GOOGLE_PLAY,
    APPGALLERY,
    RU_STORE,
}
