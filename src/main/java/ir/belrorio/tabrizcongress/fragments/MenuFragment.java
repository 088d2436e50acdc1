/*
 * Main menu screen whose tiles report a numeric code to a listener instead of navigating by
 * themselves. onCreateView inflates the menu, wires the tiles, hides the host MainActivity's
 * header and records this screen as fragment 0. Each tap calls OnMenuClickListener.OnClick with a
 * fixed code: papers 1, plan 2, news 3, FAQ 4, map 5, about 6 and contact 7. The contact, map and
 * about tiles work only when Statics.congressId is 7; otherwise they are dimmed and do nothing.
 * setOnMenuClickListener must be called before any tap, because the handlers call the listener
 * with no null check, so an early tap throws NullPointerException.
 */
package ir.belrorio.tabrizcongress.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ir.belrorio.tabrizcongress.R;
import ir.belrorio.tabrizcongress.activities.MainActivity;
import ir.belrorio.tabrizcongress.config.Statics;
import ir.belrorio.tabrizcongress.interfaces.OnMenuClickListener;

public class MenuFragment extends MyFragment {

    /**
     * Each getInstance call returns this same object, so the listener set on it carries over to
     * every view it creates.
     */
    private static final MenuFragment ourInstance = new MenuFragment();

    public Context context;
    FrameLayout newsLayout,paperLayout, planLayout, faqLayout, contactUsLayout, mapLayout, aboutUsLayout;
    /**
     * Set by the host through setOnMenuClickListener. It is read only when a tile is tapped, not
     * when the view is built.
     */
    OnMenuClickListener onMenuClickListener;

    public static MenuFragment getInstance() {
        return ourInstance;
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.menu_fragment, container, false);
        findViews(view);
        ((MainActivity) context).headerLayout.setVisibility(View.GONE);
        ((MainActivity) context).CURRENT_FRAGMENT = 0;
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    private void findViews(View view) {
        contactUsLayout = view.findViewById(R.id.menu_contact_us);
        mapLayout = view.findViewById(R.id.menu_map);
        faqLayout = view.findViewById(R.id.menu_faq);
        aboutUsLayout = view.findViewById(R.id.menu_about_us);
        newsLayout = view.findViewById(R.id.menu_news);
        paperLayout = view.findViewById(R.id.menu_paper);
        planLayout = view.findViewById(R.id.menu_plan);
        // contact, map and about pages exist only for congress 7
        if (Statics.congressId != 7){
            // No listener is attached in this branch, so taps on these three tiles do nothing.
            // Half opacity marks them as disabled.
            contactUsLayout.setClickable(false);
            contactUsLayout.setAlpha(.5f);
            aboutUsLayout.setClickable(false);
            aboutUsLayout.setAlpha(.5f);
            mapLayout.setClickable(false);
            mapLayout.setAlpha(.5f);
        } else {
            // Each tile's listener sends a fixed code. For example, the about tile sends 6, the
            // same number AboutUsFragment stores as CURRENT_FRAGMENT.
            contactUsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMenuClickListener.OnClick(7);
                }
            });
            mapLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMenuClickListener.OnClick(5);
                }
            });
            aboutUsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMenuClickListener.OnClick(6);
                }
            });
        }
        // The FAQ, news, papers and plan tiles are wired for every congress, whatever
        // Statics.congressId is.
        faqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuClickListener.OnClick(4);
            }
        });
        newsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuClickListener.OnClick(3);
            }
        });
        paperLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuClickListener.OnClick(1);
            }
        });
        planLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuClickListener.OnClick(2);
            }
        });
    }
}
