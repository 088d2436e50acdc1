/*
 * Opens congress 7's information screens from its menu and checks their content. FAQ, price and
 * map rows use the expandable item widget: a row counts as opened when its content layout is
 * visible, and tapping its header toggles it. FAQ rows open independently of each other, and the
 * price cards show separate single and group lists. Floor maps open to zoomable images, and about
 * us and contact us show their string resources.
 */
package ir.belrorio.tabrizcongress.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import org.junit.Test;

import ir.belrorio.tabrizcongress.AppTestBase;
import ir.belrorio.tabrizcongress.R;
import ir.belrorio.tabrizcongress.activities.MainActivity;

/** FAQ, prices, floor maps, about us and contact us of congress 7. */
public class InfoPagesTest extends AppTestBase {
    /**
     * Ids inside the expandable item widget, shared by the FAQ, price and map rows.
     */
    private static final int HEADER = com.dravilor.recyclerview.expandable.R.id.widget_expandableitem_headerlayout;
    private static final int CONTENT = com.dravilor.recyclerview.expandable.R.id.widget_expandableitem_contentlayout;

    /**
     * The visibility of the content layout is the only sign of expansion that these tests use.
     */
    private static boolean opened(View row) {
        return row.findViewById(CONTENT).getVisibility() == View.VISIBLE;
    }

    /**
     * Clicks the header of the row at the position, then settles so the expand or collapse is
     * applied before anything is read.
     */
    private static View tap(RecyclerView list, int position) {
        View row = item(list, position);
        row.findViewById(HEADER).performClick();
        settle();
        return row;
    }

    /**
     * Asks the adapter for a new row view rather than reading the list's children, so rows are
     * read whether or not the ListView has laid them out. Each row view is taken to be a TextView,
     * as price_item gives.
     */
    private static String row(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    @Test
    public void faqQuestionsOpenAndCloseTheirOwnAnswers() {
        MainActivity main = openCongress(0);
        assertTrue(open(main, R.id.menu_faq) instanceof FaqFragment);
        RecyclerView faqs = main.findViewById(R.id.faq_rv);
        assertEquals(13, faqs.getAdapter().getItemCount());
        View first = item(faqs, 0);
        assertEquals("آیا مقالات مروری نیز مورد پذیرش قرار می گیرند؟", text(first, R.id.faq_question));
        // Both of the first two questions start closed.
        assertTrue(!opened(first) && !opened(item(faqs, 1)));

        tap(faqs, 0);
        assertTrue(opened(item(faqs, 0)));
        assertTrue(text(item(faqs, 0), R.id.faq_answer).startsWith("مقالات مروری که درباره موضوعات جدید"));
        assertTrue(!opened(item(faqs, 1)));
        // Opening row 1 must leave row 0 open, so rows do not close one another.
        tap(faqs, 1);
        assertTrue(opened(item(faqs, 0)) && opened(item(faqs, 1)));

        // Tapping an open header closes only that row.
        tap(faqs, 0);
        assertTrue(!opened(item(faqs, 0)) && opened(item(faqs, 1)));
    }

    @Test
    public void pricesOpenToTheirSingleAndGroupRows() {
        MainActivity main = openCongress(0);
        open(main, R.id.menu_faq);
        // The prices screen is reached from a button on the FAQ screen, not from a menu tile.
        main.findViewById(R.id.faq_fragment_prices).performClick();
        settle();
        assertTrue(current(main) instanceof PriceFragment);

        RecyclerView prices = main.findViewById(R.id.price_fragment_rv);
        assertEquals(6, prices.getAdapter().getItemCount());
        View card = tap(prices, 0);
        assertTrue(opened(card));
        assertEquals("دانشجویان", text(card, R.id.price_parent_name));
        assertEquals("انفرادی", text(card, R.id.price_child_single_name));
        assertEquals("گروهی", text(card, R.id.price_child_group_name));
        // The opened card holds the single and group prices as two separate ListViews, each row a
        // "name : amount" string.
        ListView single = card.findViewById(R.id.price_single_list);
        assertEquals(4, single.getAdapter().getCount());
        assertEquals("زود هنگام برای دو روز : 1000 تومان", row(single, 0));
        assertEquals("عادی برای روز دوم : 1000 تومان", row(single, 3));
        ListView group = card.findViewById(R.id.price_group_list);
        assertEquals(1, group.getAdapter().getCount());
        assertEquals("دو روز زود هنگام : 1000 تومان", row(group, 0));
    }

    @Test
    public void floorMapsOpenToTheirZoomablePlans() {
        MainActivity main = openCongress(0);
        assertTrue(open(main, R.id.menu_map) instanceof MapFragment);
        // 5 is the code MapFragment writes to CURRENT_FRAGMENT.
        assertEquals(5, main.CURRENT_FRAGMENT);
        assertEquals(View.GONE, main.headerLayout.getVisibility());

        RecyclerView maps = main.findViewById(R.id.map_fragment_rv);
        assertEquals(2, maps.getAdapter().getItemCount());
        assertEquals("طبقه همکف", text(item(maps, 0), R.id.map_parent_card_floor));
        assertEquals("طبقه اول", text(item(maps, 1), R.id.map_parent_card_floor));
        View floor = tap(maps, 1);
        assertTrue(opened(floor));
        // The opened floor holds its plan in a SubsamplingScaleImageView, the zoomable image view.
        assertTrue(floor.findViewById(R.id.map_image) instanceof SubsamplingScaleImageView);
    }

    @Test
    public void aboutUsShowsTheCongressAndItsAxesThenTheMeCard() {
        MainActivity main = openCongress(0);
        assertTrue(open(main, R.id.menu_about_us) instanceof AboutUsFragment);

        RecyclerView about = main.findViewById(R.id.about_us_rv);
        assertEquals(3, about.getAdapter().getItemCount());
        assertEquals("درباره کنگره", text(item(about, 0), R.id.about_us_title));
        assertEquals(main.getString(R.string.about_congress), text(item(about, 0), R.id.about_us_body));
        assertEquals("محورهای کنگره", text(item(about, 1), R.id.about_us_title));
        assertEquals(main.getString(R.string.axis_congress), text(item(about, 1), R.id.about_us_body));
        // The third row is a TextView on its own, without the title and body of the first two
        // rows.
        assertEquals(main.getString(R.string.me_card), ((TextView) item(about, 2)).getText().toString());
    }

    @Test
    public void contactUsShowsTheContactDetails() {
        MainActivity main = openCongress(0);
        assertTrue(open(main, R.id.menu_contact_us) instanceof ContactUsFragment);
        assertEquals(7, main.CURRENT_FRAGMENT);
        assertEquals(View.GONE, main.headerLayout.getVisibility());

        // The contact fields are looked up inside the main_fragment container that holds the
        // current screen.
        View contact = main.findViewById(R.id.main_fragment);
        assertEquals(main.getString(R.string.contact_phone), text(contact, R.id.contact_us_phone));
        assertEquals(main.getString(R.string.contact_email), text(contact, R.id.contact_us_email));
    }
}
