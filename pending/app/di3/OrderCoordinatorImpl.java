/*
 * Assembles, in its constructor, the provider graph for an order and payment flow out of the given
 * component, parsers and modules. The steps run top to bottom because each factory takes earlier
 * ones as arguments, and three shared providers are created first and wrapped by vh.b_2.b:
 * sessionStore, deliveryAddressResult and paymentInteractor. Fifteen factories are then paired
 * with class keys through a builder. The result becomes viewModelProviders, and fifteen
 * AppModuleFactory providers are built over it.
 */
package app.di3;

import app.device.AppModuleFactory;

import spay.sdk.internal.af_2;
import spay.sdk.internal.f9_2;
import spay.sdk.internal.o9_2;
import spay.sdk.internal.rc_2;
import spay.sdk.internal.sa_2;

import ru.dalvoza.data.common.ErrorDtoParser;

public final class OrderCoordinatorImpl implements OrderCoordinator {
   /**
    * Source of the common providers read through its fields throughout the constructor, such as
    * the data contract, resources, handler, logger and screen dependencies.
    */
   public final AppComponent component;
   public final androidx.compose.ui.text.platform.j_2 platformModule;
   public final androidx.camera.core.impl.g_2 cameraModule;
   /**
    * Created from the parser through a kind-1 CoreModuleFactory wrapped by vh.b_2.b; this one
    * instance is handed to many later factories.
    */
   public final vh.g_2 sessionStore;
   public final ModuleProvider moduleProvider;
   /**
    * A kind-1 ProviderFactory2 built over a local kind-2 DataModuleFactory. Many data, repository,
    * use case, loader and reader factories below take it as an argument.
    */
   public final ProviderFactory2 paymentApiFactory;
   /**
    * A StoreViewModelFactory over sessionStore, wrapped by vh.b_2.b; it is passed to most of the
    * screen and view model factories.
    */
   public final vh.g_2 deliveryAddressResult;
   public final DataModuleFactory dataModuleFactory;
   public final ContextProvider contextProvider;
   public final RepositoryFactory repositoryFactory;
   public final RepositoryModuleFactory repositoryModuleFactory;
   public final RepositoryModuleFactory baseRepositoryModuleFactory;
   public final DataModuleFactory workerDataModuleFactory;
   public final WorkerModuleFactory workerModuleFactory;
   public final ContextModuleFactory contextModuleFactory;
   public final UseCaseFactory useCaseFactory;
   public final UseCaseFactory baseUseCaseFactory;
   public final InteractorFactory interactorFactory;
   public final CompositeFactory compositeFactory;
   public final ServiceModuleFactory serviceModuleFactory;
   public final AppModuleFactory appModuleFactory;
   public final vh.g_2 paymentInteractor;
   public final MainViewModelFactory mainViewModelFactory;
   public final ScreenFactory orderScreenFactory;
   public final SessionViewModelFactory sessionViewModelFactory;
   public final AddressStoreFactory addressStoreFactory;
   public final ScreenFactory secondScreenFactory;
   public final StatusViewModelFactory statusViewModelFactory;
   public final DialogViewModelFactory dialogViewModelFactory;
   public final ScreenFactory paymentScreenFactory;
   public final ResultViewModelFactory resultViewModelFactory;
   public final StoreViewModelFactory storeViewModelFactory;
   public final DialogViewModelFactory secondDialogViewModelFactory;
   public final PaymentViewModelFactory paymentViewModelFactory;
   public final ConfirmViewModelFactory confirmViewModelFactory;
   public final ContextProvider contextViewModelFactory;
   public final InteractorFactory interactorViewModelFactory;
   /**
    * Built from the builder only after all fifteen pairs are added; each of the fifteen
    * AppModuleFactory providers at the end takes it.
    */
   public final vh.f_2 viewModelProviders;
   /**
    * One of fifteen fields built the same way: each wraps its own new kind-1 AppModuleFactory over
    * viewModelProviders with vh.b_2.b, so the fifteen are distinct provider objects.
    */
   public final vh.g_2 firstViewModelFactory;
   public final vh.g_2 secondViewModelFactory;
   public final vh.g_2 thirdViewModelFactory;
   public final vh.g_2 fourthViewModelFactory;
   public final vh.g_2 fifthViewModelFactory;
   public final vh.g_2 sixthViewModelFactory;
   public final vh.g_2 seventhViewModelFactory;
   public final vh.g_2 eighthViewModelFactory;
   public final vh.g_2 ninthViewModelFactory;
   public final vh.g_2 tenthViewModelFactory;
   public final vh.g_2 eleventhViewModelFactory;
   public final vh.g_2 twelfthViewModelFactory;
   public final vh.g_2 thirteenthViewModelFactory;
   public final vh.g_2 fourteenthViewModelFactory;
   public final vh.g_2 fifteenthViewModelFactory;

   /**
    * platformModule and textModule share a type, as do parser and contextParser, so swapped
    * arguments still compile. contextParser feeds only paymentInteractor. textModule feeds
    * moduleProvider, settingsFactory and textContextFactory. cameraModule reaches only the first
    * AggregateFactory.
    */
   public OrderCoordinatorImpl(AppComponent component, androidx.camera.core.impl.g_2 cameraModule, ErrorDtoParser parser,
         androidx.compose.ui.text.platform.j_2 platformModule, androidx.compose.ui.text.platform.j_2 textModule,
         ErrorDtoParser contextParser) {
      this.component = component;
      this.platformModule = platformModule;
      this.cameraModule = cameraModule;
      // Must come before deliveryAddressResult and every other factory that takes the session
      // store.
      sessionStore = vh.b_2.b(new CoreModuleFactory(parser, 1));
      moduleProvider = new ModuleProvider(textModule, 0);
      // Local factory used only to build paymentApiFactory on the next step.
      DataModuleFactory paymentDataFactory = new DataModuleFactory(parser, component.contextInstance,
            component.sourceProvider, component.targetProvider, moduleProvider, 2);
      paymentApiFactory = new ProviderFactory2(parser, paymentDataFactory, component.dataContractProvider,
            component.resourcesProvider, component.clientProvider, component.configProvider, 1);
      // Takes sessionStore, so it must stay after it. From here on, most factories take
      // deliveryAddressResult and paymentApiFactory, so both must already exist.
      deliveryAddressResult = vh.b_2.b(new StoreViewModelFactory(parser, sessionStore,
            component.dataContractProvider, component.resourcesProvider));
      dataModuleFactory = new DataModuleFactory(parser, paymentApiFactory, deliveryAddressResult,
            component.screenDependenciesProvider, component.loggerProvider, 1);
      contextProvider = new ContextProvider(parser, paymentApiFactory, deliveryAddressResult,
            component.screenDependenciesProvider, component.handlerProvider, component.resourcesProvider);
      repositoryFactory = new RepositoryFactory(parser, paymentApiFactory, deliveryAddressResult, 1);
      // The two RepositoryModuleFactory instances differ only in their trailing kind, 1 and 0, and
      // both go separately into MainViewModelFactory.
      repositoryModuleFactory = new RepositoryModuleFactory(parser, paymentApiFactory, deliveryAddressResult, 1);
      baseRepositoryModuleFactory = new RepositoryModuleFactory(parser, paymentApiFactory, deliveryAddressResult, 0);
      workerDataModuleFactory = new DataModuleFactory(parser, component.workerProvider, sessionStore,
            deliveryAddressResult, component.resourcesProvider, 0);
      workerModuleFactory = new WorkerModuleFactory(parser, component.workerProvider, 1);
      contextModuleFactory = new ContextModuleFactory(parser, component.dataContractProvider, 2);
      // Both UseCaseFactory fields are built through different constructors. Only this one reaches
      // MainViewModelFactory; baseUseCaseFactory instead feeds compositeFactory and the second
      // AggregateFactory.
      useCaseFactory = new UseCaseFactory(paymentApiFactory, sessionStore, deliveryAddressResult,
            component.dataContractProvider);
      baseUseCaseFactory = new UseCaseFactory(parser, paymentApiFactory, component.dataContractProvider,
            deliveryAddressResult, 0);
      interactorFactory = new InteractorFactory(parser, paymentApiFactory, component.dataContractProvider,
            deliveryAddressResult);
      ClientFactory clientFactory = new ClientFactory(paymentApiFactory, component.dataContractProvider, 0);
      // Combines baseUseCaseFactory, interactorFactory and a local ClientFactory, so it must
      // follow them; serviceModuleFactory then takes it in turn.
      compositeFactory = new CompositeFactory(baseUseCaseFactory, interactorFactory, clientFactory,
            component.dataContractProvider, sessionStore);
      serviceModuleFactory = new ServiceModuleFactory(parser, paymentApiFactory, component.dataContractProvider,
            sessionStore, compositeFactory);
      appModuleFactory = new AppModuleFactory(component.dataContractProvider, 2);
      // The only product of contextParser. MainViewModelFactory and presenterFactory share it.
      paymentInteractor = vh.b_2.b(new ContextModuleFactory(contextParser, sessionStore, 3));
      LoaderFactory loaderFactory = new LoaderFactory(parser, paymentApiFactory, deliveryAddressResult,
            component.handlerProvider, component.loggerProvider);
      ReaderFactory readerFactory = new ReaderFactory(parser, paymentApiFactory, deliveryAddressResult);
      // Takes twenty providers, most of them built above, which is why it comes after all of them.
      // It is the factory registered under sa_2.
      mainViewModelFactory = new MainViewModelFactory(sessionStore, component.dataContractProvider, dataModuleFactory,
            contextProvider, repositoryFactory, repositoryModuleFactory, baseRepositoryModuleFactory,
            workerDataModuleFactory, workerModuleFactory, contextModuleFactory, useCaseFactory, serviceModuleFactory,
            appModuleFactory, compositeFactory, component.screenDependenciesProvider, paymentInteractor,
            deliveryAddressResult, loaderFactory, readerFactory, component.handlerProvider);
      // Kind 0 makes ScreenFactory cast the third slot to the address result and the fourth to the
      // session store, matching the argument order here, and produce the o.s_2 it is registered
      // under.
      orderScreenFactory = new ScreenFactory(component.actionReporterFactory, component.dataContractProvider,
            deliveryAddressResult, sessionStore, 0);
      // This factory and problemRouterFactory exist only to supply sessionViewModelFactory's last
      // argument. The kind-0 ServiceFactory casts this factory's product to AnalyticsEvent.
      UseCaseFactory apiUseCaseFactory = new UseCaseFactory(parser, component.apiProvider, component.clientProvider,
            component.configProvider, 1);
      ServiceFactory problemRouterFactory = new ServiceFactory(apiUseCaseFactory, component.dataContractProvider, 0);
      sessionViewModelFactory = new SessionViewModelFactory(component.actionReporterFactory,
            component.dataContractProvider, sessionStore, deliveryAddressResult,
            component.screenDependenciesProvider, problemRouterFactory);
      // Kind 0 makes AddressStoreFactory build the o9_2 it is registered under; the six arguments
      // here line up with that branch's six casts.
      addressStoreFactory = new AddressStoreFactory(component.actionReporterFactory, component.dataContractProvider,
            component.screenDependenciesProvider, sessionStore, deliveryAddressResult, component.handlerProvider, 0);
      // Kind 2 reaches ScreenFactory's default branch, which reads the session store third and the
      // address result fourth. That is why these two arguments are reversed relative to the kind 0
      // and kind 1 instances. It yields the o.u0_2 registered for it.
      secondScreenFactory = new ScreenFactory(component.actionReporterFactory, component.dataContractProvider,
            sessionStore, deliveryAddressResult, 2);
      statusViewModelFactory = new StatusViewModelFactory(component.actionReporterFactory,
            component.dataContractProvider, deliveryAddressResult, 0);
      dialogViewModelFactory = new DialogViewModelFactory(component.resourcesProvider, component.dataContractProvider,
            sessionStore, deliveryAddressResult, 0);
      // Kind 1 yields o.t0_2 and, like kind 0, takes the address result before the session store.
      paymentScreenFactory = new ScreenFactory(component.actionReporterFactory, component.dataContractProvider,
            deliveryAddressResult, sessionStore, 1);
      resultViewModelFactory = new ResultViewModelFactory(component.actionReporterFactory,
            component.dataContractProvider, deliveryAddressResult);
      storeViewModelFactory = new StoreViewModelFactory(component.actionReporterFactory,
            component.dataContractProvider, sessionStore, deliveryAddressResult);
      // Where the kind-0 dialog factory takes sessionStore in its third slot, this kind-1 instance
      // takes appModuleFactory there.
      secondDialogViewModelFactory = new DialogViewModelFactory(component.actionReporterFactory,
            component.dataContractProvider, appModuleFactory, deliveryAddressResult, 1);
      // The locals from here through textContextFactory are built only to feed
      // paymentViewModelFactory. The one exception is paymentPairFactory, which
      // confirmViewModelFactory also takes.
      AggregateFactory aggregateFactory = new AggregateFactory(cameraModule, component.dataContractProvider,
            sessionStore, component.screenDependenciesProvider, component.handlerProvider);
      AppModuleFactory paymentApiModuleFactory = new AppModuleFactory(paymentApiFactory, 3);
      AggregateFactory secondAggregateFactory = new AggregateFactory(baseUseCaseFactory, interactorFactory,
            deliveryAddressResult, component.dataContractProvider, paymentApiModuleFactory);
      CoreModuleFactory platformModuleFactory = new CoreModuleFactory(platformModule, 0);
      // Kind 0 makes PresenterFactory build an o.w_2 from these six values in this order; its
      // fifth slot is the CoreModuleFactory over platformModule.
      PresenterFactory presenterFactory = new PresenterFactory(component.dataContractProvider,
            component.actionReporterFactory, paymentInteractor, component.handlerProvider, platformModuleFactory,
            deliveryAddressResult, 0);
      PairFactory handlerPairFactory = new PairFactory(component.handlerProvider, component.resourcesProvider, 1);
      PairFactory paymentPairFactory = new PairFactory(paymentApiFactory, deliveryAddressResult, 0);
      SettingsFactory settingsFactory = new SettingsFactory(textModule, component.contextInstance, 1);
      ContextModuleFactory textContextFactory = new ContextModuleFactory(textModule, component.contextInstance, 0);
      paymentViewModelFactory = new PaymentViewModelFactory(sessionStore, component.dataContractProvider,
            deliveryAddressResult, component.resourcesProvider, aggregateFactory, component.handlerProvider,
            secondAggregateFactory, presenterFactory, handlerPairFactory, paymentPairFactory, settingsFactory,
            textContextFactory, workerModuleFactory, component.loggerProvider);
      // Kind 1 makes ServiceFactory build an SPayViewModel2 from the payment API and address
      // result. Only confirmViewModelFactory receives it.
      ServiceFactory paymentServiceFactory = new ServiceFactory(paymentApiFactory, deliveryAddressResult, 1);
      confirmViewModelFactory = new ConfirmViewModelFactory(component.actionReporterFactory,
            component.dataContractProvider, deliveryAddressResult, sessionStore, paymentServiceFactory,
            paymentPairFactory, moduleProvider);
      // These last two reuse the ContextProvider and InteractorFactory types with the reporter in
      // first position, and are registered under af_2 and o.l1_2.
      contextViewModelFactory = new ContextProvider(component.actionReporterFactory, component.dataContractProvider,
            deliveryAddressResult, sessionStore, component.handlerProvider, component.loggerProvider);
      interactorViewModelFactory = new InteractorFactory(component.actionReporterFactory,
            component.dataContractProvider, deliveryAddressResult, sessionStore);
      // Maps each view model class to the factory that creates it
      vh.f_2.a_2 builder = new vh.f_2.a_2<>();
      // The pairs can only be added once every factory exists. Each key is the class its factory
      // produces where the branch is shown, for example o9_2 for the kind-0 AddressStoreFactory.
      builder.a(sa_2.class, mainViewModelFactory);
      builder.a(o.s_2.class, orderScreenFactory);
      builder.a(o.d1_2.class, sessionViewModelFactory);
      builder.a(o9_2.class, addressStoreFactory);
      builder.a(o.u0_2.class, secondScreenFactory);
      builder.a(o.a5_2.class, statusViewModelFactory);
      builder.a(o.o0_2.class, dialogViewModelFactory);
      builder.a(o.t0_2.class, paymentScreenFactory);
      builder.a(o.k0_2.class, resultViewModelFactory);
      builder.a(o.x0_2.class, storeViewModelFactory);
      builder.a(o.r4_2.class, secondDialogViewModelFactory);
      builder.a(rc_2.class, paymentViewModelFactory);
      builder.a(f9_2.class, confirmViewModelFactory);
      builder.a(af_2.class, contextViewModelFactory);
      builder.a(o.l1_2.class, interactorViewModelFactory);
      // Created only after the fifteenth pair is added and before any AppModuleFactory that reads
      // it.
      viewModelProviders = new vh.f_2<>(builder.a);
      firstViewModelFactory = vh.b_2.b(new AppModuleFactory(viewModelProviders, 1));
      secondViewModelFactory = vh.b_2.b(new AppModuleFactory(viewModelProviders, 1));
      thirdViewModelFactory = vh.b_2.b(new AppModuleFactory(viewModelProviders, 1));
      fourthViewModelFactory = vh.b_2.b(new AppModuleFactory(viewModelProviders, 1));
      fifthViewModelFactory = vh.b_2.b(new AppModuleFactory(viewModelProviders, 1));
      sixthViewModelFactory = vh.b_2.b(new AppModuleFactory(viewModelProviders, 1));
      seventhViewModelFactory = vh.b_2.b(new AppModuleFactory(viewModelProviders, 1));
      eighthViewModelFactory = vh.b_2.b(new AppModuleFactory(viewModelProviders, 1));
      ninthViewModelFactory = vh.b_2.b(new AppModuleFactory(viewModelProviders, 1));
      tenthViewModelFactory = vh.b_2.b(new AppModuleFactory(viewModelProviders, 1));
      eleventhViewModelFactory = vh.b_2.b(new AppModuleFactory(viewModelProviders, 1));
      twelfthViewModelFactory = vh.b_2.b(new AppModuleFactory(viewModelProviders, 1));
      thirteenthViewModelFactory = vh.b_2.b(new AppModuleFactory(viewModelProviders, 1));
      fourteenthViewModelFactory = vh.b_2.b(new AppModuleFactory(viewModelProviders, 1));
      fifteenthViewModelFactory = vh.b_2.b(new AppModuleFactory(viewModelProviders, 1));
   }
}
