package com.galdatec.eagleeye.folioview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.galdatec.eagleeye.MainApplication;
import com.galdatec.eagleeye.R;
import com.galdatec.eagleeye.content.ContentFactory;
import com.galdatec.eagleeye.content.MediaPlaybackManager;
import com.galdatec.eagleeye.content.RendererFactory;
import com.galdatec.eagleeye.debug.log.DpsLog;
import com.galdatec.eagleeye.debug.log.DpsLogCategory;
import com.galdatec.eagleeye.foliomodel.SupportedOrientations;
import com.galdatec.eagleeye.foliomodel.parser.FolioReaderException;
import com.galdatec.eagleeye.foliomodel.parser.FolioXmlReader;
import com.galdatec.eagleeye.folioview.controller.FolioViewController;
import com.galdatec.eagleeye.folioview.controller.HudViewController;
import com.galdatec.eagleeye.folioview.controller.NavigationController;
import com.galdatec.eagleeye.folioview.controller.ViewControllerFactory;
import com.galdatec.eagleeye.folioview.gesture.FolioViewGestureDetector;
import com.galdatec.eagleeye.folioview.gesture.FolioViewGestureListener;
import com.galdatec.eagleeye.folioview.model.FolioViewModel;
import com.galdatec.eagleeye.folioview.view.FolioDrawerLayout;
import com.galdatec.eagleeye.image.BitmapFactory;
import com.galdatec.eagleeye.image.BitmapPool;
import com.galdatec.eagleeye.library.model.LibraryModel;
import com.galdatec.eagleeye.library.operation.FolioParse;
import com.galdatec.eagleeye.library.operation.Operation;
import com.galdatec.eagleeye.library.operation.OperationFactory;
import com.galdatec.eagleeye.model.Article;
import com.galdatec.eagleeye.model.ContentImpl;
import com.galdatec.eagleeye.model.Folio;
import com.galdatec.eagleeye.model.Orientation;
import com.galdatec.eagleeye.model.ScrollPosition;
import com.galdatec.eagleeye.pdf.PdfManager;
import com.galdatec.eagleeye.persistence.PersistenceManager;
import com.galdatec.eagleeye.signal.Signal;
import com.galdatec.eagleeye.utils.DeviceUtils;
import com.galdatec.eagleeye.utils.DpsActivity;
import com.galdatec.eagleeye.utils.ModificationKey;
import com.galdatec.eagleeye.utils.concurrent.BackgroundExecutor;
import com.galdatec.eagleeye.utils.concurrent.ThreadUtils;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.sql.SQLException;

import javax.inject.Inject;

public class FolioActivity extends DpsActivity {

    @Inject
    BackgroundExecutor _executor;

    @Inject
    LibraryModel _libraryModel;

    @Inject
    OperationFactory _operationFactory;

    @Inject
    FolioViewModel _viewModel;

    @Inject
    ContentFactory _contentFactory;

    @Inject
    RendererFactory _rendererFactory;

    @Inject
    BitmapFactory _bitmapFactory;

    @Inject
    BitmapPool _bitmapPool;

    @Inject
    PdfManager _pdfManager;

    @Inject
    MediaPlaybackManager _mediaPlaybackManager;

    @Inject
    PersistenceManager _persistenceManager;

    @Inject
    ThreadUtils _threadUtils;


    private MenuItem _backButton = null;

    private FolioViewController _folioViewController;

    private FolioDrawerLayout _contentView = null;

    @Inject
    FolioViewGestureDetector _gestureDetector;

    @Inject
    FolioViewGestureListener _gestureListener;

    @Inject
    ViewControllerFactory _controllerFactory;

    @Inject
    NavigationController _navigationController;

    private HudViewController _hudController;

    @Inject
    FolioXmlReader _folioXmlReader;

    @Inject
    DeviceUtils _deviceUtils;

    private FolioParse _folioParseOperation;

    /**
     * Guards _folioParseOperation, which onCreate and onDestroy set and clear and the parse
     * completion handler also clears.
     */
    private final Object _folioParseOperationLock = new Object();

    /**
     * Completion handler for the lazy parse, registered with addOnce so it fires once per
     * operation. It may be dispatched off the UI thread, so errors go through postParseError,
     * which finishes the Activity on the UI thread.
     */
    private final Signal.Handler<Operation<FolioParse.Progress>> _folioParseHandler = new Signal.Handler<Operation<FolioParse.Progress>>() {
        @Override
        public void onDispatch(Operation<FolioParse.Progress> operation) {
            String folioId = null;
            // Clear the reference under the lock so onDestroy does not cancel an operation that
            // has already finished.
            synchronized (_folioParseOperationLock) {
                if (_folioParseOperation != null) {
                    folioId = _folioParseOperation.getFolioId();
                }
                _folioParseOperation = null;
            }

            DpsLog.d(DpsLogCategory.FOLIO_VIEW,
                    "Lazy parse of %s completed!",
                    (null == folioId ? "<unknown>" : folioId));

            // if the parse came back with an exception, tell the user and close the folio
            Throwable t = operation.getThrowable();
            if (null != t) {
                postParseError(t);
            }
        }
    };


    
    /**
     * Tracks whether the Activity has to rotate to the folio's required orientation before its views are set up.
     */
    private boolean _activityNeedsRotation = false;

    public FolioActivity() {
        super();

        // Android instantiates the Activity itself, so the fields are injected here and are
        // available before onCreate.
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle intentExtras = getIntent().getExtras();
        Folio newFolio = getFolioFromExtras(intentExtras);

        if (newFolio == null || !newFolio.isViewable()) {
            DpsLog.e(DpsLogCategory.FOLIO_VIEW, "Failed to load a folio from the Activity extras");

            finish();
            return;
        }

        // set up the model and the hud controller before any of the folio UI gets inflated
        _viewModel.setCurrentFolio(newFolio);
        // The hud controller is created before the orientation checks so it exists even when
        // onCreate returns early below; onResume, onWindowFocusChanged and toggleToc use it
        // without a null check.
        _hudController = _controllerFactory.createHudViewController(this, newFolio);
        _hudController.hideHud();

        SupportedOrientations requiredOrientation = 
                _viewModel.getOrientationToRequest();
        
        // NONE means no orientation can be requested for this folio, so it is refused with a
        // toast.
        if (requiredOrientation == SupportedOrientations.NONE) {
            DpsLog.toast(DpsLogCategory.FOLIO_VIEW,
                    getString(R.string.error_folio_cannot_be_opened));
            finish();
            return;
        }
        
        Orientation currentOrientation = _deviceUtils.getCurrentOrientation();

        // Only single-orientation folios can need rotation. For example, PORTRAIT_ONLY on a
        // landscape device sets the flag; any other supported value leaves it false.
        if (requiredOrientation == SupportedOrientations.PORTRAIT_ONLY) {
            _activityNeedsRotation = currentOrientation == Orientation.LANDSCAPE;
        } else if (requiredOrientation == SupportedOrientations.LANDSCAPE_ONLY) {
            _activityNeedsRotation = currentOrientation == Orientation.PORTRAIT;
        }

        _deviceUtils.setRequestedOrientation(this, requiredOrientation, true);

        // If the Activity is misoriented, skip the layout and view model setup
        // here, since width/height would be mismatched; it happens once the
        // Activity comes back in the requested orientation.
        if (_activityNeedsRotation) {
            // The view model's orientation is not set on this path, so once the device turns,
            // shouldRecreate sees a mismatch (as long as the device reports an orientation) and
            // the Activity is rebuilt in the new orientation.
            return;
        }

        // The volume keys control the media stream while this Activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // now we tell the model the folio that is currently loaded (and then start getting BACK button save position signals)
        _navigationController.setCurrentFolio(newFolio);
        _navigationController.getNewPositionSavedSignal().add(_backStackSavedHandler);
        _navigationController.getNavigatedBackSignal().add(_navigatedBackHandler);

        // now get the view controller (after the model has a folio for it to lay out pages for)
        _folioViewController = _controllerFactory.createFolioController(newFolio, this);

        // and finally we set the primary content view to be the top-most controller's view
        _contentView = (FolioDrawerLayout) _folioViewController.getView();
        setContentView(_contentView);

        // Records the orientation this layout was built for; shouldRecreate compares it with the
        // device to decide on a rebuild.
        _viewModel.setCurrentOrientation(currentOrientation);

        // set up touch gesture singletons
        _gestureListener.setRoot(_contentView);
        // Gets single taps that nothing else consumed: the soft keyboard is hidden, focus is
        // cleared and the hud is toggled. Double taps are not consumed here.
        _gestureListener.setUnhandledOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                InputMethodManager imm = (InputMethodManager) FolioActivity.this
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                // With no view holding focus there is no keyboard to hide and no focus to clear.
                View focus = FolioActivity.this.getCurrentFocus();
                if (focus != null) {
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                    focus.clearFocus();
                }
                if (null != _hudController) {
                    if (_hudController.hudIsVisible()) {
                        _hudController.hideHud();
                    } else {
                        _hudController.showHud();
                    }
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return false;
            }
        });

        // next we kick off the lazy-load operation to get a full version of this folio parsed

        String folioId = newFolio.getId();

        // The focus article for the parse. BEGINNING means the first article in reading order,
        // which is the last index for right-bound folios: 12 articles gives 11. An empty article
        // list gives -1 in that case.
        int focusIndex;
        if (newFolio.getScrollPosition().equals(ScrollPosition.BEGINNING)) {
            if (newFolio.isRightBinding()) {
                focusIndex = newFolio.getArticles().size() - 1;
            } else {
                focusIndex = 0;
            }
        } else {
            focusIndex = newFolio.getScrollPosition().getFocusIndex();
        }

        // Cancel any parse still held, then register the completion handler with addOnce before
        // start so a fast finish cannot be missed. Starting inside the lock means the handler,
        // which clears the field under the same lock, waits until the field is assigned.
        synchronized (_folioParseOperationLock) {
            if (null != _folioParseOperation) {
                _folioParseOperation.cancel();
                _folioParseOperation = null;
            }

            _folioParseOperation = _operationFactory.createFolioParse(
                newFolio, focusIndex);
            _folioParseOperation.getWorkDoneSignal().addOnce(_folioParseHandler);

            DpsLog.d(DpsLogCategory.FOLIO_VIEW,
                "Kicking off lazy parse of %s...", folioId);

            try {
                // A DoubleStartException is only logged; the Activity stays open without the lazy
                // parse.
                _folioParseOperation.start(_executor);
            } catch (Operation.DoubleStartException e) {
                DpsLog.e(DpsLogCategory.FOLIO_VIEW, e);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        _hudController.hideHud();

        // Covers rotations that happened while the Activity was paused.
        if (shouldRecreate()) {
            recreateActivity();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that the views did not consume go to the shared gesture detector.
        return _gestureDetector.onTouchEvent(event);
    }

    /**
     * Gets the folio named by the extras, or inflates one from data on a path in Folio.xml format
     * @param intentExtras the extras describing the folio to load
     * @return the folio, or null if the bundle was null or the folio could not be loaded
     */
    private Folio getFolioFromExtras(Bundle intentExtras) {
        Folio folio = null;

        if (null == intentExtras) {
            DpsLog.e(DpsLogCategory.FOLIO_CONTROLLER,
                    "Bundle extras are null. Arguments are required to start the folio activity");
            return null;
        }

        // A folioId takes precedence; folio_dir and the scheme and manifest extras are read only
        // when it is absent.
        String folioId = intentExtras.getString("folioId");

        if (folioId != null) {
            // A folio ID was provided, so we just retrieve an instantiated
            // Folio from LibraryModel and use that.
            folio = _libraryModel.getFolios().get(folioId);
        } else {
            // No folio ID was provided, so we do some lower level
            // gymnastics to get and read the folio XML.

            Object folioPath = intentExtras.get("folio_dir");

            if (folioPath == null) {
                DpsLog.e(DpsLogCategory.FOLIO_CONTROLLER,
                        "Folio root directory was null");
            } else {

                Object schemeObj = intentExtras.get("folio_scheme");
                String scheme = "file";
                if (schemeObj instanceof String) {
                    scheme = (String) schemeObj;
                }

                Object manifestObj = intentExtras.get("folio_manifest");
                String manifest = "Folio.xml";
                if (manifestObj instanceof String) {
                    manifest = (String) manifestObj;
                }

                Uri root;
                if (folioPath instanceof Uri) {
                    root = (Uri) folioPath;
                } else {
                    root = Uri.parse(scheme + "://" + folioPath.toString());
                }

                Uri folioXmlUri = Uri.withAppendedPath(root, manifest);

                try {
                    InputStream folioXmlInputStream = getApplicationContext()
                            .getContentResolver().openInputStream(folioXmlUri);

                    folio = _folioXmlReader.readTopLevelFolioXml(
                            folioXmlInputStream, root);

                    // this is a transient folio, so mark it and its parts
                    // as installed and viewable
                    try {
                        // The install and viewable setters take the ModificationKey held in
                        // ContentImpl's private field, read here by reflection. Any failure in
                        // this block discards the folio.
                        Field key = ContentImpl.class
                                .getDeclaredField("modificationKey");
                        key.setAccessible(true);
                        ModificationKey mk = (ModificationKey) key
                                .get(folio);

                        folio.setInstalled(mk, true);
                        folio.setViewable(mk, true);

                        // Parts are only marked installed; viewable is set on the folio alone.
                        for (String partId : folio.getPartsMap().keySet()) {
                            folio.getPartsMap().get(partId)
                                    .setInstalled(mk, true);
                        }
                    } catch (Exception e) {
                        DpsLog.e(DpsLogCategory.FOLIO_VIEW, e);
                        folio = null;
                    }
                } catch (FolioReaderException e) {
                    // The folio could not be read; no folio is returned.
                } catch (FileNotFoundException e) {
                    // For some reason, the Uri was not found.  There is no
                    // possible recovery here.
                    DpsLog.e(DpsLogCategory.FOLIO_VIEW, e);
                    folio = null;
                }

            }
        }

        return folio;
    }


    /**
     * Hides the status bar whenever the window gains focus while the hud isn't visible.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && ! _hudController.hudIsVisible()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The folio is captured now and persisted on the background executor, so the database
        // write stays off the UI thread and later view model changes do not affect which folio is
        // saved.
        final Folio folio = _viewModel.getCurrentFolio();

        if (folio != null) {
            _executor.execute(new Runnable() {
                @Override
                public void run() {
                    DpsLog.d(DpsLogCategory.FOLIO_VIEWMODEL,
                            "Persisting folio model for folio view: id = %s",
                            folio.getId());
                    try {
                        folio.persist();
                    } catch (SQLException e) {
                        DpsLog.e(DpsLogCategory.DATABASE, e);
                    }
                }
            });
        }

    }


    /**
     * Releases resources held by the injected services.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only release resources if the Activity is finishing or changing its configuration.
        if (!isFinishing() && !isChangingConfigurations()) {
            return;
        }

        // cancel any lazy load in progress
        synchronized (_folioParseOperationLock) {
            if (null != _folioParseOperation) {
                _folioParseOperation.cancel();
                _folioParseOperation = null;
            }
        }

        if (_folioViewController != null) {
            _folioViewController.onDestroy();
            _folioViewController = null;
        }

        _rendererFactory.releaseResources();
        _bitmapFactory.releaseResources(false);


        // Cleared so the next FolioActivity starts with no folio or orientation held over from
        // this one.
        _viewModel.setCurrentFolio(null);
        _viewModel.setCurrentOrientation(null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The menu is built only once the folio controller exists, so it is absent on the
        // misoriented or failed pass.
        if (null != _folioViewController) {
            MenuInflater menuInflater = getMenuInflater();

            menuInflater.inflate(R.menu.folio, menu);

            menu.removeItem(R.id.folio_about);
            _backButton = menu.findItem(R.id.folio_back);
            _backButton.setVisible(_navigationController.canGoToPreviousReadingPosition());
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                _navigationController.gotoLibrary();
                break;

            case R.id.folio_back:
                _navigationController.goToLastSavedPosition();
                break;

            case R.id.folio_show_toc:
                toggleToc();
                break;

            case R.id.folio_about:
                showAboutDialog();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        DpsLog.d(DpsLogCategory.ACTIVITY, "%s@%s - onNewIntent()", getClass().getSimpleName(),
                Integer.toHexString(hashCode()));

        Bundle intentExtras = intent.getExtras();

        Folio newFolio = getFolioFromExtras(intentExtras);

        boolean isResetActivity = intentExtras != null && intentExtras.getBoolean("isResetActivity");

        // Rebuilds only for a different folio instance (compared by reference) or an explicit
        // reset. setIntent makes the recreated onCreate read these extras.
        if ( (newFolio != null && newFolio != _viewModel.getCurrentFolio()) || isResetActivity) {

            setIntent(intent);

            recreate();
        }
    }

    /**
     * does what it says on the tin - tells the user that the folio could not parse
     * @param t the throwable to cause the folio to fail (unused at the moment)
     */
    private void postParseError(final Throwable t) {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                DpsLog.toast(DpsLogCategory.FOLIO_VIEW,
                        getString(R.string.error_folio_cannot_be_opened));
                finish();
            }

        });
    }

    /**
     * Recreates the Activity if the device orientation no longer matches the displayed folio's orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        DpsLog.d(DpsLogCategory.ACTIVITY, "%s@%s - onConfigurationChanged()", getClass().getSimpleName(),
                Integer.toHexString(hashCode()));
        super.onConfigurationChanged(newConfig);
        // For example, after a rotation to the orientation requested in onCreate.
        if (shouldRecreate()) {
            recreateActivity();
        }
    }

    /**
     * Shows or hides the toc when the menu key is pressed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;

        // The menu key toggles the TOC instead of opening the options menu.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            toggleToc();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    /**
     * Shows the back button on the main action bar whenever a new position is saved in the nav controller's back history
     */
    private final Signal.Handler<Void> _backStackSavedHandler = new Signal.Handler<Void>() {
        @Override
        public void onDispatch(Void p) {
            // The signal may fire off the UI thread, so the menu item is changed on the UI thread.
            // _backButton stays null until the options menu is created.
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (_backButton != null && !_backButton.isVisible()) {
                        _backButton.setVisible(true);
                    }
                }
            });
        }
    };

    /**
     * If we've navigated back and it is the earliest state in the stack, make the go back button invisible again, then restart the hud timer.
     */
    private final Signal.Handler<Void> _navigatedBackHandler = new Signal.Handler<Void>() {
        @Override
        public void onDispatch(Void p) {
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // _backButton stays null until the options menu is created.
                    if (_backButton != null && !_navigationController.canGoToPreviousReadingPosition()) {
                        _backButton.setVisible(false);
                    }
                    _hudController.startHudTimer();
                }
            });
        }
    };

    /**
     * Toggles display of the TOC
     */
    private void toggleToc() {
        if (_contentView != null) {
            // The TOC is the left drawer; the hud is hidden even when there is no content view.
            if (_contentView.isDrawerOpen(Gravity.LEFT)) {
                _contentView.closeDrawer(Gravity.LEFT);
            } else {
                _contentView.openDrawer(Gravity.LEFT);
            }
        }
        // hide the hud
        _hudController.hideHud();
    }

    /**
     * Creates a debug dialog with all sorts of infos about articles n stuff
     */
    private void showAboutDialog() {
        Folio currentFolio = _viewModel.getCurrentFolio();
        if (currentFolio != null) {
            // add folio local storage id to about dialog
            String dialogMessage = "Folio ID: " + currentFolio.getLocalStorageId() + "\n";
            // add article id to about dialog
            Article focusArticle = currentFolio.getArticles().get(
                    currentFolio.getScrollPosition().getFocusIndex());
            dialogMessage += "Article ID: " + focusArticle.getLocalStorageId();
            Activity currentActivity = MainApplication.getCurrentActivity();
            if (currentActivity != null) {
                new AlertDialog.Builder(currentActivity).setMessage(dialogMessage)
                        .setPositiveButton(R.string.dialog_cancel, null).show();
            } else {
                DpsLog.e(DpsLogCategory.ACTIVITY, "Cannot show about dialog because the currentActivity is null");
            }
        }
    }

    /**
     * Checks whether the orientation of the displayed folio matches the device's current orientation.
     *
     * @return true if the orientations match, false otherwise
     */
    private boolean isDisplayedFolioOrientationMatchDeviceOrientation() {
        Orientation activityOrientation = _viewModel.getCurrentOrientation();
        Orientation deviceOrientation = _deviceUtils.getCurrentOrientation();
        return deviceOrientation == activityOrientation;
    }

    /**
     * Checks for the conditions that indicate it's time to recreate the activity.
     *
     * @return true if the activity should be recreated, false otherwise
     */
    private boolean shouldRecreate() {
        // Recreate if the screen is on (otherwise, orientation will not change
        // anyways) and there is a mismatch between the Activity's current
        // orientation and the device's current orientation
        return ((PowerManager) getSystemService(Context.POWER_SERVICE)).isScreenOn() && !isDisplayedFolioOrientationMatchDeviceOrientation();
    }

    /**
     * Recreates the Activity.  This method must be called when a mismatch is detected between the Activity's stored orientation and the current device
     * orientation.
     */
    private void recreateActivity() {
        // Try to recreate the activity the next time the UI thread checks for messages.  We do this so the device can finish rotating before the activity
        // is reloaded.
        _threadUtils.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                recreate();
            }
        }, 1, false);
    }
}
