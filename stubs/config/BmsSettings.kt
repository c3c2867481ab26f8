package config

/** Stands for the Bms SDK's settings (the SDK is not served on Maven Central): the builder takes them as they are. */
class BmsSettings
