package app.di3

/** The payment SDK's feature switches, handed to the parts that depend on them. */
class FeaturesHandler
