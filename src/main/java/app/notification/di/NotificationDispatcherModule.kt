/*
 * Supplies push-notification handling as PushDependencies. pushHandler builds a
 * NotificationDispatcher that holds a list of push parsers and a map from each push data class to
 * its handler. Every handler gets the AppComponent's context and one shared NotificationCreator.
 * The init block sets that creator up once through DoubleCheck, imported as Providers, over an
 * IndexedModuleProvider. The nested providers read the context, ApplicationInfo and CrashReporter
 * from the two components on each get() and reject null through Dagger's Preconditions.
 */
package app.notification.di

import android.content.Context
import crashreport.CrashReporter
import app.di2.AppComponent
import app.factory.EnvironmentFactory
import app.factory.IndexedModuleProvider
import appinfo.ApplicationInfo
import javax.inject.Provider as DataSourceProvider
import dagger.internal.DoubleCheck as Providers
import app.item.ItemParser
import app.push.NotificationDispatcher
import dagger.internal.Preconditions
import ru.dalvoza.customer.presentation.notification.LinkProcessor as LinkPushHandler
import ru.dalvoza.customer.presentation.notification.MessageProcessor as MessagePushHandler
import ru.dalvoza.customer.presentation.notification.OrderPush
import ru.dalvoza.customer.presentation.notification.OrderPushFactory
import ru.dalvoza.customer.presentation.notification.OrderPushProcessor as OrderPushHandler
import ru.dalvoza.customer.presentation.notification.ProductCategoryIntentFactory
import ru.dalvoza.customer.presentation.notification.PromotionIntentFactory
import ru.dalvoza.data.di.DataComponent
import ru.dalvoza.di.PushDependencies
import ru.dalvoza.presentation.notification.LinkPushData
import ru.dalvoza.presentation.notification.LinkPushParser
import ru.dalvoza.presentation.notification.MessagePushData
import ru.dalvoza.presentation.notification.MessagePushParser
import ru.dalvoza.presentation.notification.NotificationCreator
import ru.dalvoza.presentation.notification.ProductCategoryPushData
import ru.dalvoza.presentation.notification.ProductCategoryPushParser
import ru.dalvoza.presentation.notification.PromotionPushData
import ru.dalvoza.presentation.notification.PromotionPushParser

/**
 * kind goes unchanged to IndexedModuleProvider, and dataComponent is read only by CartProvider in
 * init. Only component is kept as a property, because pushHandler reads it later.
 */
class NotificationDispatcherModule(
  kind: Any,
  private val component: AppComponent,
  dataComponent: DataComponent
) : PushDependencies {
  /**
   * Assigned once in init; the NotificationCreator behind it is not built until the first get(),
   * which happens only when a dispatcher is built.
   */
  private val processorProvider: DataSourceProvider<NotificationCreator>

  init {
    // One ContextProvider instance feeds both IndexedModuleProvider and EnvironmentFactory; the
    // literal 3 is passed to IndexedModuleProvider as it stands.
    val contextProvider = ContextProvider(
      component
    )
    // Wrapped with Providers.provider, so every handler built by pushHandler shares the
    // NotificationCreator this scope keeps, not a fresh one per call.
    processorProvider = Providers.provider<NotificationCreator>(
      IndexedModuleProvider(
        kind,
        contextProvider,
        EnvironmentFactory(
          contextProvider,
          ProfileProvider(component),
          CartProvider(
            dataComponent
          )
        ),
        3
      )
    )
  }

  /**
   * Each provider reads its value on every get() and passes it to Preconditions.checkNotNullFromComponent before returning; nothing
   * is cached here.
   */
  internal class ContextProvider(
    private val component: AppComponent
  ) : DataSourceProvider<Context> {
    override fun get(): Context {
      return component.context().also { Preconditions.checkNotNullFromComponent(it) }
    }
  }

  /**
   * Supplies ApplicationInfo from the AppComponent's database() call; EnvironmentFactory receives
   * it as its second argument.
   */
  internal class ProfileProvider(
    private val component: AppComponent
  ) : DataSourceProvider<ApplicationInfo> {
    override fun get(): ApplicationInfo {
      return component.database().also { Preconditions.checkNotNullFromComponent(it) }
    }
  }

  /**
   * Supplies a CrashReporter from the DataComponent's provideLocationCache() call;
   * EnvironmentFactory receives it as its third argument.
   */
  internal class CartProvider(
    private val dataComponent: DataComponent
  ) : DataSourceProvider<CrashReporter> {
    override fun get(): CrashReporter {
      return dataComponent.provideLocationCache().also { Preconditions.checkNotNullFromComponent(it) }
    }
  }

  /**
   * A getter, not a stored value, and each get() builds a new NotificationDispatcher with new parser
   * and handler instances.
   */
  override val pushHandler: DataSourceProvider<NotificationDispatcher>
    get() = DataSourceProvider {
      // Five parsers go into items and five handlers into converters. OrderPushFactory sits in the
      // parser list, while OrderPush is the key that maps to OrderPushHandler. Each handler gets
      // its own freshly read, null-checked context but the same NotificationCreator from
      // processorProvider.
      NotificationDispatcher(
        items = mutableListOf<ItemParser<*>>(
          MessagePushParser(),
          ProductCategoryPushParser(),
          PromotionPushParser(),
          LinkPushParser(),
          OrderPushFactory()
        ),
        converters = mapOf(
          MessagePushData::class to MessagePushHandler(
            component.context().also { Preconditions.checkNotNullFromComponent(it) },
            processorProvider.get()
          ),
          ProductCategoryPushData::class to ProductCategoryIntentFactory(
            component.context().also { Preconditions.checkNotNullFromComponent(it) },
            processorProvider.get()
          ),
          PromotionPushData::class to PromotionIntentFactory(
            component.context().also { Preconditions.checkNotNullFromComponent(it) },
            processorProvider.get()
          ),
          OrderPush::class to OrderPushHandler(
            component.context().also { Preconditions.checkNotNullFromComponent(it) },
            processorProvider.get()
          ),
          LinkPushData::class to LinkPushHandler(
            component.context().also { Preconditions.checkNotNullFromComponent(it) },
            processorProvider.get()
          )
        ).mapKeys {
          // Turns each KClass key into its java.lang.Class, the key type that the converters map
          // is built with; the five classes are distinct, so no entry is lost.
          it.key.java
        }
      )
    }
}
