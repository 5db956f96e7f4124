/*
 * Describes ApplicationModule to Dagger 1 at runtime, so the graph can use the module without
 * reflection. The adapter passes the graph the keys of the types that may be injected, the classes
 * that get static injection, and the module flags. It then fills a map from key to binding, with
 * one nested adapter for each provider method. Each nested adapter keeps the module instance, and
 * its get() forwards to the matching module method. The two adapters that need another binding
 * resolve it in attach(Linker), report it in getDependencies, and read it in get(), so attach must
 * run before get.
 */
package com.galdatec.eagleeye;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.adobe.reader.ARApp;
import com.galdatec.eagleeye.auth.AuthenticationProvider;
import com.galdatec.eagleeye.configuration.SettingsService;
import com.galdatec.eagleeye.folioview.controller.FolioViewUtils;
import com.galdatec.eagleeye.image.BitmapFactory;
import com.galdatec.eagleeye.library.operation.BaseFolioDownload;
import com.galdatec.eagleeye.library.operation.BaseSectionDownload;
import com.galdatec.eagleeye.library.operation.DownloadManager;
import com.galdatec.eagleeye.library.operation.FolioArchive;
import com.galdatec.eagleeye.model.Article;
import com.galdatec.eagleeye.model.Folio;
import com.galdatec.eagleeye.model.OtherFolioPart;
import com.galdatec.eagleeye.model.Section;
import com.galdatec.eagleeye.model.Subscription;
import com.galdatec.eagleeye.persistence.ApplicationOpenHelper;
import com.galdatec.eagleeye.signal.collection.SignalingArrayList;
import com.galdatec.eagleeye.signal.collection.SignalingHashMap;
import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link ApplicationModule}.
 */
public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {
  /**
   * Members-injection keys, one per class in the module's injects list, written as "members/" plus
   * the fully qualified name; nested classes use '$', as in OverlayActionTasks$ParallelActionTask.
   * The graph accepts inject() or get() calls only for these entry points, so a class left out
   * here fails when the graph is validated or used.
   */
  private static final String[] INJECTS =
      { "members/com.galdatec.eagleeye.utils.ActivityLifecycleService",
      "members/com.galdatec.eagleeye.utils.AlertUtils",
      "members/com.galdatec.eagleeye.analytics.AnalyticsAppStartCloseMonitor",
      "members/com.galdatec.eagleeye.jsapi.AnalyticsApi",
      "members/com.galdatec.eagleeye.analytics.AnalyticsFolioController",
      "members/com.galdatec.eagleeye.analytics.AnalyticsOverlayTrackingMonitor",
      "members/com.galdatec.eagleeye.persistence.ApplicationOpenHelper",
      "members/com.galdatec.eagleeye.model.Article",
      "members/com.galdatec.eagleeye.folioview.cache.ArticleCacheUtilities",
      "members/com.galdatec.eagleeye.folioview.controller.ArticleContentViewController",
      "members/com.galdatec.eagleeye.folioview.view.ArticleInfoView",
      "members/com.galdatec.eagleeye.library.operation.ArticleParse",
      "members/com.galdatec.eagleeye.folioview.controller.ArticleViewController",
      "members/com.galdatec.eagleeye.content.AssetView",
      "members/com.galdatec.eagleeye.auth.AuthenticationHandler",
      "members/com.galdatec.eagleeye.auth.AuthenticationHandlerFactory",
      "members/com.galdatec.eagleeye.auth.AuthProgressDialogFactory",
      "members/com.galdatec.eagleeye.utils.concurrent.BackgroundExecutor",
      "members/com.galdatec.eagleeye.image.BitmapFactory",
      "members/com.galdatec.eagleeye.image.BitmapPool",
      "members/com.galdatec.eagleeye.utils.BitmapUtils",
      "members/com.galdatec.eagleeye.content.overlays.ButtonOverlayView",
      "members/com.galdatec.eagleeye.configuration.SettingsService",
      "members/com.galdatec.eagleeye.utils.ConnectivityBroadcastReceiver",
      "members/com.galdatec.eagleeye.content.ContentFactory",
      "members/com.galdatec.eagleeye.content.delegates.ContentLifecycleDelegateFactory",
      "members/com.galdatec.eagleeye.folioview.model.ContentViewModel",
      "members/com.galdatec.eagleeye.library.CoverGridView",
      "members/com.galdatec.eagleeye.library.CoverView",
      "members/com.galdatec.eagleeye.content.overlays.CrossfadeOverlayView",
      "members/com.galdatec.eagleeye.content.CrossfadeView",
      "members/com.galdatec.eagleeye.content.overlays.CustomVideoControls",
      "members/com.galdatec.eagleeye.content.overlays.CustomVideoView",
      "members/com.galdatec.eagleeye.jsapi.DeviceApi",
      "members/com.galdatec.eagleeye.jsapi.ConfigurationApi",
      "members/com.galdatec.eagleeye.utils.DeviceUtils",
      "members/com.galdatec.eagleeye.jsapi.DialogApi",
      "members/com.galdatec.eagleeye.entitlement.DirectEntitlementParser",
      "members/com.galdatec.eagleeye.entitlement.DirectEntitlementService",
      "members/com.galdatec.eagleeye.distribution.DistributionService",
      "members/com.galdatec.eagleeye.webview.DpsAbstractWebView",
      "members/com.galdatec.eagleeye.webview.DpsWebViewClient",
      "members/com.galdatec.eagleeye.webview.DpsWebViewGestureListener",
      "members/com.galdatec.eagleeye.webview.DpsWebViewJavascriptInterface",
      "members/com.galdatec.eagleeye.library.EntitlementBannerView",
      "members/com.galdatec.eagleeye.entitlement.EntitlementService",
      "members/com.galdatec.eagleeye.entitlement.EntitlementXmlParser",
      "members/com.galdatec.eagleeye.utils.ExternalIntentHandler",
      "members/com.galdatec.eagleeye.utils.FileUtils",
      "members/com.galdatec.eagleeye.model.Folio",
      "members/com.galdatec.eagleeye.folioview.FolioActivity",
      "members/com.galdatec.eagleeye.library.operation.FolioArchive",
      "members/com.galdatec.eagleeye.utils.FolioDescriptorUtils",
      "members/com.galdatec.eagleeye.model.FolioFactory",
      "members/com.galdatec.eagleeye.jsapi.FolioDataApi",
      "members/com.galdatec.eagleeye.library.operation.FolioDownload",
      "members/com.galdatec.eagleeye.library.FolioOpenController",
      "members/com.galdatec.eagleeye.library.operation.FolioParse",
      "members/com.galdatec.eagleeye.library.preview.FolioPreviewProvider",
      "members/com.galdatec.eagleeye.library.preview.FolioPreviewProviderDependencyFactory",
      "members/com.galdatec.eagleeye.library.operation.FolioPurchase",
      "members/com.galdatec.eagleeye.library.operation.FolioUpdate",
      "members/com.galdatec.eagleeye.folioview.controller.FolioViewController",
      "members/com.galdatec.eagleeye.folioview.model.FolioViewModel",
      "members/com.galdatec.eagleeye.folioview.controller.FolioViewUtils",
      "members/com.galdatec.eagleeye.foliomodel.parser.FolioXmlReader",
      "members/com.galdatec.eagleeye.library.operation.GetFolioInfo",
      "members/com.galdatec.eagleeye.content.overlays.FullscreenVideoActivity",
      "members/com.galdatec.eagleeye.HtmlLibraryFragment",
      "members/com.galdatec.eagleeye.library.HtmlLibraryView",
      "members/com.galdatec.eagleeye.content.HtmlAssetView",
      "members/com.galdatec.eagleeye.net.HttpUrlConnectionFactory",
      "members/com.galdatec.eagleeye.utils.HttpUtils",
      "members/com.galdatec.eagleeye.content.overlays.ImageOverlayView",
      "members/com.galdatec.eagleeye.content.overlays.ImagePanOverlayView",
      "members/com.galdatec.eagleeye.content.overlays.ImageSequenceOverlayView",
      "members/com.galdatec.eagleeye.webview.JavascriptEventToViewerGesture",
      "members/com.galdatec.eagleeye.jsapi.JsApiMediator",
      "members/com.galdatec.eagleeye.utils.JsonUtils",
      "members/com.galdatec.eagleeye.LibraryActivity",
      "members/com.galdatec.eagleeye.jsapi.LibraryApi",
      "members/com.galdatec.eagleeye.jsapi.LibraryApiMediator",
      "members/com.galdatec.eagleeye.library.model.LibraryModel",
      "members/com.galdatec.eagleeye.library.operation.LibraryUpdate",
      "members/com.galdatec.eagleeye.library.model.LibraryViewModel",
      "members/com.galdatec.eagleeye.library.operation.LoadPreview",
      "members/com.galdatec.eagleeye.content.MediaPlaybackManager",
      "members/com.galdatec.eagleeye.utils.MediaUtils",
      "members/com.galdatec.eagleeye.content.MemoryManager",
      "members/com.galdatec.eagleeye.persistence.ModelObjectCache",
      "members/com.galdatec.eagleeye.content.overlays.MultiStateOverlayView",
      "members/com.galdatec.eagleeye.NativeLibraryFragment",
      "members/com.galdatec.eagleeye.folioview.controller.NavigationController",
      "members/com.galdatec.eagleeye.utils.NetworkUtils",
      "members/com.galdatec.eagleeye.utils.NotificationHelper",
      "members/com.galdatec.eagleeye.analytics.OmnitureTracker",
      "members/com.galdatec.eagleeye.library.operation.OperationFactory",
      "members/com.galdatec.eagleeye.library.operation.OperationManager",
      "members/com.galdatec.eagleeye.model.OtherFolioPart",
      "members/com.galdatec.eagleeye.content.overlays.binding.OverlayActionTasks$OpenLinkActionTask",
      "members/com.galdatec.eagleeye.content.overlays.binding.OverlayActionTasks$ParallelActionTask",
      "members/com.galdatec.eagleeye.content.overlays.binding.OverlayBindingActionService",
      "members/com.galdatec.eagleeye.analytics.overlays.OverlayStartTracker",
      "members/com.galdatec.eagleeye.analytics.overlays.OverlayTracker",
      "members/com.galdatec.eagleeye.library.operation.PartDownload",
      "members/com.galdatec.eagleeye.pdf.PdfManager",
      "members/com.galdatec.eagleeye.persistence.PersistenceManager",
      "members/com.galdatec.eagleeye.library.operation.PersistenceUtils",
      "members/com.galdatec.eagleeye.library.PreviewCachingStrategyFactory",
      "members/com.galdatec.eagleeye.utils.PreferencesService",
      "members/com.galdatec.eagleeye.purchasing.PurchasingServiceFactory",
      "members/com.galdatec.eagleeye.jsapi.ReadingApi",
      "members/com.galdatec.eagleeye.jsapi.ReadingApiMediator",
      "members/com.galdatec.eagleeye.library.operation.RegisterReceipt",
      "members/com.galdatec.eagleeye.content.RendererFactory",
      "members/com.galdatec.eagleeye.utils.RenditionUtils",
      "members/com.galdatec.eagleeye.content.overlays.ScrollableFrameOverlayView",
      "members/com.galdatec.eagleeye.utils.factories.ScrollerFactory",
      "members/com.galdatec.eagleeye.folioview.view.ScrollView2D",
      "members/com.galdatec.eagleeye.placeholder.SdcardBrowserActivity",
      "members/com.adobe.dps.sdk.ViewerSdkService$SdkBinder",
      "members/com.galdatec.eagleeye.model.Section",
      "members/com.galdatec.eagleeye.library.operation.SectionDownload",
      "members/com.galdatec.eagleeye.library.operation.SectionUpdate",
      "members/com.galdatec.eagleeye.library.settings.SettingsActivity",
      "members/com.galdatec.eagleeye.jsapi.SettingsApi",
      "members/com.galdatec.eagleeye.library.settings.SettingsFragment",
      "members/com.galdatec.eagleeye.utils.SharedPreferencesFactory",
      "members/com.galdatec.eagleeye.signal.SignalFactory",
      "members/com.galdatec.eagleeye.library.operation.SignIn",
      "members/com.galdatec.eagleeye.library.operation.SignOut",
      "members/com.galdatec.eagleeye.instantviewing.InstantDownloadUtils",
      "members/com.galdatec.eagleeye.instantviewing.InstantViewingUtils",
      "members/com.galdatec.eagleeye.library.operation.StackDownloadManager",
      "members/com.galdatec.eagleeye.utils.factories.StreamFactory",
      "members/com.galdatec.eagleeye.model.Subscription",
      "members/com.galdatec.eagleeye.library.operation.Subscribe",
      "members/com.galdatec.eagleeye.jsapi.TransactionApi",
      "members/com.galdatec.eagleeye.utils.concurrent.ThreadUtils",
      "members/com.galdatec.eagleeye.folioview.toc.TocListAdapter",
      "members/com.galdatec.eagleeye.folioview.toc.TocListView",
      "members/com.galdatec.eagleeye.folioview.toc.TocListItemView",
      "members/com.galdatec.eagleeye.analytics.TrackerService",
      "members/com.galdatec.eagleeye.analytics.TrackerServiceUtils",
      "members/android.support.v4.util.TimeUtils",
      "members/com.galdatec.eagleeye.persistence.UpgradeHelper",
      "members/com.galdatec.eagleeye.analytics.overlays.VideoOverlayTracker",
      "members/com.galdatec.eagleeye.content.overlays.VideoOverlayView",
      "members/com.galdatec.eagleeye.folioview.model.VideoOverlayViewModel",
      "members/com.galdatec.eagleeye.folioview.controller.ViewControllerFactory",
      "members/com.adobe.dps.sdk.ViewerSdkService",
      "members/com.galdatec.eagleeye.utils.factories.ViewFactory",
      "members/com.galdatec.eagleeye.library.operation.ViewFolio",
      "members/com.galdatec.eagleeye.content.overlays.web.WebOverlayView",
      "members/com.galdatec.eagleeye.WebViewActivity",
      "members/com.galdatec.eagleeye.web.WebViewUtils" };

  /**
   * Classes whose static fields the graph fills when static injection is requested; this must
   * match the staticInjections list on the module annotation.
   */
  private static final Class<?>[] STATIC_INJECTIONS =
      { BitmapFactory.class, FolioViewUtils.class, BaseFolioDownload.class,
      BaseSectionDownload.class, FolioArchive.class, Article.class, Folio.class,
      OtherFolioPart.class, Section.class, SignalingHashMap.class, SignalingArrayList.class,
      Subscription.class, ARApp.class };

  /**
   * Empty because the module includes no other modules, so every binding it needs must come from
   * this adapter.
   */
  private static final Class<?>[] INCLUDES = {
  };

  public ApplicationModule$$ModuleAdapter() {
    // The arguments are injects, staticInjections, overrides (false, so these bindings may not
    // replace others), includes, complete and library, which mirror complete = true and library =
    // true on the module annotation.
    super(INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * Builds the module through its no-argument constructor when the graph has to create one itself.
   */
  @Override protected ApplicationModule newModule() {
    return new ApplicationModule();
  }

  /**
   * Adds eleven bindings keyed by fully qualified type name, each built around the inherited
   * module instance. Three keys (Application, MainApplication, Context) end in the same
   * application object. A duplicate key would overwrite the earlier entry in the map.
   */
  @Override public void getBindings(Map<String, Binding<?>> result) {
    result.put("android.app.Application", new ProvideApplicationProvidesAdapter(module));
    result.put("com.galdatec.eagleeye.MainApplication", new ProvideMainApplicationProvidesAdapter(module));
    result.put("android.content.Context", new ProvideContextProvidesAdapter(module));
    result.put("dagger.ObjectGraph", new ProvideGraphProvidesAdapter(module));
    result.put("android.content.res.Resources", new ProvideResourcesProvidesAdapter(module));
    result.put("com.galdatec.eagleeye.persistence.ApplicationOpenHelper", new ProvidesApplicationOpenHelperProvidesAdapter(module));
    result.put("com.galdatec.eagleeye.library.operation.DownloadManager", new ProvideDownloadManagerProvidesAdapter(module));
    result.put("android.net.ConnectivityManager", new ProvideConnectivityManagerProvidesAdapter(module));
    result.put("com.galdatec.eagleeye.auth.AuthenticationProvider", new ProvideAuthenticationProviderProvidesAdapter(module));
    result.put("com.nostra13.universalimageloader.core.ImageLoader", new ProvideImageLoaderProvidesAdapter(module));
    result.put("java.util.concurrent.ScheduledExecutorService", new ProvideScheduledExecutorProvidesAdapter(module));
  }

  /**
   * Binding for the shared scheduled thread pool; it has no dependencies, so there is no attach or
   * getDependencies.
   */
  public static final class ProvideScheduledExecutorProvidesAdapter extends Binding<ScheduledExecutorService> implements Provider<ScheduledExecutorService> {
    private final ApplicationModule module;

    public ProvideScheduledExecutorProvidesAdapter(ApplicationModule module) {
      // The arguments are the provide key, a null members key (no members injection on the
      // result), the singleton flag, and the method name used in error messages. The flag is true
      // here because the module method carries @Singleton.
      super("java.util.concurrent.ScheduledExecutorService", null, true, "com.galdatec.eagleeye.ApplicationModule.provideScheduledExecutor()");
      this.module = module;
      // Marks the binding as library so the graph does not report it as unused when nothing asks
      // for it.
      setLibrary(true);
    }

    /**
     * Because the binding is flagged singleton, the graph keeps the first result and does not call
     * the module method again for later requests.
     */
    @Override public ScheduledExecutorService get() {
      return module.provideScheduledExecutor();
    }
  }

  /**
   * Binding for the global image loader, marked singleton like the module method, so configuration
   * and initialization run only once per graph.
   */
  public static final class ProvideImageLoaderProvidesAdapter extends Binding<ImageLoader> implements Provider<ImageLoader> {
    private final ApplicationModule module;

    public ProvideImageLoaderProvidesAdapter(ApplicationModule module) {
      super("com.nostra13.universalimageloader.core.ImageLoader", null, true, "com.galdatec.eagleeye.ApplicationModule.provideImageLoader()");
      this.module = module;
      setLibrary(true);
    }

    @Override public ImageLoader get() {
      return module.provideImageLoader();
    }
  }

  /**
   * Binding for the authentication provider; it is one of the two adapters that depend on another
   * binding.
   */
  public static final class ProvideAuthenticationProviderProvidesAdapter extends Binding<AuthenticationProvider> implements Provider<AuthenticationProvider> {
    /**
     * Filled in attach(); it stays null until linking, so calling get() before attach would fail.
     */
    private Binding<SettingsService> settingsService;
    private final ApplicationModule module;

    public ProvideAuthenticationProviderProvidesAdapter(ApplicationModule module) {
      super("com.galdatec.eagleeye.auth.AuthenticationProvider", null, true, "com.galdatec.eagleeye.ApplicationModule.provideAuthenticationProvider()");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Resolves the SettingsService binding by key and names ApplicationModule as the requester, so
     * a missing binding is reported against this module.
     */
    @Override public void attach(Linker linker) {
      settingsService = (Binding<SettingsService>) linker.requestBinding("com.galdatec.eagleeye.configuration.SettingsService", ApplicationModule.class);
    }

    /**
     * Reports the settings binding as a get-dependency, which lets the graph check and link it
     * before this binding is used. No members-injection dependency is added.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(settingsService);
    }

    /**
     * Fetches SettingsService at call time and passes it on. Because this binding is a singleton,
     * the settings read on the first request decide the provider for the life of the graph.
     */
    @Override public AuthenticationProvider get() {
      return module.provideAuthenticationProvider(settingsService.get());
    }
  }

  /**
   * Singleton binding for the system connectivity service; it takes no graph dependencies.
   */
  public static final class ProvideConnectivityManagerProvidesAdapter extends Binding<ConnectivityManager> implements Provider<ConnectivityManager> {
    private final ApplicationModule module;

    public ProvideConnectivityManagerProvidesAdapter(ApplicationModule module) {
      super("android.net.ConnectivityManager", null, true, "com.galdatec.eagleeye.ApplicationModule.provideConnectivityManager()");
      this.module = module;
      setLibrary(true);
    }

    @Override public ConnectivityManager get() {
      return module.provideConnectivityManager();
    }
  }

  /**
   * Singleton binding for the DownloadManager interface; the module method decides the concrete
   * type.
   */
  public static final class ProvideDownloadManagerProvidesAdapter extends Binding<DownloadManager> implements Provider<DownloadManager> {
    private final ApplicationModule module;

    public ProvideDownloadManagerProvidesAdapter(ApplicationModule module) {
      super("com.galdatec.eagleeye.library.operation.DownloadManager", null, true, "com.galdatec.eagleeye.ApplicationModule.provideDownloadManager()");
      this.module = module;
      setLibrary(true);
    }

    @Override public DownloadManager get() {
      return module.provideDownloadManager();
    }
  }

  /**
   * Binding for the database helper. It depends on the Context binding, which the module method
   * needs to open the helper.
   */
  public static final class ProvidesApplicationOpenHelperProvidesAdapter extends Binding<ApplicationOpenHelper> implements Provider<ApplicationOpenHelper> {
    /**
     * The Context binding resolved in attach(); it ends up at the same application object as the
     * Application and MainApplication keys.
     */
    private Binding<Context> appContext;
    private final ApplicationModule module;

    public ProvidesApplicationOpenHelperProvidesAdapter(ApplicationModule module) {
      super("com.galdatec.eagleeye.persistence.ApplicationOpenHelper", null, true, "com.galdatec.eagleeye.ApplicationModule.providesApplicationOpenHelper()");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Asks for the Context key, not Application, because that is the parameter type of the module
     * method.
     */
    @Override public void attach(Linker linker) {
      appContext = (Binding<Context>) linker.requestBinding("android.content.Context", ApplicationModule.class);
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(appContext);
    }

    /**
     * Reads Context and calls the module method. The singleton flag keeps this to one helper per
     * graph, even though the method also injects members into the helper.
     */
    @Override public ApplicationOpenHelper get() {
      return module.providesApplicationOpenHelper(appContext.get());
    }
  }

  /**
   * Not singleton, so every request calls the module method again; that call reads the resources
   * from the application each time.
   */
  public static final class ProvideResourcesProvidesAdapter extends Binding<Resources> implements Provider<Resources> {
    private final ApplicationModule module;

    public ProvideResourcesProvidesAdapter(ApplicationModule module) {
      // The singleton flag is false because provideResources carries no @Singleton.
      super("android.content.res.Resources", null, false, "com.galdatec.eagleeye.ApplicationModule.provideResources()");
      this.module = module;
      setLibrary(true);
    }

    @Override public Resources get() {
      return module.provideResources();
    }
  }

  /**
   * Exposes the application's own graph as a binding, so injected classes can look up other
   * objects later without holding the application.
   */
  public static final class ProvideGraphProvidesAdapter extends Binding<ObjectGraph> implements Provider<ObjectGraph> {
    private final ApplicationModule module;

    public ProvideGraphProvidesAdapter(ApplicationModule module) {
      super("dagger.ObjectGraph", null, false, "com.galdatec.eagleeye.ApplicationModule.provideGraph()");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Defers to the module, which asks the application for its graph; that graph must exist before
     * anything requests this key.
     */
    @Override public ObjectGraph get() {
      return module.provideGraph();
    }
  }

  /**
   * Non-singleton binding for Context; it is the dependency that the database helper binding
   * resolves in attach().
   */
  public static final class ProvideContextProvidesAdapter extends Binding<Context> implements Provider<Context> {
    private final ApplicationModule module;

    public ProvideContextProvidesAdapter(ApplicationModule module) {
      super("android.content.Context", null, false, "com.galdatec.eagleeye.ApplicationModule.provideContext()");
      this.module = module;
      setLibrary(true);
    }

    @Override public Context get() {
      return module.provideContext();
    }
  }

  /**
   * Non-singleton binding for the concrete application class, for callers that need methods beyond
   * Application.
   */
  public static final class ProvideMainApplicationProvidesAdapter extends Binding<MainApplication> implements Provider<MainApplication> {
    private final ApplicationModule module;

    public ProvideMainApplicationProvidesAdapter(ApplicationModule module) {
      super("com.galdatec.eagleeye.MainApplication", null, false, "com.galdatec.eagleeye.ApplicationModule.provideMainApplication()");
      this.module = module;
      setLibrary(true);
    }

    @Override public MainApplication get() {
      return module.provideMainApplication();
    }
  }

  /**
   * Non-singleton binding for the platform Application type; its value is the same object as the
   * Context and MainApplication bindings.
   */
  public static final class ProvideApplicationProvidesAdapter extends Binding<Application> implements Provider<Application> {
    private final ApplicationModule module;

    public ProvideApplicationProvidesAdapter(ApplicationModule module) {
      super("android.app.Application", null, false, "com.galdatec.eagleeye.ApplicationModule.provideApplication()");
      this.module = module;
      setLibrary(true);
    }

    @Override public Application get() {
      return module.provideApplication();
    }
  }
}
