/*
 * Two-value enum naming which mobile services stack is in use.
 */
package ru.dalvoza.platform

/** Mobile services that the device offers: Google's or Huawei's. */
enum class PlatformServicesType {
    GOOGLE,
    HUAWEI
}
