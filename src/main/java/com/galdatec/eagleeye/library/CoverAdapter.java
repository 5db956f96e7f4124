package com.galdatec.eagleeye.library;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.galdatec.eagleeye.library.model.LibraryViewModel;
import com.galdatec.eagleeye.library.preview.FolioPreviewProvider;
import com.galdatec.eagleeye.library.preview.PreviewLoadPriority;
import com.galdatec.eagleeye.model.Folio;
import com.galdatec.eagleeye.signal.Signal;

import java.util.List;

/**
 * An adapter used for providing information for displaying a list of folio
 * covers in a GridView.
 */
public class CoverAdapter extends BaseAdapter implements Filterable {

  private List<Folio> _folioList = null;
  private final Activity _activity;
  private CoverFilter _coverFilter = null;
  /**
   * Each adapter item is a row of _numColumns folios, not a single folio; it stays 1 until the
   * grid view measures.
   */
  private int _numColumns = 1;
  private int _verticalSpacing;
  private int _horizontalSpacing;
  private LibraryViewModel _libraryViewModel;
  private final Signal.Handler<Void> _changeHandler;
  /**
   * One IN_VIEW priority generator shared by every CoverGroup this adapter creates.
   */
  private final PreviewLoadPriority.PreviewLoadPriorityGenerator _loadPriorityGenerator;
  FolioPreviewProvider _previewProvider;

  /**
   * Constructor
   * 
   * @param activity The activity that this adapter is generating a grid view
   *          for.
   * @param folioList A list of the folios that will be displayed in the grid
   *          view.
   */
  public CoverAdapter(final Activity activity, final LibraryViewModel libraryViewModel, FolioPreviewProvider previewProvider,
		  final List<Folio> folioList) {
	_previewProvider = previewProvider;
    _activity = activity;
    _folioList = folioList;
    
    _libraryViewModel = libraryViewModel;
    
    // Listen for the model to change.
    _changeHandler = new Signal.Handler<Void>() {
      @Override
      public void onDispatch(Void value) {
        
        // Update the folio list 
        setFolioList(libraryViewModel.getDisplayableFolios());
      }
    };
    // Whenever the model signals a change, the handler replaces the list with the model's
    // displayable folios.
    libraryViewModel.getChangedSignal().add(_changeHandler);
    
    _loadPriorityGenerator = new PreviewLoadPriority.PreviewLoadPriorityGenerator(PreviewLoadPriority.LoadReason.IN_VIEW);
  }

  /**
   * Call this method to change the number of columns that the GridView is
   * displaying.
   * 
   * @param numColumns The number of columns to change to.
   */
  public void setNumColumns(final int numColumns) {
    // Ignores non-positive and unchanged counts. CoverGridView calls this on every measure pass,
    // so notifying only on a real change avoids needless relayouts.
    if (numColumns > 0 && _numColumns != numColumns) {
      _numColumns = numColumns;
      notifyDataSetChanged();
    }
  }

  /**
   * Defines the amount of spacing there will be between each column and row.
   * @param horizontalSpacing The amount of space between each column.
   * @param verticalSpacing The amount of space between each row.
   */
  public void setSpacing(int horizontalSpacing, int verticalSpacing) {
    // Spacing only reaches CoverGroups created after this call; reused rows keep the spacing they
    // were built with.
    _verticalSpacing = verticalSpacing;
    _horizontalSpacing = horizontalSpacing;
  }

  @Override
  public int getCount() {
    // Rounds up so a partial last row still counts: 7 folios in 3 columns give 3 rows.
    return (int) (_folioList == null ? 0 : Math.ceil((double) _folioList.size()
        / _numColumns));
  }

  @Override
  public int getViewTypeCount() {
    // Every row is a CoverGroup, so one view type is enough.
    return 1;
  }

  @Override
  public Object getItem(int position) {

    // Get the items to render on this row as a subset from the folios.
    int start = position * _numColumns;
    // The last row may be short: with 7 folios in 3 columns, position 2 gives subList(6, 7), a
    // single folio.
    int end = Math.min(start + _numColumns, _folioList.size());
    return (_folioList == null ? null : _folioList.subList(start, end));
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    CoverGroup coverGroup = null;

    // If we are given a CoverGroup and it has the same number of columns as we
    // are requesting then reuse it, otherwise supply a new one.
    if (convertView instanceof CoverGroup
        && ((CoverGroup) convertView).getNumColumns() == _numColumns) {
      // Rows built for a different column count are not reused, because their number of cells
      // would not match.
      coverGroup = (CoverGroup) convertView;
    } else {
      coverGroup = new CoverGroup(_activity, _numColumns, _horizontalSpacing,
          _verticalSpacing, _loadPriorityGenerator, _previewProvider);
    }

    // Render folios for this row.
    for (int i = 0; i < _numColumns; i++) {
      int index = (position * _numColumns) + i;
      CoverView coverView = coverGroup.getCoverView(i);

      if (index < _folioList.size()) {
        // Determine the folio to display in the cell.
        coverView.setFolio(_folioList == null ? null : _folioList.get(index));
      } else {
        // Cells past the end of the list are cleared; with 7 folios in 3 columns, indices 7 and 8
        // on the last row get null.
        coverView.setFolio(null);
      }

    }

    return coverGroup;
  }

  /**
   * A utility method to change the full list of folios displayed in the grid
   * view. This method is not expected to be called to just change the order of
   * the folios, only the content should change. If only the order is expected
   * to change then the filter should be used.
   * 
   * @param newList The list of folios to change to.
   */
  private void setFolioList(final List<Folio> newList) {
	  
	// Ensure we do this on the UI thread; we may not be notified about
	// changes to the model on the UI thread.
	_activity.runOnUiThread(new Runnable() {
		@Override
		public void run() {
			// A null list is ignored and an equal list skips the refresh. List equality depends on
			// order, so a reordered list still counts as a change.
			if (newList != null && !newList.equals(_folioList)) {
				_folioList = newList;
				notifyDataSetChanged();
			}
		}
	});
  }

  @Override
  public Filter getFilter() {
	  
    // Only create the filter if it hasn't been created yet.
    if (_coverFilter == null) {
      // Created on first request and reused for every later one.
      _coverFilter = new CoverFilter();
    }
    
    return _coverFilter;
  }

  /**
   * A filter that refreshes the list of folios through the library view model.
   */
  private class CoverFilter extends Filter {

	  /**
	   * Performs the filtering of the folios list.
	   */
    @Override
    protected FilterResults performFiltering(final CharSequence constraint) {

      // Cause the library view model to update the list of folios it displays.
      _libraryViewModel.updateDisplayableFolios();

      // The constraint is ignored. performFiltering runs on the Filter's worker thread, and the
      // new list comes back through the model's change signal into setFolioList. That path is why
      // setFolioList hops to the UI thread. Returning null leaves publishResults nothing to apply.
      return null;
    }

    /**
     * Performs the publish of the folios list. Since the filtering was
     * performed through the library view model this does nothing.
     */
    @Override
    protected void publishResults(final CharSequence constraint,
        final FilterResults results) {
    }
  }
}
