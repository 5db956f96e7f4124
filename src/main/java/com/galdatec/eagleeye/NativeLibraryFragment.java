package com.galdatec.eagleeye;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdatec.eagleeye.library.CoverAdapter;
import com.galdatec.eagleeye.library.CoverGridView;
import com.galdatec.eagleeye.library.CoverGroup;
import com.galdatec.eagleeye.library.model.LibraryViewModel;
import com.galdatec.eagleeye.library.preview.FolioPreviewProvider;
import com.galdatec.eagleeye.model.Folio;
import com.galdatec.eagleeye.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The native library: a grid of the covers of the library's folios.
 */
public class NativeLibraryFragment extends Fragment {

    @Inject LibraryViewModel _libraryViewModel;
    @Inject FolioPreviewProvider _folioPreviewProvider;
    @Inject DeviceUtils _deviceUtils;

    private CoverGridView _coverGridView;

    /**
     * Tells the preview provider what to cache. Posted from onResume, so it runs once the grid
     * has been laid out and its rows give the covers' width.
     */
    private final Runnable _startCaching = new Runnable() {
        @Override
        public void run() {
            List<Folio> folios = _libraryViewModel.getDisplayableFolios();

            _folioPreviewProvider.setHighPriorityPrefetchingOrientation(_deviceUtils.getCurrentOrientation());
            int coverWidth = getCoverWidth();
            if (coverWidth > 0) {
                _folioPreviewProvider.setPortraitWidthToCache(coverWidth);
            }
            // The provider keeps the lists it is given, so each gets its own copy.
            _folioPreviewProvider.setFoliosToCacheInMemory(new ArrayList<Folio>(folios));
            _folioPreviewProvider.setFoliosToCacheOnDisk(new ArrayList<Folio>(folios));
        }
    };

    public NativeLibraryFragment() {
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ee_library_native, container, false);

        _coverGridView = (CoverGridView) view.findViewById(R.id.coverGridView);
        _coverGridView.setAdapter(new CoverAdapter(getActivity(),
                                                   _libraryViewModel,
                                                   _folioPreviewProvider,
                                                   _libraryViewModel.getDisplayableFolios()));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        _coverGridView.post(_startCaching);
    }

    @Override
    public void onPause() {
        super.onPause();

        _coverGridView.removeCallbacks(_startCaching);
        _folioPreviewProvider.stopCachingAndClearMemoryCache();
    }

    /**
     * @return the width of the covers in the grid's rows, or 0 while there is no row
     */
    private int getCoverWidth() {
        for (int i = 0; i < _coverGridView.getChildCount(); i++) {
            View child = _coverGridView.getChildAt(i);
            if (child instanceof CoverGroup) {
                return ((CoverGroup) child).getCoverView(0).getWidth();
            }
        }
        return 0;
    }
}
