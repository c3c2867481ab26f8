/*
 * Keeps the app component in a static object and builds an ApplicationPorts graph from it on first
 * access. The graph holds schedulers, a remote-config bridge, context-based stores and runners,
 * and finally a platform-services implementation wrapped in a Dagger instance factory.
 * setAppDependencies must run before getCrashReporter, because the lazy builder reads the lateinit
 * component and would otherwise throw UninitializedPropertyAccessException.
 */
package ru.dalvoza.platform.di

import android.annotation.SuppressLint
import app.di2.AppComponent as AppDependencies
import app.di2.AppComponent
import platformdi.ApplicationPorts
import app.port.NotificationPort
import ru.dalvoza.data.promotion.PushDependencyHolder
import ru.dalvoza.di.PushRegistrationComponent
import ru.dalvoza.platform.gms.remoteconfig.FirebaseRemoteConfigProviderFactory
import platformservices.PlatformServicesImpl
import crashreport.CrashReporter
import platformmodule.PreferenceStore
import platformmodule.RemoteConfigBridge
import platformmodule.ResourceProvider
import platformmodule.SchedulerBridge
import platformmodule.SystemInfo
import platformmodule.TaskRunner
import platformmodule.ThreadHandler
import dagger.internal.InstanceFactory as ProvidersHelper

object PlatformServicesInjectorImpl {

  @SuppressLint("StaticFieldLeak")
  lateinit var appDependencies: AppDependencies

  /**
   * Built once, on the first read, by Kotlin's synchronized lazy. If building throws, the
   * exception is rethrown and building is tried again on the next read.
   */
  private val INSTANCE: NotificationPort by lazy {
    val component = appDependencies

    val ports = ApplicationPorts()
    val schedulers = ApplicationPorts.Schedulers(component)
    ports.schedulers = schedulers
    ports.schedulerBridge = SchedulerBridge(schedulers)
    ports.remoteConfigBridge = RemoteConfigBridge(
        firebaseRemoteConfigProvider = FirebaseRemoteConfigProviderFactory(ApplicationPorts.ApplicationInfoSource(component)),
        jsonSerializer = ApplicationPorts.JsonSerializer(component)
    )
    val context = ApplicationPorts.AppContext(component)
    // Must be assigned before the handler, resource provider and task runner below, because they
    // read ports.context.
    ports.context = context
    ports.preferenceStore = PreferenceStore(context)
    ports.threadHandler = ThreadHandler(ports.context, ports.schedulers)
    ports.resourceProvider = ResourceProvider(ports.context)
    ports.taskRunner = TaskRunner(ports.context, ports.schedulers)
    // Takes the ports assigned above as arguments, so this step has to come last.
    // InstanceFactory.create wraps the already built instance so that it can be supplied where a
    // provider is expected.
    ports.platform = ProvidersHelper.create(PlatformServicesImpl(
        ports.schedulerBridge,
        ports.remoteConfigBridge,
        ports.preferenceStore,
        ports.threadHandler,
        ports.resourceProvider,
        ports.taskRunner,
        SystemInfo(ports.context),
        ApplicationPorts.InstallReferrer(ports.context, ports.schedulers)
    ))
    ports
  }

  /**
   * The first call also triggers building the ports. Each call sets the global
   * CrashReporter.instance again, to the reporter of the same shared ports object.
   */
  fun getCrashReporter(): NotificationPort {
    val navigation = INSTANCE
    // Registers the component's crash reporter as the global instance.
    CrashReporter.instance = navigation.crashReporter
    return navigation
  }

  @JvmName("setAppComponent") // both names stand for app.di2.AppComponent: the property's setter has this JVM signature
  fun setAppDependencies(appDependencies: AppComponent) {
    this.appDependencies = appDependencies
  }

  /**
   * Does not read appDependencies, so it can run before or after setAppDependencies.
   */
  fun setPushDependencies(pushDependencies: PushRegistrationComponent) {
    PushDependencyHolder.dependencies = pushDependencies
  }
}
