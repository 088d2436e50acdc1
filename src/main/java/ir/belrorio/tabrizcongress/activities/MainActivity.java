/*
 * Builds a screen out of fragments. On creation, one transaction places a menu fragment in the
 * main container and a search bar fragment in the header container. Clicks from the menu replace
 * the main container with the matching fragment. A search from the header replaces it with a new
 * search fragment that carries the query. Every swap goes through the shared transaction field,
 * which each handler reassigns before use, and most swaps add a back-stack entry so the back key
 * returns to the previous screen.
 */
package ir.belrorio.tabrizcongress.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import ir.belrorio.tabrizcongress.R;
import ir.belrorio.tabrizcongress.fragments.AboutUsFragment;
import ir.belrorio.tabrizcongress.fragments.ContactUsFragment;
import ir.belrorio.tabrizcongress.fragments.FaqFragment;
import ir.belrorio.tabrizcongress.fragments.MapFragment;
import ir.belrorio.tabrizcongress.fragments.MenuFragment;
import ir.belrorio.tabrizcongress.fragments.NewsFragment;
import ir.belrorio.tabrizcongress.fragments.PaperFragment;
import ir.belrorio.tabrizcongress.fragments.PlanFragment;
import ir.belrorio.tabrizcongress.fragments.SearchBarFragment;
import ir.belrorio.tabrizcongress.fragments.SearchFragment;
import ir.belrorio.tabrizcongress.interfaces.OnMenuClickListener;
import ir.belrorio.tabrizcongress.interfaces.OnSearchClickListener;

public class MainActivity extends AppCompatActivity {
    private boolean doubleBackToExitPressedOnce = false;

    /**
     * Holds only the most recent transaction. A committed transaction cannot be committed again,
     * so each handler begins a fresh one here before using it.
     */
    public FragmentTransaction transaction;
    /**
     * Only the search handler reads this. While it equals 8, a search replaces the current
     * fragment without adding a back-stack entry, so back then skips the replaced fragment.
     */
    public int CURRENT_FRAGMENT = 0;
    public FrameLayout mainLayout, headerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViews();

        MenuFragment menuFragment = MenuFragment.getInstance();
        menuFragment.setOnMenuClickListener(new OnMenuClickListener() {
            @Override
            public void OnClick(int position) {
                // Positions 1 to 8 each open one fragment in the main container. Any other
                // position, including 0, matches no case and changes nothing. Positions 1 and 2
                // build a new fragment on every click, while the rest go through getInstance.
                switch (position) {
                    case 1:
                        transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.main_fragment, new PaperFragment());
                        // With this entry, back undoes the replace and shows the previous fragment
                        // again. Without it, back would go past the replaced screen.
                        transaction.addToBackStack(null);
                        transaction.commit();
                        break;
                    case 2:
                        transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.main_fragment, new PlanFragment());
                        transaction.addToBackStack(null);
                        transaction.commit();
                        break;
                    case 3:
                        transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.main_fragment, NewsFragment.getInstance());
                        transaction.addToBackStack(null);
                        transaction.commit();
                        break;
                    case 4:
                        transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.main_fragment, FaqFragment.getInstance());
                        transaction.addToBackStack(null);
                        transaction.commit();
                        break;
                    case 5:
                        transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.main_fragment, MapFragment.getInstance());
                        transaction.addToBackStack(null);
                        transaction.commit();
                        break;
                    case 6:
                        transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.main_fragment, AboutUsFragment.getInstance());
                        transaction.addToBackStack(null);
                        transaction.commit();
                        break;
                    case 7:
                        transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.main_fragment, ContactUsFragment.getInstance());
                        transaction.addToBackStack(null);
                        transaction.commit();
                        break;
                    case 8:
                        transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.main_fragment, SearchFragment.getInstance());
                        transaction.addToBackStack(null);
                        transaction.commit();
                        break;
                }
            }
        });

        // This transaction adds rather than replaces and records no back-stack entry. The menu and
        // search bar are therefore the base state that back presses unwind to.
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.main_fragment, menuFragment);

        SearchBarFragment searchBarFragment = SearchBarFragment.getInstance();

        searchBarFragment.setOnSearchClickListener(new OnSearchClickListener() {
            @Override
            public void OnClick(String searchString) {
                transaction = getSupportFragmentManager().beginTransaction();

                // A fresh SearchFragment is built for each search, unlike menu position 8, which
                // uses getInstance.
                SearchFragment searchFragment = new SearchFragment();
                transaction.replace(R.id.main_fragment, searchFragment);
                if (!(CURRENT_FRAGMENT == 8)) {
                    transaction.addToBackStack(null);
                }

                transaction.commit();
                // commit only schedules the transaction, so the query is handed to this instance
                // before the fragment manager has attached it.
                searchFragment.setSearchString(searchString);
            }
        });

        transaction.add(R.id.main_header, searchBarFragment);

        // Both listeners are set before this single commit, so each fragment already has its
        // listener when the pair is shown together.
        transaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void findViews() {
        mainLayout = findViewById(R.id.main_fragment);
        headerLayout = findViewById(R.id.main_header);
    }

    /**
     * Uses the default behaviour: it pops the last back-stack entry if there is one and otherwise
     * finishes the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
