/*
 * Exposes the platform services type through the app-level interface by forwarding to a delegate
 * from the provider.
 */
package ru.dalvoza.platform.aware

import platformservices.PlatformServicesProvider
import app.platform.PlatformServicesProvider as PlatformServicesTypeSource
import io.reactivex.Single
import ru.dalvoza.platform.PlatformServicesType

class PlatformTypeProvider(
  private val platformServicesProvider: PlatformServicesProvider
) : PlatformServicesTypeSource {

  /**
   * Obtained once, when this object is constructed, rather than on each call to type().
   */
  private val delegate: PlatformServicesTypeSource = platformServicesProvider.getPlatformType()

  override fun type(): Single<PlatformServicesType> = delegate.type()
}
