/*
 * Drives the news screen of the main activity through its two tabs, congress news and other news,
 * and checks the cards, the tab strip, the detail screen, the link state and the refresh path
 * against the test server's answers. Each test either goes through openNews or clears the tabs'
 * shared news lists itself before opening a congress. That way news kept from an earlier test
 * cannot already match the item counts that newsOf waits for. tab and newsOf reach the tab
 * fragments through their getInstance accessors rather than through the pager, so they read
 * whatever view those instances hold at that moment.
 */
package ir.belrorio.tabrizcongress.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import ir.belrorio.tabrizcongress.AppTestBase;
import ir.belrorio.tabrizcongress.R;
import ir.belrorio.tabrizcongress.activities.MainActivity;

public class NewsFragmentTest extends AppTestBase {

    /** The tabs keep their news on shared instances; a new app process starts without. */
    private static void forgetNews() {
        // Both lists are emptied because the tests below check both tabs, and a list left from an
        // earlier test could already hold the expected count before any request is made.
        CongressNewsFragment.getInstance().news.clear();
        OtherNewsFragment.getInstance().news.clear();
    }

    /**
     * The congress argument picks which answers the server gives. With 0 the tests expect two
     * congress news and one other news, and with 1 they expect none on either tab. The instanceof
     * check fails the test at once if the news menu item opens another fragment.
     */
    private static MainActivity openNews(int congress) {
        forgetNews();
        MainActivity main = openCongress(congress);
        assertTrue(open(main, R.id.menu_news) instanceof NewsFragment);
        return main;
    }

    /** The tab's view: 0 congress news, 1 other news. */
    private static View tab(int index) {
        return (index == 0 ? CongressNewsFragment.getInstance() : OtherNewsFragment.getInstance()).getView();
    }

    /**
     * Returns the tab's list only once the condition holds: exactly count items and VISIBLE. This
     * keeps an assertion on a card's text from reading a list that is empty or still hidden.
     */
    private static RecyclerView newsOf(int index, int count) {
        RecyclerView list = tab(index).findViewById(R.id.news_tab_fragment_rv);
        waitUntil(() -> list.getAdapter().getItemCount() == count && list.getVisibility() == View.VISIBLE);
        return list;
    }

    @Test
    public void eachTabListsItsNews() {
        openNews(0);
        // Congress 0 gives two congress news, checked by title and by the date as the card prints
        // it.
        RecyclerView congressNews = newsOf(0, 2);
        assertEquals("آغاز ثبت نام کنگره", text(item(congressNews, 0), R.id.news_card_title));
        assertEquals("1398/08/15", text(item(congressNews, 0), R.id.news_card_date));
        assertEquals("اعلام نتایج داوری", text(item(congressNews, 1), R.id.news_card_title));
        RecyclerView otherNews = newsOf(1, 1);
        assertEquals("همایش ملی سازه", text(item(otherNews, 0), R.id.news_card_title));
        assertEquals("1400/01/01", text(item(otherNews, 0), R.id.news_card_date));
    }

    @Test
    public void theTabStripShowsTheTitlesInTheFontAndSwitchesWithThePager() {
        MainActivity main = openNews(0);
        ViewGroup strip = main.findViewById(R.id.news_fragment_tab_strip);
        ViewPager pager = main.findViewById(R.id.news_fragment_view_pager);
        TextView congressTitle = (TextView) strip.getChildAt(0);
        TextView otherTitle = (TextView) strip.getChildAt(1);
        assertEquals("اخبار کنگره", congressTitle.getText().toString());
        assertEquals("اخبار رویدادها", otherTitle.getText().toString());
        // The font is read through the Robolectric shadow of the title's typeface, whose family
        // name holds the asset path the typeface was created from.
        assertEquals("fonts/IRANSansMobile_Light.ttf",
                shadowOf(congressTitle.getTypeface()).getFontDescription().getFamilyName());
        assertTrue(congressTitle.isSelected());

        // The selection is checked both after clicking a title and after setting the pager item
        // directly, so it must follow the pager whichever way the page changes. settle runs before
        // each read so the change has taken effect.
        otherTitle.performClick();
        settle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(otherTitle.isSelected());
        assertFalse(congressTitle.isSelected());

        pager.setCurrentItem(0);
        settle();
        assertTrue(congressTitle.isSelected());
        assertFalse(otherTitle.isSelected());
    }

    @Test
    public void newsDetailShowsTheNewsAndItsLinkOpensIt() {
        MainActivity main = openNews(0);
        // Clicking the card of the first congress news replaces the main fragment with the detail
        // screen, whose fields are then read from R.id.main_fragment.
        item(newsOf(0, 2), 0).findViewById(R.id.news_card).performClick();
        settle();
        assertTrue(current(main) instanceof NewsDetailFragment);

        View detail = main.findViewById(R.id.main_fragment);
        assertEquals("آغاز ثبت نام کنگره", text(detail, R.id.news_detail_title));
        assertEquals("1398/08/15", text(detail, R.id.news_detail_date));
        // The body reaches the WebView through loadDataWithBaseURL, so the shadow's last call
        // holds the raw HTML markup rather than rendered text.
        assertEquals("<p>ثبت نام آغاز شد.</p>",
                shadowOf((android.webkit.WebView) detail.findViewById(R.id.news_detail_body)).getLastLoadDataWithBaseURL().data);
        View link = detail.findViewById(R.id.news_detail_link);
        // Full alpha marks a usable link; the next test checks the dimmed case at 0.5.
        assertEquals(1f, link.getAlpha(), 0);
        link.performClick();
        // A click on the link starts an ACTION_VIEW intent carrying the news URL.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://congress.example/news/1", open.getDataString());
    }

    @Test
    public void aNewsWithoutLinkHasItDimmedAndNotClickable() {
        MainActivity main = openNews(0);
        RecyclerView congressNews = newsOf(0, 2);
        RecyclerView otherNews = newsOf(1, 1);
        // "null" in the congress news, an empty link in the other news.
        for (View card : new View[]{item(congressNews, 1), item(otherNews, 0)}) {
            card.findViewById(R.id.news_card).performClick();
            settle();
            View link = main.findViewById(R.id.news_detail_link);
            // Both forms of a missing link must give the same result: half alpha and a view that
            // is not clickable.
            assertEquals(0.5f, link.getAlpha(), 0);
            assertFalse(link.isClickable());
            main.onBackPressed();
            settle();
        }
    }

    /** This congress's answer has no congress news key and an empty other news array. */
    @Test
    public void tabsWithoutNewsShowTheirNoNewsText() {
        openNews(1);
        // For both tabs the no-news view must appear while the list stays INVISIBLE, whether the
        // key was missing or the array was empty.
        for (int index = 0; index < 2; index++) {
            View noNews = tab(index).findViewById(R.id.news_tab_fragment_no_paper);
            waitUntilShown(noNews);
            assertEquals(View.INVISIBLE, tab(index).findViewById(R.id.news_tab_fragment_rv).getVisibility());
        }
    }

    @Test
    public void aFailedLoadShowsRefreshOnBothTabsAndTappingItLoads() throws Exception {
        // This test opens the congress itself instead of using openNews, because the server has to
        // stop after the congress opens and before the news screen asks for news.
        forgetNews();
        MainActivity main = openCongress(0);
        stopServer();
        open(main, R.id.menu_news);
        for (int index = 0; index < 2; index++) {
            View refresh = tab(index).findViewById(R.id.news_tab_fragment_refresh);
            // Each tab must show its own refresh view; one tab's failure is not taken as proof of
            // the other's.
            waitUntilShown(refresh);
        }
        startServer();
        // Both refresh views are tapped, and newsOf then waits for the usual 2 and 1 items,
        // showing that each tab loads its own list again.
        tab(0).findViewById(R.id.news_tab_fragment_refresh).performClick();
        tab(1).findViewById(R.id.news_tab_fragment_refresh).performClick();
        newsOf(0, 2);
        newsOf(1, 1);
    }
}
