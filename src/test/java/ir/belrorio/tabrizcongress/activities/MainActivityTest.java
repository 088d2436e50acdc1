/*
 * Drives MainActivity the way a user reaches it, by picking a congress card on the splash. The
 * first test checks what loads into Statics for congress 7, then opens every menu tile in turn and
 * returns with back. The second checks that another congress dims three tiles and leaves them
 * inert. The third stops the server before the pick, so the majors load fails and the user stays
 * on the splash.
 */
package ir.belrorio.tabrizcongress.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;

import ir.belrorio.tabrizcongress.AppTestBase;
import ir.belrorio.tabrizcongress.R;
import ir.belrorio.tabrizcongress.config.Statics;
import ir.belrorio.tabrizcongress.fragments.AboutUsFragment;
import ir.belrorio.tabrizcongress.fragments.ContactUsFragment;
import ir.belrorio.tabrizcongress.fragments.FaqFragment;
import ir.belrorio.tabrizcongress.fragments.MapFragment;
import ir.belrorio.tabrizcongress.fragments.MenuFragment;
import ir.belrorio.tabrizcongress.fragments.NewsFragment;
import ir.belrorio.tabrizcongress.fragments.PaperFragment;
import ir.belrorio.tabrizcongress.fragments.PlanFragment;

public class MainActivityTest extends AppTestBase {

    @Test
    public void pickingCongressSevenOpensItsMenuWhereEveryTileOpensItsScreen() {
        MainActivity main = openCongress(0);

        // Position 0 of the server's list is congress 7. Its id, hash and two majors are in
        // Statics by the time the menu shows.
        assertEquals(7, Statics.congressId);
        assertEquals("a7f3c9e1", Statics.hash);
        assertEquals(2, Statics.majors.size());
        assertEquals("سازه", Statics.majors.get(0).name);
        assertEquals(2, Statics.majors.get(0).topics.size());
        assertTrue(current(main) instanceof MenuFragment);
        assertEquals(View.GONE, main.headerLayout.getVisibility());

        // tiles and screens are parallel arrays: tile i must open a fragment of class screens[i].
        int[] tiles = {R.id.menu_paper, R.id.menu_plan, R.id.menu_news, R.id.menu_faq, R.id.menu_map,
                R.id.menu_about_us, R.id.menu_contact_us};
        Class<?>[] screens = {PaperFragment.class, PlanFragment.class, NewsFragment.class, FaqFragment.class,
                MapFragment.class, AboutUsFragment.class, ContactUsFragment.class};
        for (int i = 0; i < tiles.length; i++) {
            assertEquals(screens[i], open(main, tiles[i]).getClass());
            // Back from any screen must return to the menu, so every tile is tried from the same
            // starting state.
            main.onBackPressed();
            settle();
            assertTrue(current(main) instanceof MenuFragment);
        }

        // With the menu as the bottom screen, one more back finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void anotherCongressDimsContactMapAndAboutAndTheyDoNothing() {
        MainActivity main = openCongress(1);

        assertEquals(3, Statics.congressId);
        // For congress 3 these tiles are half transparent and not clickable. Clicking them anyway
        // must leave MenuFragment in place.
        for (int id : new int[]{R.id.menu_contact_us, R.id.menu_map, R.id.menu_about_us}) {
            View tile = main.findViewById(id);
            assertEquals(0.5f, tile.getAlpha(), 0);
            assertFalse(tile.isClickable());
            assertTrue(open(main, id) instanceof MenuFragment);
        }
        // The FAQ tile stays fully opaque, so the dimming is limited to those three tiles.
        assertEquals(1f, main.findViewById(R.id.menu_faq).getAlpha(), 0);
        assertTrue(open(main, R.id.menu_paper) instanceof PaperFragment);
    }

    @Test
    public void aFailedMajorsLoadStaysOnTheSplashWithRefreshAndToast() {
        SplashActivity splash = openSplash();
        RecyclerView list = splash.findViewById(R.id.splash_rv);
        // The server stops only after the list has loaded, so the only request that fails is the
        // majors request made by the tap.
        stopServer();
        item(list, 0).findViewById(R.id.congress_card).performClick();

        View refresh = splash.findViewById(R.id.splash_refresh);
        waitUntilShown(refresh);
        assertEquals("خطا در اتصال", latestToast());
        // No activity was started, so a failed load never opens MainActivity.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
