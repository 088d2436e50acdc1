/*
 * Covers SplashActivity's first screen. The first test checks the two congress cards with their
 * names and dates, and an entrance animation on the first card only. The second covers the failure
 * path: with the server down, a red toast with light text and the refresh button appear, and
 * refresh reloads the list once the server is back.
 */
package ir.belrorio.tabrizcongress.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import ir.belrorio.tabrizcongress.AppTestBase;
import ir.belrorio.tabrizcongress.R;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void listsTheCongressesWithTheFirstCardAnimated() {
        RecyclerView list = openSplash().findViewById(R.id.splash_rv);

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("کنگره بین المللی مهندسی عمران", text(item(list, 0), R.id.name));
        assertEquals("۷ و ۸ خرداد ۱۳۹۹", text(item(list, 0), R.id.date));
        assertEquals("همایش ملی مدیریت ساخت", text(item(list, 1), R.id.name));
        assertEquals("۲۰ آذر ۱۳۹۸", text(item(list, 1), R.id.date));
        assertNotNull(item(list, 0).findViewById(R.id.congress_card).getAnimation());
        assertNull(item(list, 1).findViewById(R.id.congress_card).getAnimation());
    }

    @Test
    public void withTheServerDownShowsRefreshAndAToastThenRefreshLoads() throws Exception {
        stopServer();
        // launch is used instead of openSplash, whose wait for cards would time out with the
        // server down.
        SplashActivity splash = launch(SplashActivity.class, null);
        View refresh = splash.findViewById(R.id.splash_refresh);
        waitUntilShown(refresh);
        assertEquals("خطا در اتصال", latestToast());
        View toast = ShadowToast.getLatestToast().getView();
        // The background is a ColorDrawable because CustomToast sets it with setBackgroundColor.
        // Both colours must match R.color.red and R.color.lightFont as resolved here.
        assertEquals(ContextCompat.getColor(splash, R.color.red), ((ColorDrawable) toast.getBackground()).getColor());
        assertEquals(ContextCompat.getColor(splash, R.color.lightFont), ((TextView) toast).getCurrentTextColor());

        // stopServer cleared the field, so this starts a fresh server.
        startServer();
        refresh.performClick();
        RecyclerView list = splash.findViewById(R.id.splash_rv);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // After a successful reload the refresh button goes back to INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, refresh.getVisibility());
    }
}
