/*
 * Each string fills one price_item row. No text field id is given, so ArrayAdapter needs that
 * layout's root to be a TextView.
 */
package ir.belrorio.tabrizcongress.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import ir.belrorio.tabrizcongress.R;

import java.util.ArrayList;

/**
 * One price_item row per "name : amount" string.
 */
public class PriceArrayAdapter extends ArrayAdapter<String> {

    public PriceArrayAdapter(Context context, ArrayList<String> items) {
        super(context, R.layout.price_item, items);
    }
}
