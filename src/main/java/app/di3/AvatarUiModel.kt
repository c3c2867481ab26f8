package app.di3

/** The customer's name, avatar picture and the merchant's logo, as the SDK's profile shows them (AvatarFlow). */
data class AvatarUiModel(val userName: UiText, val avatarRes: Int, val logoIcon: String?)
