package ir.belrorio.tabrizcongress.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import ir.belrorio.tabrizcongress.R;

import java.util.ArrayList;

/**
 * Suggestion rows of the search box: the given layout with the term in its actv_item_text.
 */
public class AutoCompleteCustomArrayAdapter extends ArrayAdapter<String> {

    public AutoCompleteCustomArrayAdapter(Context context, int layout, ArrayList<String> items) {
        super(context, layout, R.id.actv_item_text, items);
    }
}
