/*
 * Shows a fee table, built in code, in a vertical RecyclerView. onCreateView hides the host
 * activity's header and calls findViews, which fills the list through initialize and makePrice and
 * hands it to PriceAdapter with its layout manager. Each Price holds two PriceGroup objects: an
 * individual group with four amounts and a group-rate group with one. onAttach runs before
 * onCreateView and stores the context that the MainActivity cast and the adapter both use.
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
import ir.belrorio.tabrizcongress.adapters.PriceAdapter;
import ir.belrorio.tabrizcongress.models.Price;
import ir.belrorio.tabrizcongress.models.PriceGroup;
import ir.belrorio.tabrizcongress.models.PriceItem;

import java.util.ArrayList;

public class PriceFragment extends MyFragment {
    /**
     * Created once when the class loads; getInstance always returns this object, so its fields
     * outlive any single view.
     */
    private static final PriceFragment ourInstance = new PriceFragment();
    public PriceAdapter adapter;
    RecyclerView recyclerView;
    public Context context;
    public ArrayList<Price> prices;

    public PriceFragment() {
    }

    public static PriceFragment getInstance() {
        return ourInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The context saved in onAttach must be a MainActivity or the casts below throw;
        // CURRENT_FRAGMENT is set to 12 for this screen.
        View view = inflater.inflate(R.layout.price_fragment, container, false);
        ((MainActivity) context).headerLayout.setVisibility(View.GONE);
        ((MainActivity) context).CURRENT_FRAGMENT = 12;
        findViews(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void findViews(View view) {
        recyclerView = view.findViewById(R.id.price_fragment_rv);
        // A new list is made each time the view is built, so recreating the view does not
        // duplicate rows; initialize must fill it before the adapter is constructed.
        prices = new ArrayList<>();
        initialize();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        adapter = new PriceAdapter(mLayoutManager, prices, context);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void initialize() {
        // Rows appear in the order added here, and every amount is passed as 1000, so all five
        // slots of each row show the same figure.
        prices.add(makePrice("دانشجویان", 1000, 1000, 1000, 1000, 1000));
        prices.add(makePrice("همراه دانشجو", 1000, 1000, 1000, 1000, 1000));
        prices.add(makePrice("هیئت علمی", 1000, 1000, 1000, 1000, 1000));
        prices.add(makePrice("سایرین", 1000, 1000, 1000, 1000, 1000));
        prices.add(makePrice("همراه هیئت علمی و سایرین", 1000, 1000, 1000, 1000, 1000));
        prices.add(makePrice("شام کنگره(سه شنبه شب)", 1000, 1000, 1000, 1000, 1000));
    }

    /**
     * Argument order matters. The first four ints fill the individual group as early two-day,
     * regular two-day, first day and second day, and the last int becomes the only item of the
     * group-rate group; for example makePrice(n, 1, 2, 3, 4, 5) gives individual items 1, 2, 3, 4
     * and group item 5.
     */
    private Price makePrice(String name, int fastTwoDay, int twoDay, int firstDay, int secondDay, int group) {
        Price price = new Price();
        price.name = name;
        PriceGroup singleGroup = new PriceGroup();
        PriceGroup groupGroup = new PriceGroup();
        singleGroup.name = "انفرادی";
        singleGroup.priceItems.add(new PriceItem("زود هنگام برای دو روز", fastTwoDay));
        singleGroup.priceItems.add(new PriceItem("عادی برای دو روز", twoDay));
        singleGroup.priceItems.add(new PriceItem("عادی برای روز اول", firstDay));
        singleGroup.priceItems.add(new PriceItem("عادی برای روز دوم", secondDay));
        groupGroup.name = "گروهی";
        groupGroup.priceItems.add(new PriceItem("دو روز زود هنگام", group));
        price.groupPrice = groupGroup;
        price.singlePrice = singleGroup;
        return price;
    }
}
