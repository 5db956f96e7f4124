/*
 * Declares the application's Dagger 1 dependency graph. It lists every class that may be injected,
 * the classes that get static field injection, and the provider methods for objects the graph
 * cannot build by itself. Five cheap providers return the application, its graph or its resources.
 * Six @Singleton providers build shared services once: the ORMLite database helper, the download
 * manager, the connectivity service, the authentication provider, the image loader and a scheduled
 * thread pool. Several providers call back into the application's graph, so they only work once
 * that graph exists.
 */
package com.galdatec.eagleeye;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.adobe.dps.sdk.ViewerSdkService;
import com.adobe.reader.ARApp;
import com.galdatec.eagleeye.analytics.AnalyticsAppStartCloseMonitor;
import com.galdatec.eagleeye.analytics.AnalyticsFolioController;
import com.galdatec.eagleeye.analytics.AnalyticsOverlayTrackingMonitor;
import com.galdatec.eagleeye.analytics.OmnitureTracker;
import com.galdatec.eagleeye.analytics.TrackerService;
import com.galdatec.eagleeye.analytics.TrackerServiceUtils;
import com.galdatec.eagleeye.analytics.overlays.OverlayStartTracker;
import com.galdatec.eagleeye.analytics.overlays.OverlayTracker;
import com.galdatec.eagleeye.analytics.overlays.VideoOverlayTracker;
import com.galdatec.eagleeye.auth.AuthProgressDialogFactory;
import com.galdatec.eagleeye.auth.AuthenticationHandler;
import com.galdatec.eagleeye.auth.AuthenticationHandlerFactory;
import com.galdatec.eagleeye.auth.AuthenticationProvider;
import com.galdatec.eagleeye.configuration.SettingsService;
import com.galdatec.eagleeye.content.AssetView;
import com.galdatec.eagleeye.content.ContentFactory;
import com.galdatec.eagleeye.content.CrossfadeView;
import com.galdatec.eagleeye.content.HtmlAssetView;
import com.galdatec.eagleeye.content.MediaPlaybackManager;
import com.galdatec.eagleeye.content.MemoryManager;
import com.galdatec.eagleeye.content.RendererFactory;
import com.galdatec.eagleeye.content.delegates.ContentLifecycleDelegateFactory;
import com.galdatec.eagleeye.content.overlays.ButtonOverlayView;
import com.galdatec.eagleeye.content.overlays.CrossfadeOverlayView;
import com.galdatec.eagleeye.content.overlays.CustomVideoControls;
import com.galdatec.eagleeye.content.overlays.CustomVideoView;
import com.galdatec.eagleeye.content.overlays.FullscreenVideoActivity;
import com.galdatec.eagleeye.content.overlays.ImageOverlayView;
import com.galdatec.eagleeye.content.overlays.ImagePanOverlayView;
import com.galdatec.eagleeye.content.overlays.ImageSequenceOverlayView;
import com.galdatec.eagleeye.content.overlays.MultiStateOverlayView;
import com.galdatec.eagleeye.content.overlays.ScrollableFrameOverlayView;
import com.galdatec.eagleeye.content.overlays.VideoOverlayView;
import com.galdatec.eagleeye.content.overlays.binding.OverlayActionTasks;
import com.galdatec.eagleeye.content.overlays.binding.OverlayBindingActionService;
import com.galdatec.eagleeye.content.overlays.web.WebOverlayView;
import com.galdatec.eagleeye.distribution.DistributionService;
import com.galdatec.eagleeye.entitlement.DirectEntitlementParser;
import com.galdatec.eagleeye.entitlement.DirectEntitlementService;
import com.galdatec.eagleeye.entitlement.EntitlementService;
import com.galdatec.eagleeye.entitlement.EntitlementXmlParser;
import com.galdatec.eagleeye.foliomodel.parser.FolioXmlReader;
import com.galdatec.eagleeye.folioview.FolioActivity;
import com.galdatec.eagleeye.folioview.cache.ArticleCacheUtilities;
import com.galdatec.eagleeye.folioview.controller.ArticleContentViewController;
import com.galdatec.eagleeye.folioview.controller.ArticleViewController;
import com.galdatec.eagleeye.folioview.controller.FolioViewController;
import com.galdatec.eagleeye.folioview.controller.FolioViewUtils;
import com.galdatec.eagleeye.folioview.controller.NavigationController;
import com.galdatec.eagleeye.folioview.controller.ViewControllerFactory;
import com.galdatec.eagleeye.folioview.model.ContentViewModel;
import com.galdatec.eagleeye.folioview.model.FolioViewModel;
import com.galdatec.eagleeye.folioview.model.VideoOverlayViewModel;
import com.galdatec.eagleeye.folioview.toc.TocListAdapter;
import com.galdatec.eagleeye.folioview.toc.TocListItemView;
import com.galdatec.eagleeye.folioview.toc.TocListView;
import com.galdatec.eagleeye.folioview.view.ArticleInfoView;
import com.galdatec.eagleeye.folioview.view.ScrollView2D;
import com.galdatec.eagleeye.image.BitmapFactory;
import com.galdatec.eagleeye.image.BitmapPool;
import com.galdatec.eagleeye.instantviewing.InstantDownloadUtils;
import com.galdatec.eagleeye.instantviewing.InstantViewingUtils;
import com.galdatec.eagleeye.jsapi.AnalyticsApi;
import com.galdatec.eagleeye.jsapi.ConfigurationApi;
import com.galdatec.eagleeye.jsapi.DeviceApi;
import com.galdatec.eagleeye.jsapi.DialogApi;
import com.galdatec.eagleeye.jsapi.FolioDataApi;
import com.galdatec.eagleeye.jsapi.JsApiMediator;
import com.galdatec.eagleeye.jsapi.LibraryApi;
import com.galdatec.eagleeye.jsapi.LibraryApiMediator;
import com.galdatec.eagleeye.jsapi.ReadingApi;
import com.galdatec.eagleeye.jsapi.ReadingApiMediator;
import com.galdatec.eagleeye.jsapi.SettingsApi;
import com.galdatec.eagleeye.jsapi.TransactionApi;
import com.galdatec.eagleeye.library.CoverGridView;
import com.galdatec.eagleeye.library.CoverView;
import com.galdatec.eagleeye.library.EntitlementBannerView;
import com.galdatec.eagleeye.library.FolioOpenController;
import com.galdatec.eagleeye.library.HtmlLibraryView;
import com.galdatec.eagleeye.library.PreviewCachingStrategyFactory;
import com.galdatec.eagleeye.library.model.LibraryModel;
import com.galdatec.eagleeye.library.model.LibraryViewModel;
import com.galdatec.eagleeye.library.operation.ArticleParse;
import com.galdatec.eagleeye.library.operation.BaseFolioDownload;
import com.galdatec.eagleeye.library.operation.BaseSectionDownload;
import com.galdatec.eagleeye.library.operation.DownloadManager;
import com.galdatec.eagleeye.library.operation.FolioArchive;
import com.galdatec.eagleeye.library.operation.FolioDownload;
import com.galdatec.eagleeye.library.operation.FolioParse;
import com.galdatec.eagleeye.library.operation.FolioPurchase;
import com.galdatec.eagleeye.library.operation.FolioUpdate;
import com.galdatec.eagleeye.library.operation.GetFolioInfo;
import com.galdatec.eagleeye.library.operation.LibraryUpdate;
import com.galdatec.eagleeye.library.operation.LoadPreview;
import com.galdatec.eagleeye.library.operation.OperationFactory;
import com.galdatec.eagleeye.library.operation.OperationManager;
import com.galdatec.eagleeye.library.operation.PartDownload;
import com.galdatec.eagleeye.library.operation.PersistenceUtils;
import com.galdatec.eagleeye.library.operation.RegisterReceipt;
import com.galdatec.eagleeye.library.operation.SectionDownload;
import com.galdatec.eagleeye.library.operation.SectionUpdate;
import com.galdatec.eagleeye.library.operation.SignIn;
import com.galdatec.eagleeye.library.operation.SignOut;
import com.galdatec.eagleeye.library.operation.StackDownloadManager;
import com.galdatec.eagleeye.library.operation.Subscribe;
import com.galdatec.eagleeye.library.operation.ViewFolio;
import com.galdatec.eagleeye.library.preview.FolioPreviewProvider;
import com.galdatec.eagleeye.library.preview.FolioPreviewProviderDependencyFactory;
import com.galdatec.eagleeye.library.settings.SettingsActivity;
import com.galdatec.eagleeye.library.settings.SettingsFragment;
import com.galdatec.eagleeye.model.Article;
import com.galdatec.eagleeye.model.Folio;
import com.galdatec.eagleeye.model.FolioFactory;
import com.galdatec.eagleeye.model.OtherFolioPart;
import com.galdatec.eagleeye.model.Section;
import com.galdatec.eagleeye.model.Subscription;
import com.galdatec.eagleeye.net.HttpUrlConnectionFactory;
import com.galdatec.eagleeye.pdf.PdfManager;
import com.galdatec.eagleeye.persistence.ApplicationOpenHelper;
import com.galdatec.eagleeye.persistence.ModelObjectCache;
import com.galdatec.eagleeye.persistence.PersistenceManager;
import com.galdatec.eagleeye.persistence.UpgradeHelper;
import com.galdatec.eagleeye.placeholder.SdcardBrowserActivity;
import com.galdatec.eagleeye.purchasing.PurchasingServiceFactory;
import com.galdatec.eagleeye.signal.SignalFactory;
import com.galdatec.eagleeye.signal.collection.SignalingArrayList;
import com.galdatec.eagleeye.signal.collection.SignalingHashMap;
import com.galdatec.eagleeye.utils.ActivityLifecycleService;
import com.galdatec.eagleeye.utils.AlertUtils;
import com.galdatec.eagleeye.utils.BitmapUtils;
import com.galdatec.eagleeye.utils.ConnectivityBroadcastReceiver;
import com.galdatec.eagleeye.utils.DeviceUtils;
import com.galdatec.eagleeye.utils.ExternalIntentHandler;
import com.galdatec.eagleeye.utils.FileUtils;
import com.galdatec.eagleeye.utils.FolioDescriptorUtils;
import com.galdatec.eagleeye.utils.HttpUtils;
import com.galdatec.eagleeye.utils.JsonUtils;
import com.galdatec.eagleeye.utils.MediaUtils;
import com.galdatec.eagleeye.utils.NetworkUtils;
import com.galdatec.eagleeye.utils.NotificationHelper;
import com.galdatec.eagleeye.utils.PreferencesService;
import com.galdatec.eagleeye.utils.RenditionUtils;
import com.galdatec.eagleeye.utils.SharedPreferencesFactory;
import com.galdatec.eagleeye.utils.concurrent.BackgroundExecutor;
import com.galdatec.eagleeye.utils.concurrent.ThreadUtils;
import com.galdatec.eagleeye.utils.factories.ScrollerFactory;
import com.galdatec.eagleeye.utils.factories.StreamFactory;
import com.galdatec.eagleeye.utils.factories.ViewFactory;
import com.galdatec.eagleeye.web.WebViewUtils;
import com.galdatec.eagleeye.webview.DpsAbstractWebView;
import com.galdatec.eagleeye.webview.DpsWebViewClient;
import com.galdatec.eagleeye.webview.DpsWebViewGestureListener;
import com.galdatec.eagleeye.webview.DpsWebViewJavascriptInterface;
import com.galdatec.eagleeye.webview.JavascriptEventToViewerGesture;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import dagger.ObjectGraph;
import dagger.Provides;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Singleton;

/**
 * complete = true makes the graph reject any dependency not satisfiable from this module. library
 * = true stops unused provider methods from being reported. staticInjections names classes whose
 * static fields are filled by a static-injection request. injects lists the entry points that may
 * be passed to inject() or get().
 */
@dagger.Module(
		complete = true, 
		library = true,
		staticInjections = {
				BitmapFactory.class,
				FolioViewUtils.class,
				BaseFolioDownload.class,
				BaseSectionDownload.class,
				FolioArchive.class,
				Article.class,
				Folio.class,
				OtherFolioPart.class,
				Section.class,
				SignalingHashMap.class,
				SignalingArrayList.class,
				Subscription.class,
				ARApp.class
				},
		injects = {
			ActivityLifecycleService.class,
			AlertUtils.class,
			AnalyticsAppStartCloseMonitor.class,
			AnalyticsApi.class,
			AnalyticsFolioController.class,
			AnalyticsOverlayTrackingMonitor.class,
			ApplicationOpenHelper.class,
			Article.class,
			ArticleCacheUtilities.class,
			ArticleContentViewController.class,
			ArticleInfoView.class,
			ArticleParse.class,
			ArticleViewController.class,
			AssetView.class,
			AuthenticationHandler.class,
			AuthenticationHandlerFactory.class,
			AuthProgressDialogFactory.class,
			BackgroundExecutor.class,
			BitmapFactory.class,
			BitmapPool.class,
			BitmapUtils.class,
			ButtonOverlayView.class,
			SettingsService.class,
			ConnectivityBroadcastReceiver.class,
			ContentFactory.class,
			ContentLifecycleDelegateFactory.class,
			ContentViewModel.class,
			CoverGridView.class,
			CoverView.class,
			CrossfadeOverlayView.class,
			CrossfadeView.class,
			CustomVideoControls.class,
			CustomVideoView.class,
			DeviceApi.class,
			ConfigurationApi.class,
			DeviceUtils.class,
			DialogApi.class,
			DirectEntitlementParser.class,
			DirectEntitlementService.class,
			DistributionService.class,
			DpsAbstractWebView.class,
			DpsWebViewClient.class,
			DpsWebViewGestureListener.class,
			DpsWebViewJavascriptInterface.class,
			EntitlementBannerView.class,
			EntitlementService.class,
			EntitlementXmlParser.class,
			ExternalIntentHandler.class,
			FileUtils.class,
			Folio.class,
			FolioActivity.class,
			FolioArchive.class,
			FolioDescriptorUtils.class,
			FolioFactory.class,
			FolioDataApi.class,
			FolioDownload.class,
			FolioOpenController.class,
			FolioParse.class,
			FolioPreviewProvider.class,
			FolioPreviewProviderDependencyFactory.class,
			FolioPurchase.class,
			FolioUpdate.class,
			FolioViewController.class,
			FolioViewModel.class,
			FolioViewUtils.class,
			FolioXmlReader.class,
			GetFolioInfo.class,
			FullscreenVideoActivity.class,
			HtmlLibraryFragment.class,
			HtmlLibraryView.class,
			HtmlAssetView.class,
			HttpUrlConnectionFactory.class,
			HttpUtils.class,
			ImageOverlayView.class,
			ImagePanOverlayView.class,
			ImageSequenceOverlayView.class,
			JavascriptEventToViewerGesture.class,
			JsApiMediator.class,
			JsonUtils.class,
			LibraryActivity.class,
			LibraryApi.class,
			LibraryApiMediator.class,
			LibraryModel.class,
			LibraryUpdate.class,
			LibraryViewModel.class,
			LoadPreview.class,
			MediaPlaybackManager.class,
			MediaUtils.class,
			MemoryManager.class,
			ModelObjectCache.class,
			MultiStateOverlayView.class,
			NativeLibraryFragment.class,
			NavigationController.class,
			NetworkUtils.class,
			NotificationHelper.class,
			OmnitureTracker.class,
			OperationFactory.class,
			OperationManager.class,
			OtherFolioPart.class,
			OverlayActionTasks.OpenLinkActionTask.class,
			OverlayActionTasks.ParallelActionTask.class,
			OverlayBindingActionService.class,
			OverlayStartTracker.class,
			OverlayTracker.class,
			PartDownload.class,
			PdfManager.class,
			PersistenceManager.class,
			PersistenceUtils.class,
			PreviewCachingStrategyFactory.class,
			PreferencesService.class,
			PurchasingServiceFactory.class,
			ReadingApi.class,
			ReadingApiMediator.class,
			RegisterReceipt.class,
			RendererFactory.class,
			RenditionUtils.class,
			ScrollableFrameOverlayView.class,
			ScrollerFactory.class,
			ScrollView2D.class,
			SdcardBrowserActivity.class,
			ViewerSdkService.SdkBinder.class,
			Section.class,
			SectionDownload.class,
			SectionUpdate.class,
			SettingsActivity.class,
			SettingsApi.class,
			SettingsFragment.class,
			SharedPreferencesFactory.class,
			SignalFactory.class,
			SignIn.class,
			SignOut.class,
			InstantDownloadUtils.class,
			InstantViewingUtils.class,
			StackDownloadManager.class,
			StreamFactory.class,
			Subscription.class,
			Subscribe.class,
			TransactionApi.class,
			ThreadUtils.class,
			TocListAdapter.class,
			TocListView.class,
			TocListItemView.class,
			TrackerService.class,
			TrackerServiceUtils.class,
			UpgradeHelper.class,
			VideoOverlayTracker.class,
			VideoOverlayView.class,
			VideoOverlayViewModel.class,
			ViewControllerFactory.class,
			ViewerSdkService.class,
			ViewFactory.class,
			ViewFolio.class,
			WebOverlayView.class,
			WebViewActivity.class,
			WebViewUtils.class
		}
)
public class ApplicationModule {
	
    // The application object that every accessor provider and several singleton providers read;
    // only the one-argument constructor sets it.
    private MainApplication _app;

    // Leaves the application reference unset; a module built this way cannot serve providers that
    // read it.
    public ApplicationModule() { }

    // Keeps the application so that later provider calls can reach its context, resources and
    // graph.
    public ApplicationModule( MainApplication app ) { _app = app; }


    // Returns the application itself rather than an activity, so injected classes get a context
    // that lives as long as the process.
    @Provides Context provideContext() { return _app; }

    // Same object as provideContext, exposed under the Application key for classes that ask for
    // that type.
    @Provides Application provideApplication() { return _app; }

    // Same object again, typed as the concrete application class for callers that need its own
    // methods.
    @Provides MainApplication provideMainApplication() { return _app; }

    // Lets injected code ask for the graph itself; it returns whatever graph the application
    // currently holds.
    @Provides ObjectGraph provideGraph() { return _app.getApplicationGraph(); }

    // Not a singleton, so each request calls getResources() on the application again.
    @Provides Resources provideResources() { return _app.getResources(); }


	// Singleton, so ORMLite's shared helper is fetched and injected only once per graph, and every
	// consumer gets that one instance.
	@Provides @Singleton
	ApplicationOpenHelper providesApplicationOpenHelper( Context appContext ) 
	{
		// Registers the helper class with ORMLite before getHelper, so the helper manager creates
		// ApplicationOpenHelper and not some other class.
		OpenHelperManager.setOpenHelperClass( ApplicationOpenHelper.class );
		
		// ORMLite creates and counts references to the helper; the graph does not construct it.
		ApplicationOpenHelper appOpenHelper = OpenHelperManager.getHelper( appContext, ApplicationOpenHelper.class );
		// Fills the helper's injected fields after the fact, because ORMLite built it. This works
		// only because ApplicationOpenHelper is among the module's injects entries.
		_app.getApplicationGraph().inject( appOpenHelper );
		// The helper is returned already injected, so users never see it with its fields unset.
		return appOpenHelper;
	}
	
	// Binds the DownloadManager interface to StackDownloadManager, created with the application
	// and kept as the single instance for the graph.
	@Provides @Singleton DownloadManager provideDownloadManager()
	{
		return new StackDownloadManager(_app);
	}
	
	// Singleton wrapper around the platform connectivity service.
	@Provides @Singleton ConnectivityManager provideConnectivityManager()
	{
		// Reads the context through the static MainApplication.getAppContext() rather than the
		// field, and casts the result of getSystemService to ConnectivityManager.
		return (ConnectivityManager)MainApplication.getAppContext().getSystemService( Context.CONNECTIVITY_SERVICE );
	}
	
	// Chooses the authentication back end from settings at the first request only; because the
	// result is a singleton, a later change in settings does not switch it.
	@Provides @Singleton AuthenticationProvider provideAuthenticationProvider( SettingsService settingsService )
	{
		// When isAdobeContentViewer() is true, the graph returns DistributionService; otherwise it
		// returns EntitlementService. Both classes are in the injects list, which is what lets
		// get() accept them.
		return ( settingsService.isAdobeContentViewer() 
					? _app.getApplicationGraph().get( DistributionService.class ) 
					: _app.getApplicationGraph().get( EntitlementService.class ) );
	}
	
    // Configures and returns the library's process-wide ImageLoader; @Singleton keeps init from
    // being called again through this graph.
    @Provides @Singleton ImageLoader provideImageLoader()
    {
        // Create global configuration and initialize ImageLoader with this configuration
        Context context = MainApplication.getAppContext();
        
        // Images are cached on disc and not in memory by default, so repeat loads come from files
        // and not from the heap.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
	        .cacheOnDisc( true )
	        .cacheInMemory( false )
	        .build();
        
        // Loader threads run at Thread.NORM_PRIORITY - 2, which is 5 - 2 = 3, below normal so that
        // image work yields to the UI thread.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder( context )
            .threadPriority( Thread.NORM_PRIORITY - 2 )
            .defaultDisplayImageOptions( defaultOptions )
            .discCache( new UnlimitedDiscCache( StorageUtils.getIndividualCacheDirectory( context ), new Md5FileNameGenerator() {
            	// Anonymous MD5 name generator that drops the query string before hashing, so
            	// cached file names depend only on the part of the URI before '?'.
            	public String generate( String imageUri ) 
	            {
	                // Cache file names ignore the query string
	                int queryStart = imageUri.indexOf( "?" );
	                return super.generate( queryStart >= 0 ? imageUri.substring( 0, queryStart ) : imageUri );
	            }}) )
            .tasksProcessingOrder(QueueProcessingType.LIFO)
            .build();
        // LIFO processing, set just above, serves the most recent request first. init acts on the
        // library's global instance, so this configuration applies to every user of
        // ImageLoader.getInstance().
        ImageLoader.getInstance().init( config );
        // Returns the same global instance that init configured, not a separate loader.
        return ImageLoader.getInstance();
    }

    // One pool shared by the whole graph for delayed and repeating work.
    @Provides @Singleton ScheduledExecutorService provideScheduledExecutor()
    {
    	// Six core threads, named through ThreadUtils with the "ScheduledExecutor" prefix so they
    	// can be told apart in thread dumps.
    	return Executors.newScheduledThreadPool( 6, ThreadUtils.getNamedThreadFactory("ScheduledExecutor") );
    }

}
