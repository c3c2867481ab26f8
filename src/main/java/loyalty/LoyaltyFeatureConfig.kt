package loyalty

/** The loyalty feature's settings, registered by the app (features.FeatureRegistry); no screen reads any yet. */
object LoyaltyFeatureConfig
