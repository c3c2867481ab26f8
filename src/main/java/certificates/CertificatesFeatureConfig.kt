package certificates

/** The certificates feature's settings, registered by the app (features.FeatureRegistry); no screen reads any yet. */
object CertificatesFeatureConfig
