package com.galdatec.eagleeye.library;

import android.content.Context;
import android.widget.ImageView;

import com.galdatec.eagleeye.MainApplication;
import com.galdatec.eagleeye.foliomodel.Dimension;
import com.galdatec.eagleeye.image.RefCountedBitmap;
import com.galdatec.eagleeye.library.preview.FolioPreviewProvider;
import com.galdatec.eagleeye.library.preview.PreviewDescriptor;
import com.galdatec.eagleeye.library.preview.PreviewLoadPriority;
import com.galdatec.eagleeye.model.Folio;
import com.galdatec.eagleeye.signal.Signal;
import com.galdatec.eagleeye.utils.DeviceUtils;
import com.galdatec.eagleeye.utils.concurrent.ThreadUtils;

import javax.inject.Inject;

/**
 * One cell of the cover grid: the cover of a folio, loaded through the FolioPreviewProvider at
 * the cell's size for the current orientation. A cell without a folio is empty and invisible.
 */
public class CoverView extends ImageView {
    @Inject DeviceUtils _deviceUtils;
    @Inject ThreadUtils _threadUtils;

    private final PreviewLoadPriority.PreviewLoadPriorityGenerator _loadPriorityGenerator;
    private final FolioPreviewProvider _previewProvider;

    private Folio _folio;
    /**
     * The request for the current folio's cover, or null where none is pending or shown. Only
     * touched on the UI thread.
     */
    private FolioPreviewProvider.RequestFuture _future;
    /**
     * The cover being shown; this view holds one reference to it until it shows another.
     */
    private RefCountedBitmap _shownBitmap;

    /**
     * Shows the request's bitmap once it is done, on the UI thread, if the request is still this
     * view's current one; otherwise the bitmap is released unseen.
     */
    private final Signal.Handler<FolioPreviewProvider.RequestFuture> _previewDoneHandler = new Signal.Handler<FolioPreviewProvider.RequestFuture>() {
        @Override
        public void onDispatch(final FolioPreviewProvider.RequestFuture future) {
            if (future.isCancelled()) {
                return;
            }
            final RefCountedBitmap bitmap;
            try {
                bitmap = future.get();
            } catch (Exception e) {
                return;
            }
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (future == _future) {
                        showBitmap(bitmap);
                    } else if (bitmap != null) {
                        bitmap.release();
                    }
                }
            });
        }
    };

    public CoverView(Context context, PreviewLoadPriority.PreviewLoadPriorityGenerator loadPriorityGenerator,
                     FolioPreviewProvider previewProvider) {
        super(context);

        MainApplication.getApplication().getApplicationGraph().inject(this);

        _loadPriorityGenerator = loadPriorityGenerator;
        _previewProvider = previewProvider;
        setScaleType(ScaleType.FIT_CENTER);
        setVisibility(INVISIBLE);
    }

    /**
     * Shows the folio's cover; null empties the cell. Setting the folio already shown keeps its
     * cover and request.
     */
    public void setFolio(Folio folio) {
        if (folio == _folio) {
            return;
        }
        _folio = folio;
        cancelRequest();
        showBitmap(null);

        if (folio == null) {
            setVisibility(INVISIBLE);
        } else {
            setVisibility(VISIBLE);
            requestCover();
        }
    }

    /**
     * Covers take the shape of the previews of their width in the current orientation, so the
     * request matches what the provider prefetches.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Dimension dimensions = PreviewDescriptor.dimensionsForWidth(_deviceUtils.getCurrentOrientation(),
                                                                    MeasureSpec.getSize(widthMeasureSpec));
        setMeasuredDimension(dimensions.width, dimensions.height);
    }

    /**
     * The cover is requested at the cell's size, so a new size asks for it again.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (_folio != null) {
            cancelRequest();
            requestCover();
        }
    }

    /**
     * Submits a request for the current folio's cover, once the cell has a size.
     */
    private void requestCover() {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        PreviewDescriptor descriptor = new PreviewDescriptor(_folio,
                                                             _deviceUtils.getCurrentOrientation(),
                                                             new Dimension(getWidth(), getHeight()));
        _future = _previewProvider.getPreviewFuture(descriptor, _loadPriorityGenerator.nextPriority());
        _future.getDoneSignal().add(_previewDoneHandler);
        _previewProvider.submit(_future);
    }

    private void cancelRequest() {
        if (_future != null) {
            _future.cancel(false);
            _future = null;
        }
    }

    /**
     * Shows the bitmap (null shows nothing) and releases the one shown before.
     */
    private void showBitmap(RefCountedBitmap bitmap) {
        setImageBitmap(bitmap == null ? null : bitmap.getBitmap());
        if (_shownBitmap != null) {
            _shownBitmap.release();
        }
        _shownBitmap = bitmap;
    }
}
