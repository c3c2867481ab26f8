/*
 * DEEPLINK and PUSH repeat CampaignSource's first two names but belong to a separate type.
 */
package ru.dalvoza.analytics.constants

/**
 * Why a screen was opened, when not by the user's own navigation.
 */
enum class ScreenOpenedReason {
    DEEPLINK,
    PUSH
}
