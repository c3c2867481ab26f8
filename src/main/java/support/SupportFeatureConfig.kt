package support

/** The support feature's settings, registered by the app (features.FeatureRegistry); no screen reads any yet. */
class SupportFeatureConfig
