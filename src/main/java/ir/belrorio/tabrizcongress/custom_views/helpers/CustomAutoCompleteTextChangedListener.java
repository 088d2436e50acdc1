package ir.belrorio.tabrizcongress.custom_views.helpers;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import ir.belrorio.tabrizcongress.R;
import ir.belrorio.tabrizcongress.adapters.AutoCompleteCustomArrayAdapter;
import ir.belrorio.tabrizcongress.fragments.SearchBarFragment;

/**
 * Refreshes the search box's suggestions from the stored searches as the text changes. A new
 * adapter is set each time, since an ArrayAdapter filters a copy of the list it first filtered.
 */
public class CustomAutoCompleteTextChangedListener implements TextWatcher {
    private Context context;

    public CustomAutoCompleteTextChangedListener(Context context) {
        this.context = context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence userInput, int start, int before, int count) {
        SearchBarFragment searchBar = SearchBarFragment.getInstance();
        searchBar.recommends = searchBar.database.read(userInput.toString());
        searchBar.myAdapter = new AutoCompleteCustomArrayAdapter(context, R.layout.actv_item, searchBar.recommends);
        searchBar.searchText.setAdapter(searchBar.myAdapter);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
