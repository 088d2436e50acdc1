/*
 * Drives search from the search bar on the paper screen. It covers the result list and its paging,
 * one search replacing another, the back stack, the no-match and refresh states, the stored
 * history behind suggestions, and how a repeated page is handled. search types a term, taps the
 * button and settles. results then waits until the list holds the expected count, is visible and
 * ends on a paper row. The last test swaps the usual server for one that returns the same five
 * papers to every request.
 */
package ir.belrorio.tabrizcongress.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import ir.belrorio.tabrizcongress.AppTestBase;
import ir.belrorio.tabrizcongress.R;
import ir.belrorio.tabrizcongress.activities.MainActivity;
import ir.belrorio.tabrizcongress.custom_views.views.DBManager;

public class SearchFragmentTest extends AppTestBase {

    /**
     * Every test here searches from congress 0's paper screen.
     */
    private static MainActivity openPapers() {
        MainActivity main = openCongress(0);
        open(main, R.id.menu_paper);
        return main;
    }

    private static void search(MainActivity main, String term) {
        ((AutoCompleteTextView) main.findViewById(R.id.search_bar_text)).setText(term);
        main.findViewById(R.id.search_bar_button).performClick();
        settle();
    }

    private static RecyclerView results(MainActivity main, int count) {
        assertTrue(current(main) instanceof SearchFragment);
        RecyclerView list = main.findViewById(R.id.search_rv);
        // The last row is a paper, not the progress row of a page still loading.
        waitUntil(() -> list.getAdapter().getItemCount() == count && list.getVisibility() == View.VISIBLE
                && list.getAdapter().getItemViewType(count - 1) == list.getAdapter().getItemViewType(0));
        return list;
    }

    @Test
    public void searchShowsTheMatchesAndLoadsTheNextPage() {
        MainActivity main = openPapers();
        search(main, "بتن");

        // This term matches six papers, CE-101 first and CE-106 last.
        RecyclerView list = results(main, 6);
        assertEquals("CE-101", text(bound(list, 0), R.id.paper_card_code));
        assertEquals("CE-106", text(bound(list, 5), R.id.paper_card_code));
        // The header stays shown on the search screen.
        assertEquals(View.VISIBLE, main.headerLayout.getVisibility());
    }

    @Test
    public void aSecondSearchReplacesTheFirstAndBackReturnsToThePapers() {
        MainActivity main = openPapers();
        // The back stack size is taken before searching, so the two searches together can be shown
        // to add only one entry.
        int entries = main.getSupportFragmentManager().getBackStackEntryCount();
        search(main, "بتن");
        results(main, 6);
        search(main, "GE-2");
        assertEquals("GE-201", text(bound(results(main, 2), 0), R.id.paper_card_code));
        assertEquals(entries + 1, main.getSupportFragmentManager().getBackStackEntryCount());

        main.onBackPressed();
        settle();
        // A single back press leaves search entirely and returns to the papers screen.
        assertTrue(current(main) instanceof PaperFragment);
    }

    @Test
    public void aTermWithSpaceAndPersianLettersReachesTheServerIntact() {
        MainActivity main = openPapers();
        search(main, "مقاومت بتن");
        // The server answers two papers only if it receives the whole term, space and Persian
        // letters included.
        RecyclerView list = results(main, 2);
        assertEquals("CE-101", text(bound(list, 0), R.id.paper_card_code));
        assertEquals("CE-106", text(bound(list, 1), R.id.paper_card_code));
    }

    @Test
    public void aTermWithoutMatchesShowsTheNoPaperText() {
        MainActivity main = openPapers();
        search(main, "xyz");
        View noPaper = main.findViewById(R.id.search_no_paper);
        waitUntilShown(noPaper);
        // The list holds no items, so it is not just hidden.
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.search_rv)).getAdapter().getItemCount());
    }

    @Test
    public void backFromAPaperGoesOnFromThePageAfterTheShownOnes() {
        MainActivity main = openPapers();
        search(main, "بتن");
        item(results(main, 6), 0).findViewById(R.id.paper_card).performClick();
        settle();
        assertTrue(current(main) instanceof PaperDetailFragment);
        // Back from the detail shows the same six papers, neither duplicated nor started again
        // from the first page.
        assertEquals(6, papersIn(backToTheList(main, R.id.search_rv)));
    }

    @Test
    public void aFailedSearchShowsRefreshAndTappingItLoads() throws Exception {
        MainActivity main = openPapers();
        // The server stops after the paper screen loads, so only the search request fails.
        stopServer();
        search(main, "بتن");
        View refresh = main.findViewById(R.id.search_refresh);
        waitUntilShown(refresh);
        startServer();
        refresh.performClick();
        results(main, 6);
    }

    @Test
    public void emptyTextDoesNothing() {
        MainActivity main = openPapers();
        search(main, "");
        // An empty term neither opens the search screen nor leaves an entry in DBManager.
        assertTrue(current(main) instanceof PaperFragment);
        assertEquals(0, new DBManager(main).read("").size());
    }

    @Test
    public void typingSuggestsTheEarlierSearchesAndPickingOneFillsTheBox() {
        MainActivity main = openPapers();
        search(main, "بتن");
        search(main, "GE-2");
        // Back returns to the paper screen, where the suggestions are then typed.
        main.onBackPressed();
        settle();

        AutoCompleteTextView box = main.findViewById(R.id.search_bar_text);
        box.setText("x");
        // "x" matches neither stored term, so the adapter is empty; "بت" matches only the first
        // search.
        assertEquals(0, box.getAdapter().getCount());
        box.setText("بت");
        ListAdapter suggestions = box.getAdapter();
        assertEquals(1, suggestions.getCount());
        assertEquals("بتن", suggestions.getItem(0));

        View row = suggestions.getView(0, null, null);
        // The listener is called directly with the first row's view and position 0, as a tap on
        // that suggestion would do.
        box.getOnItemClickListener().onItemClick(null, row, 0, 0);
        assertEquals("بتن", box.getText().toString());
    }

    /** A server that answers every request with the same page of papers. */
    @Test
    public void aPageWhoseFirstPaperRepeatsThePreviousPageIsNotAdded() throws Exception {
        MainActivity main = openPapers();
        stopServer();
        // Builds five papers, R-1 to R-5, each with an empty author list; every request gets these
        // same bytes.
        StringBuilder page = new StringBuilder("[");
        for (int i = 1; i <= 5; i++) {
            page.append(i > 1 ? "," : "").append("{\"Code\":\"R-").append(i).append("\",\"Authors\":[]}");
        }
        byte[] body = page.append("]").toString().getBytes(StandardCharsets.UTF_8);
        AtomicInteger requests = new AtomicInteger();
        // The replacement listens on the stopped server's port, read from the congress.port system
        // property.
        HttpServer repeating = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("congress.port")), 0);
        repeating.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        repeating.start();
        try {
            search(main, "R");
            RecyclerView list = results(main, 5);
            // Page 2 has been asked for, with its progress row shown, until its answer arrives.
            waitUntil(() -> requests.get() == 2 && list.getAdapter().getItemCount() != 6);
            // The second answer starts with R-1 again, so nothing is appended and the list stays
            // at 5.
            assertEquals(5, list.getAdapter().getItemCount());
        } finally {
            // Stopping in finally releases the port even when an assertion fails.
            repeating.stop(0);
        }
    }
}
