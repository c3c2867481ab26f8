package updates

/** The updates feature's settings, registered by the app (features.FeatureRegistry); no screen reads any yet. */
class UpdatesFeatureConfig
