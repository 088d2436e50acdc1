/*
 * Drives the papers screen: the major list, the topic cards with their horizontal paper rows, the
 * show-all list, the paper detail, and the refresh views that appear when the server is stopped.
 * Every test opens congress 0 and switches to the paper menu, then reads views through the base
 * class helpers item, bound and text. Topic cards fill their paper rows after they are bound. For
 * that reason papersOf and paperInTopicRow hand out a row only once it is visible and has
 * children. Several tests stop the test server to reach a failure state, then restart it and tap
 * refresh.
 */
package ir.belrorio.tabrizcongress.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

import ir.belrorio.tabrizcongress.AppTestBase;
import ir.belrorio.tabrizcongress.R;
import ir.belrorio.tabrizcongress.activities.MainActivity;

public class PaperFragmentTest extends AppTestBase {

    /**
     * Returns the drawable resource id the view's background was created from, using the
     * Robolectric shadow. This lets the selected state be compared as R.drawable ids.
     */
    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** The horizontal paper row of a topic card, once its first page is shown there. */
    private static RecyclerView papersOf(RecyclerView topics, int position) {
        waitUntil(() -> {
            RecyclerView row = item(topics, position).findViewById(R.id.topic_card_rv);
            // Being visible is not enough: the row must also have at least one child view, so item
            // has a card to read from it.
            return row.getVisibility() == View.VISIBLE && row.getChildCount() > 0;
        });
        return item(topics, position).findViewById(R.id.topic_card_rv);
    }

    /**
     * Uses only the first topic's row; position indexes papers within that row. For example, 4
     * reaches CE-105 in congress 0.
     */
    private static View paperInTopicRow(MainActivity main, int position) {
        RecyclerView topics = main.findViewById(R.id.paper_topic_rv);
        return item(papersOf(topics, 0), position);
    }

    @Test
    public void showsMajorsAndEachTopicsFirstPapers() {
        MainActivity main = openCongress(0);
        assertTrue(open(main, R.id.menu_paper) instanceof PaperFragment);
        // The activity's header layout stays shown on the paper screen.
        assertEquals(View.VISIBLE, main.headerLayout.getVisibility());

        RecyclerView majors = main.findViewById(R.id.paper_major_rv);
        assertEquals("سازه", text(item(majors, 0), R.id.major_card_name));
        assertEquals("ژئوتکنیک", text(item(majors, 1), R.id.major_card_name));
        // The selected major card sits on corner_bg_green and the others on ripple; major 0 starts
        // out selected.
        assertEquals(R.drawable.corner_bg_green, background(item(majors, 0).findViewById(R.id.major_card_view)));
        assertEquals(R.drawable.ripple, background(item(majors, 1).findViewById(R.id.major_card_view)));

        RecyclerView topics = main.findViewById(R.id.paper_topic_rv);
        assertEquals("سازه های بتنی", text(item(topics, 0), R.id.topic_card_title));
        RecyclerView row = papersOf(topics, 0);
        // The first topic's row holds 5 papers, while the show-all list for the same topic later
        // reaches 7.
        assertEquals(5, row.getAdapter().getItemCount());
        assertEquals("CE-101", text(item(row, 0), R.id.paper_card_code));
        assertEquals("مقاومت بتن در برابر آتش", text(item(row, 0), R.id.paper_card_title));
        // The expected text joins the two author names with a space and a comma, in that order.
        assertEquals("علی رضایی ,مریم احمدی", text(item(row, 0), R.id.paper_card_authors));
        View emptyTopic = item(topics, 1);
        // The second topic has no papers, so its card must show the no-paper view instead.
        waitUntil(() -> emptyTopic.findViewById(R.id.topic_card_no_paper).getVisibility() == View.VISIBLE);

        // Picking major 1 moves the green background to it and replaces the topics with that
        // major's single topic.
        item(majors, 1).findViewById(R.id.major_card).performClick();
        settle();
        assertEquals(R.drawable.corner_bg_green, background(item(majors, 1).findViewById(R.id.major_card_view)));
        assertEquals(R.drawable.ripple, background(item(majors, 0).findViewById(R.id.major_card_view)));
        assertEquals(1, topics.getAdapter().getItemCount());
        assertEquals("پی و شالوده", text(item(topics, 0), R.id.topic_card_title));
        assertEquals("GE-201", text(item(papersOf(topics, 0), 0), R.id.paper_card_code));
    }

    @Test
    public void showAllListsTheTopicAndLoadsItsNextPage() {
        MainActivity main = openCongress(0);
        open(main, R.id.menu_paper);
        RecyclerView topics = main.findViewById(R.id.paper_topic_rv);
        item(topics, 0).findViewById(R.id.topic_card_show_all).performClick();
        settle();

        assertTrue(current(main) instanceof ShowAllPapersFragment);
        assertEquals("سازه های بتنی", text(main.findViewById(R.id.main_fragment), R.id.show_all_paper_title));
        RecyclerView list = main.findViewById(R.id.show_all_paper_rv);
        // A count of 7 means a second page was appended after the first 5. CE-106 and CE-107 at
        // positions 5 and 6 come from that later page.
        waitUntil(() -> list.getAdapter().getItemCount() == 7);
        assertEquals("CE-106", text(bound(list, 5), R.id.paper_card_code));
        assertEquals("CE-107", text(bound(list, 6), R.id.paper_card_code));
    }

    @Test
    public void aFailedShowAllLoadShowsRefreshTappingItLoadsAndBackGoesOnFromTheNextPage() throws Exception {
        MainActivity main = openCongress(0);
        open(main, R.id.menu_paper);
        RecyclerView topics = main.findViewById(R.id.paper_topic_rv);
        // The first row is loaded before the server stops, so only the show-all request fails.
        papersOf(topics, 0);
        stopServer();
        item(topics, 0).findViewById(R.id.topic_card_show_all).performClick();
        settle();
        View refresh = main.findViewById(R.id.show_all_paper_refresh);
        waitUntilShown(refresh);

        startServer();
        refresh.performClick();
        RecyclerView list = main.findViewById(R.id.show_all_paper_rv);
        // papersIn is waited on here rather than the adapter count, so that only papers are
        // counted.
        waitUntil(() -> papersIn(list) == 7);
        item(list, 0).findViewById(R.id.paper_card).performClick();
        settle();
        assertTrue(current(main) instanceof PaperDetailFragment);
        // Coming back from the detail must still show exactly 7 papers: the list goes on from the
        // next page instead of adding the same papers twice.
        assertEquals(7, papersIn(backToTheList(main, R.id.show_all_paper_rv)));
    }

    @Test
    public void aTopicCardBoundAgainBeforeItsPapersArriveShowsThemOnce() {
        MainActivity main = openCongress(0);
        open(main, R.id.menu_paper);
        RecyclerView majors = main.findViewById(R.id.paper_major_rv);
        View geotechnics = item(majors, 1).findViewById(R.id.major_card);
        // The counter is obtained before the click, so the requests started by the two binds below
        // are both counted.
        AtomicInteger answers = answers(main);
        geotechnics.performClick();
        // Both binds ask for the topic's papers before the looper can hand on an answer.
        RecyclerView topics = main.findViewById(R.id.paper_topic_rv);
        // Binding position 0 twice starts two loads for the same topic card.
        bound(topics, 0);
        bound(topics, 0);
        waitUntil(() -> answers.get() >= 2);
        settle();
        // Major 1's topic has 2 papers. A count of 2 rather than 4 shows that the second answer
        // did not add them again.
        assertEquals(2, papersOf(topics, 0).getAdapter().getItemCount());
    }

    @Test
    public void paperDetailShowsNamesCopiesTheCodeDownloadsAndOpensItsSession() {
        MainActivity main = openCongress(0);
        open(main, R.id.menu_paper);
        paperInTopicRow(main, 0).findViewById(R.id.paper_card).performClick();
        settle();

        assertTrue(current(main) instanceof PaperDetailFragment);
        View detail = main.findViewById(R.id.main_fragment);
        assertEquals("مقاومت بتن در برابر آتش", text(detail, R.id.paper_detail_title));
        assertEquals("CE-101", text(detail, R.id.paper_detail_code));
        assertEquals("چکیده مقاله مقاومت بتن در برابر آتش", text(detail, R.id.paper_detail_abs));
        // The detail's author list holds the same two authors shown on the card.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.paper_detail_author)).getAdapter().getItemCount());
        assertEquals("oral", text(detail, R.id.paper_detail_present));
        assertEquals("جلسه بتن ۱", text(detail, R.id.paper_detail_session));
        assertEquals("سالن ۱", text(detail, R.id.paper_detail_place));
        assertEquals("09:00", text(detail, R.id.paper_detail_time));
        assertEquals("1399/03/07", text(detail, R.id.paper_detail_date));
        assertEquals("سازه / سازه های بتنی", text(detail, R.id.paper_detail_major));

        // Tapping the code copies it to the clipboard under the label paper_code and shows a
        // toast.
        detail.findViewById(R.id.paper_detail_code).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("paper_code", clipboard.getPrimaryClip().getDescription().getLabel());
        assertEquals("CE-101", clipboard.getPrimaryClip().getItemAt(0).getText());
        assertEquals("کد کپی شد", latestToast());

        // The download layout opens the paper's PDF URL with an ACTION_VIEW intent.
        detail.findViewById(R.id.paper_detail_download_layout).performClick();
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://congress.example/papers/CE-101.pdf", download.getDataString());

        detail.findViewById(R.id.paper_detail_view_session).performClick();
        settle();
        assertTrue(current(main) instanceof SessionDetailFragment);
        // The session name is waited for rather than asserted at once, because the session screen
        // fills its fields after it opens.
        waitUntil(() -> text(main.findViewById(R.id.main_fragment), R.id.session_detail_fragment_name).equals("جلسه بتن ۱"));
    }

    @Test
    public void aPaperWithoutSessionShowsNoSessionAndViewSessionDoesNothing() {
        MainActivity main = openCongress(0);
        open(main, R.id.menu_paper);
        // Position 4 of the first topic row is CE-105, the paper with no session.
        View card = paperInTopicRow(main, 4);
        assertEquals("CE-105", text(card, R.id.paper_card_code));
        card.findViewById(R.id.paper_card).performClick();
        settle();

        View detail = main.findViewById(R.id.main_fragment);
        // Session and date show as empty strings, so the views exist but carry no text.
        assertEquals("", text(detail, R.id.paper_detail_session));
        assertEquals("", text(detail, R.id.paper_detail_date));
        detail.findViewById(R.id.paper_detail_view_session).performClick();
        settle();
        // Tapping view session leaves the paper detail as the current fragment.
        assertTrue(current(main) instanceof PaperDetailFragment);
    }

    @Test
    public void aTopicWhoseLoadFailsShowsRefreshAndLoadsWhenTapped() {
        MainActivity main = openCongress(0);
        stopServer();
        open(main, R.id.menu_paper);
        RecyclerView topics = main.findViewById(R.id.paper_topic_rv);
        View refresh = item(topics, 0).findViewById(R.id.topic_card_refresh);
        waitUntilShown(refresh);

        // This test declares no checked exceptions, so a failure in startServer is rethrown as an
        // AssertionError.
        try {
            startServer();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        refresh.performClick();
        // papersOf waits again after the tap, because the row has to fill before its first card
        // can be read.
        assertEquals("CE-101", text(item(papersOf(topics, 0), 0), R.id.paper_card_code));
    }
}
