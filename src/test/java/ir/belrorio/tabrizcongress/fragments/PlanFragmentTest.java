/*
 * Drives the plan screen and what opens from it: the session list, the session detail with its
 * chairs and timed papers, the refresh views for failed loads, and the calendar of milestones with
 * its program link. openPlan waits for the three sessions that congress 0 returns. openSession
 * taps a card and checks that the session detail took over the main fragment. loadedSession chains
 * both, then waits for the detail layout to show. Tests that need a failure stop the server
 * between these steps and restart it before tapping refresh.
 */
package ir.belrorio.tabrizcongress.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;

import ir.belrorio.tabrizcongress.AppTestBase;
import ir.belrorio.tabrizcongress.R;
import ir.belrorio.tabrizcongress.activities.MainActivity;

public class PlanFragmentTest extends AppTestBase {

    /**
     * Waiting for exactly 3 items ties every caller to congress 0's plan.
     */
    private static RecyclerView openPlan(MainActivity main) {
        assertTrue(open(main, R.id.menu_plan) instanceof PlanFragment);
        RecyclerView list = main.findViewById(R.id.plan_fragment_rv);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        return list;
    }

    /** Taps the session card at the position and returns the detail screen's view. */
    private static View openSession(MainActivity main, RecyclerView plan, int position) {
        item(plan, position).findViewById(R.id.session_card).performClick();
        settle();
        assertTrue(current(main) instanceof SessionDetailFragment);
        return main.findViewById(R.id.main_fragment);
    }

    /** Opens the session at the position of the plan and waits for it to load. */
    private static View loadedSession(MainActivity main, int position) {
        View detail = openSession(main, openPlan(main), position);
        // Waiting for the layout to show keeps the field reads that follow from running before the
        // session has loaded.
        waitUntilShown(detail.findViewById(R.id.session_detail_fragment_layout));
        return detail;
    }

    @Test
    public void listsOralThenPosterSessionsEachOnItsBackground() {
        MainActivity main = openCongress(0);
        RecyclerView plan = openPlan(main);

        // Position 0 is the first oral session; its time reads as a range from start to end.
        View oral = item(plan, 0);
        assertEquals("جلسه بتن ۱", text(oral, R.id.session_card_name));
        assertEquals("1399/03/07", text(oral, R.id.session_card_date));
        assertEquals("از 09:00 تا 10:30", text(oral, R.id.session_card_time));
        assertEquals("سالن ۱", text(oral, R.id.session_card_place));
        assertEquals("فناوری بتن", text(oral, R.id.session_card_subject));
        assertEquals("oral", text(oral, R.id.session_card_present));
        assertEquals("سازه", text(oral, R.id.session_card_specialty));
        assertEquals("جلسه ژئوتکنیک", text(item(plan, 1), R.id.session_card_name));
        // Position 2 holds the poster session, after both oral sessions.
        View poster = item(plan, 2);
        assertEquals("جلسه پوستر", text(poster, R.id.session_card_name));
        assertEquals("poster", text(poster, R.id.session_card_present));

        // Oral cards use the green background and poster cards the dark one.
        assertEquals(R.drawable.session_card_green_bg, backgroundOf(oral));
        assertEquals(R.drawable.session_card_dark_bg, backgroundOf(poster));
    }

    /**
     * Reads the resource id from the card's colour layout rather than from the card itself.
     */
    private static int backgroundOf(View card) {
        return shadowOf(card.findViewById(R.id.session_card_color_layout).getBackground()).getCreatedFromResId();
    }

    @Test
    public void aFailedPlanLoadShowsRefreshAndTappingItLoads() throws Exception {
        MainActivity main = openCongress(0);
        // The server stops after the congress opens, so only the plan request fails.
        stopServer();
        open(main, R.id.menu_plan);
        View refresh = main.findViewById(R.id.plan_fragment_refresh);
        waitUntilShown(refresh);
        startServer();
        refresh.performClick();
        RecyclerView plan = main.findViewById(R.id.plan_fragment_rv);
        // After the refresh the list must be VISIBLE again, not only filled.
        waitUntil(() -> plan.getAdapter().getItemCount() == 3 && plan.getVisibility() == View.VISIBLE);
    }

    @Test
    public void sessionDetailShowsItsChairsAndPapersWithTheirTimes() {
        MainActivity main = openCongress(0);
        View detail = loadedSession(main, 0);

        assertEquals("جلسه بتن ۱", text(detail, R.id.session_detail_fragment_name));
        assertEquals("سازه", text(detail, R.id.session_detail_fragment_specialty));
        assertEquals("فناوری بتن", text(detail, R.id.session_detail_fragment_subject));
        assertEquals("1399/03/07", text(detail, R.id.session_detail_fragment_date));
        assertEquals("از 09:00 تا 10:30", text(detail, R.id.session_detail_fragment_time));
        assertEquals("سالن ۱", text(detail, R.id.session_detail_fragment_place));
        assertEquals("oral", text(detail, R.id.session_detail_present));
        // The chairs section is shown because this session has two chairs.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.session_detail_fragment_juror_layout).getVisibility());
        RecyclerView chairs = detail.findViewById(R.id.session_detail_fragment_author);
        assertEquals("دکتر علوی", text(item(chairs, 0), R.id.author_name));
        assertEquals("دکتر صادقی", text(item(chairs, 1), R.id.author_name));

        RecyclerView papers = detail.findViewById(R.id.session_detail_fragment_paper);
        assertEquals(3, papers.getAdapter().getItemCount());
        assertEquals("CE-101", text(item(papers, 0), R.id.paper_card_code));
        // A paper with a presentation time shows it after a label. CE-104 at position 2 has none,
        // so its time view is GONE.
        assertEquals("ساعت ارائه : 09:00", text(item(papers, 0), R.id.paper_card_presentation_time));
        assertEquals("CE-104", text(item(papers, 2), R.id.paper_card_code));
        assertEquals(View.GONE, item(papers, 2).findViewById(R.id.paper_card_presentation_time).getVisibility());

        // A paper inside the session opens the same paper detail used elsewhere.
        item(papers, 0).findViewById(R.id.paper_card).performClick();
        settle();
        assertTrue(current(main) instanceof PaperDetailFragment);
        assertEquals("مقاومت بتن در برابر آتش", text(main.findViewById(R.id.main_fragment), R.id.paper_detail_title));
    }

    @Test
    public void aSessionWithoutChairsHidesTheChairs() {
        MainActivity main = openCongress(0);
        View detail = loadedSession(main, 2);

        assertEquals("جلسه پوستر", text(detail, R.id.session_detail_fragment_name));
        assertEquals("poster", text(detail, R.id.session_detail_present));
        // With no chairs the whole juror layout is GONE, not just the list inside it.
        assertEquals(View.GONE, detail.findViewById(R.id.session_detail_fragment_juror_layout).getVisibility());
    }

    @Test
    public void aFailedSessionLoadShowsRefreshAndTappingItLoads() throws Exception {
        MainActivity main = openCongress(0);
        RecyclerView plan = openPlan(main);
        // The plan is loaded first, so only the session request meets the stopped server.
        stopServer();
        View detail = openSession(main, plan, 0);
        View refresh = detail.findViewById(R.id.session_detail_fragment_refresh);
        waitUntilShown(refresh);
        // While the refresh view is up, the detail layout stays INVISIBLE.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.session_detail_fragment_layout).getVisibility());
        startServer();
        refresh.performClick();
        // After the tap the detail layout shows and holds the first session's name.
        waitUntilShown(detail.findViewById(R.id.session_detail_fragment_layout));
        assertEquals("جلسه بتن ۱", text(detail, R.id.session_detail_fragment_name));
    }

    @Test
    public void calendarShowsTheMilestonesAsATimelineAndLinksTheProgram() {
        MainActivity main = openCongress(0);
        openPlan(main);
        // The congress dates button on the plan screen opens the calendar.
        main.findViewById(R.id.plan_fragment_congress_dates).performClick();
        settle();
        assertTrue(current(main) instanceof CalendarFragment);

        RecyclerView calendar = main.findViewById(R.id.calendar_fragment_rv);
        // Seven milestones; only the first and last positions are checked.
        assertEquals(7, calendar.getAdapter().getItemCount());
        View first = item(calendar, 0);
        assertEquals("15", text(first, R.id.calendar_card_day));
        assertEquals("آبان", text(first, R.id.calendar_card_month));
        assertEquals("1398", text(first, R.id.calendar_card_year));
        assertEquals("آخرین مهلت ارسال خلاصه مقالات", text(first, R.id.calendar_card_text));
        // The first item hides its top line and the last hides its bottom line, so the timeline
        // has no loose end above the first item or below the last.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.calendar_top_line).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.calendar_bottom_line).getVisibility());
        View last = item(calendar, 6);
        assertEquals("پایان کنگره", text(last, R.id.calendar_card_text));
        assertEquals(View.VISIBLE, last.findViewById(R.id.calendar_top_line).getVisibility());
        assertEquals(View.INVISIBLE, last.findViewById(R.id.calendar_bottom_line).getVisibility());

        // The PDF button opens the program file with an ACTION_VIEW intent.
        main.findViewById(R.id.calendar_fragment_pdf).performClick();
        Intent pdf = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("http://cdn.congress.example/cfps/7/ProgramAtGlance.pdf", pdf.getDataString());
    }
}
