/*
 * Builds the SDK's object graph once, in the constructor, and then hands out objects from it. Each
 * factory is created with the modules and providers made before it, so the statement order is a
 * dependency order. contractProvider feeds dependencyProvider, which with dataProvider feeds
 * combinedProvider and then profileProvider. responseUnwrapProvider must exist before the image
 * loader, device info and presenter factories that take it. All fields are final and set only
 * there.
 */
package app.di3;

import android.content.Context;

import java.util.List;

import spay.sdk.internal.SPayDataContract;

import ru.dalvoza.customer.presentation.di.AppModuleFactory;
import ru.dalvoza.data.profile.ConcurrentMapFactory;

import sc.DataModule;

import vk.SdkProviderFactory;

public final class AppComponent implements SdkComponent {
    public final AppComponent appComponent = this;
    public final androidx.camera.core.impl.g_2 cameraModule;
    public final SdkModule sdkModule;
    public final com.airbnb.epoxy.a0_2 appHost;
    public final Context app;
    public final vh.d_2 contextFactory;
    public final vh.g_2 contextListProvider;
    public final vh.g_2 sdkModuleProvider;
    public final vh.g_2 contractProvider;
    public final vh.g_2 dataProvider;
    public final vh.g_2 dependencyProvider;
    public final vh.g_2 combinedProvider;
    public final vh.g_2 profileProvider;
    public final vh.g_2 featuresProvider;
    public final ProviderFactory3 actionReporterFactory;
    public final ResponseUnwrapProvider responseUnwrapProvider;
    public final vh.g_2 coilProvider;
    public final ChainedFactory primaryChainFactory;
    public final ChainedFactory secondaryChainFactory;
    public final ServiceFactory3 sideMenuProvider;
    public final ServiceFactory3 cardSelectionFactory;
    public final vh.g_2 featuresContextProvider;
    public final PresenterFactory presenterFactory;
    public final ChainedFactory responseChainFactory;

    /**
     * Of the thirteen parameters, only cameraModule, sdkModule, appHost and app are kept as
     * fields; the rest are consumed while building factories. profileModule and featuresModule
     * each feed two factories.
     */
    public AppComponent(ConcurrentMapFactory featuresModule, androidx.compose.ui.text.platform.j_2 textModule,
            androidx.camera.core.impl.g_2 contractModule, SdkModule sdkModule, DataModule dependencyModule, com.airbnb.epoxy.a0_2 appHost, ImageLoaderModule imageLoaderModule, DataModule dataModule,
            androidx.camera.core.impl.g_2 cameraModule, AppModule appModule, ConcurrentMapFactory profileModule, Context app, List<Integer> list) {
        this.cameraModule = cameraModule;
        this.sdkModule = sdkModule;
        this.appHost = appHost;
        this.app = app;
        // The provider made from app is shared by the context list, data, image loader, features
        // and context response factories built below.
        contextFactory = vh.d_2.a(app);
        vh.d_2 listFactory = vh.d_2.a(list);
        contextListProvider = vh.b_2.b(new ContextListFactory(textModule, contextFactory, listFactory, 0));
        sdkModuleProvider = vh.b_2.b(new SdkModuleFactory(sdkModule, 2));
        this.contractProvider = vh.b_2.b(new ContractFactory(contractModule, 1));
        dataProvider = vh.b_2.b(new DependencyFactory(dataModule, contextFactory, 2));
        dependencyProvider = vh.b_2.b(new DependencyFactory(dependencyModule, this.contractProvider, 0));
        // Takes dataProvider and dependencyProvider, and profileProvider then takes this one, so
        // these lines must keep their order.
        combinedProvider = vh.b_2.b(new CombinedFactory(profileModule, dataProvider, dependencyProvider));
        profileProvider = vh.b_2.b(new ProfileFactory(profileModule, combinedProvider, 0));
        featuresProvider = vh.b_2.b(new ProviderFactory3(featuresModule, 1));
        // This local shadows the field for the rest of the constructor; actionReporterFactory and
        // graphFactory read the same provider through it.
        vh.g_2 contractProvider = this.contractProvider;
        // With id 0, ProviderFactory3 builds a new ActionReporter from the contract on each get,
        // the same kind of object createActionReporter builds directly.
        actionReporterFactory = new ProviderFactory3(contractProvider, 0);
        DependencyFactory appHostFactory = new DependencyFactory(appHost, actionReporterFactory, 3);
        GraphFactory graphFactory = new GraphFactory(sdkModule, appHostFactory, sdkModuleProvider, contractProvider, profileProvider, dependencyProvider, 0);
        SdkProviderFactory sdkProviderFactory = new SdkProviderFactory(sdkModule, 7);
        CompositeFactory compositeFactory = new CompositeFactory(sdkModule, contextListProvider, graphFactory, sdkProviderFactory);
        // Built on compositeFactory, which joins the context list, graph and sdk providers.
        // coilProvider, deviceInfoFactory, contextResponseFactory and responseFactory all take it.
        this.responseUnwrapProvider = new ResponseUnwrapProvider(sdkModule, compositeFactory);
        coilProvider = vh.b_2.b(new ContextFactory(imageLoaderModule, contextFactory, this.responseUnwrapProvider, 0));
        DeviceInfoFactory deviceInfoFactory = new DeviceInfoFactory(sdkModule, this.responseUnwrapProvider, 0);
        // The primary and secondary chains share sdkModule and deviceInfoFactory and differ only
        // in the trailing number, 2 versus 0.
        primaryChainFactory = new ChainedFactory(sdkModule, deviceInfoFactory, 2);
        secondaryChainFactory = new ChainedFactory(sdkModule, deviceInfoFactory, 0);
        // Id 1 yields a new SideMenuViewModel per get, and id 0 a new CardSelectionViewModel.
        sideMenuProvider = new ServiceFactory3(appHost, 1);
        cardSelectionFactory = new ServiceFactory3(appHost, 0);
        featuresContextProvider = vh.b_2.b(new ContextFactory(featuresModule, contextFactory, featuresProvider, 2));
        ResponseUnwrapProvider responseUnwrapProvider = this.responseUnwrapProvider;
        ContextResponseFactory contextResponseFactory = new ContextResponseFactory(appModule, contextFactory, responseUnwrapProvider);
        AppModuleFactory appModuleFactory = new AppModuleFactory(appModule, 7);
        presenterFactory = new PresenterFactory(appModule, contextResponseFactory, appModuleFactory);
        ResponseFactory responseFactory = new ResponseFactory(sdkModule, responseUnwrapProvider, 1);
        responseChainFactory = new ChainedFactory(sdkModule, responseFactory, 1);
    }

    /**
     * Each call returns a new holder pairing the stored Context with coilProvider's value; a value
     * of another type fails the cast.
     */
    public final ImageLoaderHolder createImageLoader() {
        coil.c_2 imageLoader = (coil.c_2) this.coilProvider.get();
        Context app = this.app;
        return new ImageLoaderHolder(app, imageLoader);
    }

    /**
     * Goes straight to contractProvider rather than through actionReporterFactory, giving a fresh
     * reporter per call.
     */
    public final ActionReporter createActionReporter() {
        return new ActionReporter((SPayDataContract) this.contractProvider.get());
    }
}
