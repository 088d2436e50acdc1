/*
 * Lists the floors in a RecyclerView backed by MapAdapter. One eagerly created instance serves
 * every visit. Each onCreateView rebuilds maps and the adapter in findViews, then hides
 * MainActivity's header and records 5 as the current screen. onAttach has to come first, because
 * both the layout manager and the cast use the stored context.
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
import ir.belrorio.tabrizcongress.adapters.MapAdapter;
import ir.belrorio.tabrizcongress.models.Map;

import java.util.ArrayList;

/**
 * The floor maps, each opening to its plan. The 5 set below is the map tile's code in MenuFragment.
 */
public class MapFragment extends MyFragment {

    private static final MapFragment ourInstance = new MapFragment();
    public Context context;
    public MapAdapter adapter;
    public ArrayList<Map> maps;
    RecyclerView recyclerView;

    public static MapFragment getInstance() {
        return ourInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.map_fragment, container, false);
        findViews(view);
        ((MainActivity) context).headerLayout.setVisibility(View.GONE);
        ((MainActivity) context).CURRENT_FRAGMENT = 5;
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Builds a new list on every call, so returning to the screen does not duplicate floors. The
     * floors are fixed names with their plan drawables, in display order.
     */
    private void findViews(View view) {
        recyclerView = view.findViewById(R.id.map_fragment_rv);
        maps = new ArrayList<>();
        maps.add(new Map("طبقه همکف", R.drawable.map_floor_0));
        maps.add(new Map("طبقه اول", R.drawable.map_floor_1));
        // MapAdapter receives the very layout manager that the list is given next, not a separate
        // instance.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        adapter = new MapAdapter(layoutManager, maps, context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }
}
