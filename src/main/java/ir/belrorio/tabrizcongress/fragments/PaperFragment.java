/*
 * Shows paper categories as two linked lists: a horizontal row of majors from Statics.majors and a
 * vertical list of topics for the selected major. onCreateView only inflates the layout, shows
 * MainActivity's header and records screen number 1. The lists are wired in onViewCreated. Tapping
 * a major builds a new TopicAdapter from majorAdapter.selectedMajor and swaps it into the topic
 * list. After clearCache, getInstance returns null, because nothing here creates a new instance.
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
import ir.belrorio.tabrizcongress.adapters.MajorAdapter;
import ir.belrorio.tabrizcongress.adapters.TopicAdapter;
import ir.belrorio.tabrizcongress.config.Statics;
import ir.belrorio.tabrizcongress.interfaces.OnMenuClickListener;

public class PaperFragment extends MyFragment {
    public Context context;
    private RecyclerView majorRv, topicRv;
    private MajorAdapter majorAdapter;
    private TopicAdapter topicAdapter;

    public PaperFragment() {
        // Required empty public constructor
    }

    /**
     * This one is not final, so clearCache can drop it.
     */
    private static PaperFragment ourInstance = new PaperFragment();

    public static PaperFragment getInstance() {
        return ourInstance;
    }

    public static void clearCache() {
        ourInstance = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.paper_fragment, container, false);


        ((MainActivity) context).headerLayout.setVisibility(View.VISIBLE);

        ((MainActivity) context).CURRENT_FRAGMENT = 1;

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView returns the inflated view, so both RecyclerViews exist by now.
        findViews(view);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void findViews(View view) {
        majorRv = view.findViewById(R.id.paper_major_rv);
        topicRv = view.findViewById(R.id.paper_topic_rv);

        // Made only once per fragment object, so the selected major kept in it survives a view
        // rebuild. The listener below is attached again each time.
        if (majorAdapter == null)
            majorAdapter = new MajorAdapter(Statics.majors, context);

        majorAdapter.setOnMenuClickListener(new OnMenuClickListener() {
            @Override
            public void OnClick(int position) {
                // Every major tap replaces the topic adapter with one for the newly selected
                // major. The adapter also gets the RecyclerView itself.
                topicAdapter = new TopicAdapter(majorAdapter.selectedMajor, context, topicRv);
                topicRv.setAdapter(topicAdapter);
            }
        });

        // Majors run in a reversed horizontal row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
        majorRv.setLayoutManager(layoutManager);
        majorRv.setAdapter(majorAdapter);

        topicRv.setLayoutManager(new LinearLayoutManager(context));
        topicRv.setNestedScrollingEnabled(true);
        // The first topic list matches whatever major is already selected, including one kept from
        // an earlier view.
        topicAdapter = new TopicAdapter(majorAdapter.selectedMajor, context, topicRv);
        topicRv.setAdapter(topicAdapter);

    }
}
