package com.galdatec.eagleeye.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.galdatec.eagleeye.MainApplication;
import com.galdatec.eagleeye.R;
import com.galdatec.eagleeye.configuration.SettingsService;
import com.galdatec.eagleeye.library.model.LibraryModel;
import com.galdatec.eagleeye.model.Orientation;
import com.galdatec.eagleeye.model.PropertyChange;
import com.galdatec.eagleeye.signal.Signal;
import com.galdatec.eagleeye.utils.AssetUtils;
import com.galdatec.eagleeye.utils.DeviceUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * ListView whose rows come from a CoverAdapter. It picks the column count from its measured width
 * and can show an entitlement banner as a header.
 */
public class CoverGridView extends ListView {

	private int _verticalSpacing = 0;
	private int _horizontalSpacing = 0;
	private CoverAdapter _adapter;
	@Inject
	DeviceUtils _deviceUtils;
	@Inject
	SettingsService _settingsService;
	@Inject
	LibraryModel _libraryModel;
	@Inject
	AssetUtils _assetUtils;

	private EntitlementBannerView _entitlementBanner;
	/**
	 * Boxed so an unset setting stays null, which canShowEntitlementBanner treats as not auto
	 * hiding.
	 */
	private Boolean _bannerAutoHide;
	private boolean _bannerAvailable = false;
	private AttributeSet _attrs;
	private Context _context;

	/** DPI multiplier relative to the 160 dpi reference density */
	private float _dpiMultiplier;

	public CoverGridView(Context context, AttributeSet attrs) {
		super(context, attrs);

		((MainApplication) context.getApplicationContext()).getApplicationGraph().inject(this);

		// Injection must happen before this point, because processAttributes reads
		// _settingsService and _assetUtils.
		_context = context;
		_attrs = attrs;
		processAttributes();

		// Pixels per dp horizontally; for example, an xdpi of 320 gives 2.0.
		_dpiMultiplier = getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT;

		_libraryModel.getChangedSignal().add(_changeHandler);
	}

	public CoverGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		((MainApplication) context.getApplicationContext()).getApplicationGraph().inject(this);

		_context = context;
		_attrs = attrs;
		processAttributes();

		_dpiMultiplier = getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT;

		_libraryModel.getChangedSignal().add(_changeHandler);
	}

	/**
	 * The change signal handler for the library model. It will update the visibility of the
	 * entitlement banner if necessary.
	 */
	private final Signal.Handler<List<PropertyChange<LibraryModel>>> _changeHandler = new Signal.Handler<List<PropertyChange<LibraryModel>>>() {

		@Override
		public void onDispatch(List<PropertyChange<LibraryModel>> changes) {

			// Depending on what has changed we may need to update the visibility of the entitlement
			// banner.
			for (PropertyChange<LibraryModel> change : changes) {
				// Only sign-in changes can alter whether the banner should show.
				if (change.getPropertyName().equals("isSignedIn")) {

					// If the state currently does not match, then update it appropriately.
					if (canShowEntitlementBanner() != isShowingEntitlementBanner()) {
						// Posted to the view's thread because the signal may fire elsewhere; the
						// runnable sets the visibility that the sign-in state asks for when it runs,
						// so changes that arrive before it leave the banner right.
						post(new Runnable() {

							@Override
							public void run() {
								if (!canShowEntitlementBanner()) {
									_entitlementBanner.setVisibility(View.GONE);
								} else {
									_entitlementBanner.setVisibility(View.VISIBLE);
								}
							}
						});
					}
				}
			}
		}
	};

	private void processAttributes() {

		// Read once at construction; later changes to the setting are not picked up.
		_bannerAutoHide = _settingsService.getBoolean("AutoHideEntitlementBanner");
		_bannerAvailable = _assetUtils.evaluateBannerAvailability();

		TypedArray attributes = _context.obtainStyledAttributes(_attrs, R.styleable.CoverGridView);
		// Spacing is read before addHeaders, which sizes the spacer header from _verticalSpacing.
		_horizontalSpacing = attributes.getDimensionPixelOffset(R.styleable.CoverGridView_android_horizontalSpacing, 0);
		_verticalSpacing = attributes.getDimensionPixelOffset(R.styleable.CoverGridView_android_verticalSpacing, 0);

		// Headers are added in the constructor, before any setAdapter call, as older ListView
		// versions require.
		addHeaders();

		attributes.recycle();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {

		// Adapters other than CoverAdapter are ignored and never reach the list.
		if (adapter instanceof CoverAdapter) {
			((CoverAdapter) adapter).setSpacing(_horizontalSpacing, _verticalSpacing);
			// Spacing is pushed before super.setAdapter so the first rows are built with it.
			super.setAdapter(adapter);
			_adapter = (CoverAdapter) adapter;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Example: 1080 px at a 2.0 multiplier is 540 dp, which gives 3 columns in portrait and 4
		// in landscape.
		float dp_width = getMeasuredWidth() / _dpiMultiplier;

		if (_adapter != null) {
			// Portrait uses 1 to 4 columns; landscape uses 2 to 6, with its own thresholds.
			if (_deviceUtils.getCurrentOrientation() == Orientation.PORTRAIT) {
				if (dp_width < 300.0f)
					_adapter.setNumColumns(1);
				else if (dp_width < 512.0f)
					_adapter.setNumColumns(2);
				else if (dp_width < 1024.0f)
					_adapter.setNumColumns(3);
				else
					_adapter.setNumColumns(4);
			} else {
				if (dp_width < 400.0f)
					_adapter.setNumColumns(2);
				else if (dp_width < 500.0f)
					_adapter.setNumColumns(3);
				else if (dp_width < 700.0f)
					_adapter.setNumColumns(4);
				else if (dp_width < 1024.0f)
					_adapter.setNumColumns(5);
				else
					_adapter.setNumColumns(6);
			}
		}
	}

	/**
	 * Add the headers to this list view.
	 */
	private void addHeaders() {

		// The banner is added first, so it sits above the spacer.
		addEntitlementBanner();

		View spaceView = new View(getContext());
		// The spacer's height matches the row spacing, so the first row has the same gap above it
		// as between rows.
		spaceView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, _verticalSpacing));
		addHeaderView(spaceView);
	}

	/**
	 * Add the entitlement banner if it is configured for this build.
	 */
	private void addEntitlementBanner() {

		// If configured add the entitlement banner.
		if (entitlementBannerConfigured()) {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			View bannerContainerView = inflater.inflate(R.layout.ee_entitlement_banner, null);
			_entitlementBanner = (EntitlementBannerView) bannerContainerView.findViewById(R.id.entitlement_banner);
			// Starts hidden and is shown only if currently allowed; later sign-in changes go
			// through _changeHandler.
			_entitlementBanner.setVisibility(GONE);

			addHeaderView(bannerContainerView);

			// Set the visibility of the banner.
			if (canShowEntitlementBanner()) {
				_entitlementBanner.setVisibility(VISIBLE);
			}
		}
	}

	/**
	 * Tests if the entitlement banner can be shown. It is not shown if it is not configured or
	 * if the user is signed in and the user has decided to auto hide.
	 *
	 * @return True if the entitlement banner can be displayed, false otherwise.
	 */
	private boolean canShowEntitlementBanner() {
		// Shown when signed out, or when auto hide is off or unset.
		return entitlementBannerConfigured() && (!_libraryModel.isSignedIn() || _bannerAutoHide == null || !_bannerAutoHide);
	}

	/**
	 * Tests if the entitlement banner has been added for the application.
	 *
	 * @return True if the entitlement banner has been added for the application, false otherwise.
	 */
	private boolean entitlementBannerConfigured() {
		return _bannerAvailable && !_settingsService.isAdobeContentViewer();
	}

	/**
	 * Tests if the entitlement banner is being shown.
	 *
	 * @return True if the entitlement banner is being shown, false otherwise.
	 */
	private boolean isShowingEntitlementBanner() {
		// The configured check comes first because _entitlementBanner is only inflated when the
		// banner is configured.
		return entitlementBannerConfigured() && _entitlementBanner.getVisibility() != View.GONE;
	}
}
