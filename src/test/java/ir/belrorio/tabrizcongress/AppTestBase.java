package ir.belrorio.tabrizcongress;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import congress.CongressServer;
import ir.belrorio.tabrizcongress.activities.MainActivity;
import ir.belrorio.tabrizcongress.activities.SplashActivity;
import ir.belrorio.tabrizcongress.custom_volley.RequestSingleton;

/**
 * Runs the app against the congress server stand-in, as a user would: splash, pick, menu.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static CongressServer server;
    private static final List<ActivityController<?>> activities = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        if (server == null) server = CongressServer.start();
    }

    /** Leaves every activity the test opened, newest first, as a user going back would. */
    @After
    public void closeActivities() throws Exception {
        for (int i = activities.size() - 1; i >= 0; i--) {
            activities.get(i).pause().stop().destroy();
        }
        activities.clear();
        settle();
        startServer();
        // Each test starts like a new app process: its own Volley queue on its own application.
        RequestSingleton.getInstance(null).getRequestQueue().stop();
        Field instance = RequestSingleton.class.getDeclaredField("ourInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    protected static <T extends android.app.Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        activities.add(controller);
        return controller.get();
    }

    protected static void stopServer() {
        server.stop();
        server = null;
    }

    /** Lets the main looper run, with time passing, until the condition holds (at most 10 s). */
    protected static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static void waitUntilShown(View view) {
        waitUntil(() -> view.getVisibility() == View.VISIBLE);
    }

    /** Counts the answers, errors included, that the app has taken in to the requests it asks from now on. */
    protected static AtomicInteger answers(android.content.Context context) {
        Set<Request<?>> asked = ConcurrentHashMap.newKeySet();
        AtomicInteger answers = new AtomicInteger();
        RequestSingleton.getInstance(context).getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) asked.add(request);
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED && asked.contains(request)) answers.incrementAndGet();
        });
        return answers;
    }

    /** Leaves the paper detail the list opened, then scrolls to the list's end so that it asks for more. */
    protected static RecyclerView backToTheList(MainActivity main, int listId) {
        AtomicInteger answers = answers(main);
        main.onBackPressed();
        settle();
        RecyclerView list = main.findViewById(listId);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(() -> answers.get() >= 1);
        return list;
    }

    /** The rows of the list that are papers, not the progress row of a page still loading. */
    protected static int papersIn(RecyclerView list) {
        int papers = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == list.getAdapter().getItemViewType(0)) papers++;
        }
        return papers;
    }

    /** Lets the main looper run for a while, for transactions, layouts and quick answers. */
    protected static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    protected static SplashActivity openSplash() {
        SplashActivity splash = launch(SplashActivity.class, null);
        RecyclerView list = splash.findViewById(R.id.splash_rv);
        waitUntil(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return splash;
    }

    /** Taps the congress card at the position, then opens the MainActivity the splash starts. */
    protected static MainActivity openCongress(int position) {
        SplashActivity splash = openSplash();
        RecyclerView list = splash.findViewById(R.id.splash_rv);
        item(list, position).findViewById(R.id.congress_card).performClick();
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        MainActivity main = launch(MainActivity.class, intent);
        settle();
        return main;
    }

    protected static Fragment open(MainActivity main, int tileId) {
        main.findViewById(tileId).performClick();
        settle();
        return current(main);
    }

    protected static Fragment current(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    protected static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A row of the list bound afresh by its adapter, for lists that keep changing. */
    @SuppressWarnings("unchecked")
    protected static View bound(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String latestToast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }
}
