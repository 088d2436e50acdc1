/*
 * Hosts the tabbed news screen: a ViewPager whose pages come from NewsViewPagerAdapter, linked to
 * a NavigationTabStrip for switching tabs. onAttach stores the context. onCreateView inflates the
 * layout, wires the pager and the strip, then hides MainActivity's header and records screen
 * number 3. As in the other screens, getInstance returns one static instance.
 */
package ir.belrorio.tabrizcongress.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gigamole.navigationtabstrip.NavigationTabStrip;

import ir.belrorio.tabrizcongress.R;
import ir.belrorio.tabrizcongress.activities.MainActivity;
import ir.belrorio.tabrizcongress.adapters.NewsViewPagerAdapter;

public class NewsFragment extends MyFragment{
    private Context context;

    private ViewPager viewPager;
    private NewsViewPagerAdapter pagerAdapter;
    private NavigationTabStrip tabStrip;

    public NewsFragment() {
        // Required empty public constructor
    }

    private static final NewsFragment ourInstance = new NewsFragment();

    public static NewsFragment getInstance() {
        return ourInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.news_fragment, container, false);

        findViews(view);

        ((MainActivity)context).headerLayout.setVisibility(View.GONE);

        ((MainActivity)context).CURRENT_FRAGMENT = 3;

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void findViews(View view) {
        viewPager = view.findViewById(R.id.news_fragment_view_pager);
        tabStrip = view.findViewById(R.id.news_fragment_tab_strip);

        // The pages are fragments nested inside this one, so they go through the child fragment
        // manager.
        pagerAdapter = new NewsViewPagerAdapter(getChildFragmentManager(),context);

        viewPager.setAdapter(pagerAdapter);

        // The font is loaded from the app assets again each time the view is built.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/IRANSansMobile_Light.ttf");
        tabStrip.setTypeface(typeface);

        // The adapter is already on the pager, so the strip links to a pager that has its pages,
        // starting on tab 0.
        tabStrip.setViewPager(viewPager,0);

    }
}
