/*
 * Shows a fixed list of about-the-congress entries in a vertical RecyclerView. onCreateView
 * inflates the layout and rebuilds the list from two string resources plus a trailing null. It
 * then binds the list to AboutUsAdapter, hides the host MainActivity's header and records this
 * screen as fragment 6. onAttach must run first, because both findViews and the casts read the
 * stored context.
 */
package ir.belrorio.tabrizcongress.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.belrorio.tabrizcongress.R;
import ir.belrorio.tabrizcongress.activities.MainActivity;
import ir.belrorio.tabrizcongress.adapters.AboutUsAdapter;
import ir.belrorio.tabrizcongress.models.AboutUs;

import java.util.ArrayList;

public class AboutUsFragment extends MyFragment {

    /**
     * Each getInstance call returns this one object, so its fields carry over between visits.
     */
    private static final AboutUsFragment ourInstance = new AboutUsFragment();
    public Context context;
    RecyclerView recyclerView;
    public AboutUsAdapter adapter;
    public ArrayList<AboutUs> aboutUsArrayList;

    public static AboutUsFragment getInstance() {
        return ourInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.about_us_fragment, container, false);
        findViews(view);
        ((MainActivity) context).headerLayout.setVisibility(View.GONE);
        ((MainActivity) context).CURRENT_FRAGMENT = 6;
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void findViews(View view) {
        recyclerView = view.findViewById(R.id.about_us_rv);
        // A new list for each created view, so repeated visits to the shared instance do not add
        // the entries twice.
        aboutUsArrayList = new ArrayList<>();
        initialize();
        adapter = new AboutUsAdapter(aboutUsArrayList, context);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    private void initialize() {
        aboutUsArrayList.add(new AboutUs("درباره کنگره",getString(R.string.about_congress)));
        aboutUsArrayList.add(new AboutUs("محورهای کنگره",getString(R.string.axis_congress)));
        // Adds a third slot that holds no AboutUs object, so the adapter sees three items.
        aboutUsArrayList.add(null);
    }
}
