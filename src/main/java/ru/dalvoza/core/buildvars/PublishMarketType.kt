/*
 * Names each store a build can ship to, along with the identifier its settings use.
 */
package ru.dalvoza.core.buildvars

/** The market a build is published to; marketName is the name that build settings use. */
enum class PublishMarketType(val marketName: String) {
    APPSTORE("google_play"),
    RUSTORE("rustore"),
    GALLERY("app_gallery")
}
