/*
 * Tests the library's cover grid. Folios saved to the database or put into the library model show
 * up as visible cover cells. The number of columns per row follows the grid's width in dp and the
 * screen orientation. The helpers start a LibraryActivity, reach the CoverAdapter behind the
 * header wrapper, and force a layout at a chosen size before counting columns or visible cells.
 */
package com.galdatec.eagleeye.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.Filter;
import android.widget.HeaderViewListAdapter;

import com.galdatec.eagleeye.LibraryActivity;
import com.galdatec.eagleeye.MainApplication;
import com.galdatec.eagleeye.R;
import com.galdatec.eagleeye.foliomodel.SupportedOrientations;
import com.galdatec.eagleeye.library.model.LibraryModel;
import com.galdatec.eagleeye.model.Folio;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class CoverGridTest {
    /**
     * The database helper is process-wide; each test's app gets its own.
     */
    @After
    public void releaseDatabase() {
        OpenHelperManager.releaseHelper();
    }

    @Test
    public void theGridShowsTheSavedFoliosAndRefreshes() throws Exception {
        for (int i = 1; i <= 3; i++) {
            // The folios are persisted before the activity starts, so the library loads them on
            // startup.
            folio("folio" + i).persist();
        }
        CoverGridView grid = startLibrary();
        assertEquals(3, shownCovers(grid));

        // Saving a fourth folio refreshes the grid through the library's signals.
        folio("folio4").persist();
        // No reload is asked for: persisting the folio is enough for the grid to show it.
        assertEquals(4, shownCovers(grid));

        // A folio that reached the library unsignalled shows once the adapter's filter runs.
        Folio fifth = folio("folio5");
        // Putting the folio straight into the model's map sends no signal, so the grid still shows
        // 4 until the filter runs.
        MainApplication.getApplication().getApplicationGraph().get(LibraryModel.class).getFolios().put("folio5", fifth);
        assertEquals(4, shownCovers(grid));
        final AtomicBoolean filtered = new AtomicBoolean();
        // A null constraint reruns the filter over the model's current folios. It completes off
        // the main thread and publishes through the main looper.
        adapter(grid).getFilter().filter(null, new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int count) {
                filtered.set(true);
            }
        });
        // This waits at most 100 × 20 ms = 2 s, running the main looper each time so the filter's
        // result is published.
        for (int i = 0; i < 100 && !filtered.get(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(5, shownCovers(grid));
    }

    @Test
    public void columnsFollowTheGridsWidthAndOrientation() throws Exception {
        folio("folio1").persist();
        CoverGridView grid = startLibrary();

        // Each pair is a width in dp and the expected column count. Portrait switches at 300, 512
        // and 1024 dp; landscape at 400, 500, 700 and 1024 dp, with one column more at each step.
        int[][] portrait = {{299, 1}, {300, 2}, {511, 2}, {512, 3}, {1023, 3}, {1024, 4}};
        int[][] landscape = {{399, 2}, {400, 3}, {500, 4}, {699, 4}, {700, 5}, {1024, 6}};
        for (int[] dpAndColumns : portrait) {
            assertEquals("portrait " + dpAndColumns[0] + "dp", dpAndColumns[1], columnsAt(grid, dpAndColumns[0]));
        }
        // Adding the land qualifier switches the resources to landscape, where the same widths
        // give more columns.
        RuntimeEnvironment.setQualifiers("+land");
        for (int[] dpAndColumns : landscape) {
            assertEquals("landscape " + dpAndColumns[0] + "dp", dpAndColumns[1], columnsAt(grid, dpAndColumns[0]));
        }
    }

    /**
     * Each id gives a distinct folio, so saving one adds a new cell.
     */
    private static Folio folio(String id) {
        return new Folio(id, "Title of " + id, "file:///folios/" + id, "1.7", SupportedOrientations.BOTH, false);
    }

    private static CoverGridView startLibrary() {
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        CoverGridView grid = (CoverGridView) activity.findViewById(R.id.coverGridView);
        assertTrue(adapter(grid) != null);
        return grid;
    }

    private static CoverAdapter adapter(CoverGridView grid) {
        // The grid wraps the CoverAdapter in a HeaderViewListAdapter because it has header views,
        // so the wrapper is unwrapped.
        return (CoverAdapter) ((HeaderViewListAdapter) grid.getAdapter()).getWrappedAdapter();
    }

    /**
     * Lays the grid out at the width (in dp) and returns its rows' column count.
     */
    private static int columnsAt(CoverGridView grid, int dpWidth) {
        // Converts dp to pixels with xdpi/160. For example, 300 dp is 300 px at 160 dpi and 600 px
        // at 320 dpi.
        int width = Math.round(dpWidth * grid.getResources().getDisplayMetrics().xdpi / 160.0f);
        grid.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY));
        grid.layout(0, 0, width, 2000);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // All rows share one column count, so the first CoverGroup child answers. Other
            // children, such as headers, are skipped.
            if (grid.getChildAt(i) instanceof CoverGroup) {
                return ((CoverGroup) grid.getChildAt(i)).getNumColumns();
            }
        }
        // Zero means no row was laid out at this width.
        return 0;
    }

    /**
     * Lays the grid out on a tall screen and counts the cells that show a folio.
     */
    private static int shownCovers(CoverGridView grid) {
        // Pending refreshes posted by signals are applied before measuring, or the count would be
        // one step behind.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        int width = grid.getWidth();
        // The grid keeps its current width, and a 4000 px height is meant to lay out every row so
        // that no cover is left uncounted.
        grid.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY));
        grid.layout(0, 0, width, 4000);
        int shown = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i) instanceof CoverGroup) {
                CoverGroup row = (CoverGroup) grid.getChildAt(i);
                for (int j = 0; j < row.getNumColumns(); j++) {
                    // Cells past the last folio in a row are not VISIBLE, so only visible cells
                    // are counted.
                    if (row.getCoverView(j).getVisibility() == View.VISIBLE) {
                        shown++;
                    }
                }
            }
        }
        return shown;
    }
}
