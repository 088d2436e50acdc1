/*
 * Provides a search box with autocomplete suggestions and a search button. onAttach stores the
 * context and a fresh, empty suggestion list. onCreateView then wires the text field to a
 * DBManager, an item-click handler, a text watcher and an AutoCompleteCustomArrayAdapter backed by
 * that list. Pressing the button with non-empty text passes the text to the listener set through
 * setOnSearchClickListener and then to DBManager.create, so the listener must be set before the
 * first click.
 */
package ir.belrorio.tabrizcongress.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.belrorio.tabrizcongress.R;
import ir.belrorio.tabrizcongress.adapters.AutoCompleteCustomArrayAdapter;
import ir.belrorio.tabrizcongress.custom_views.helpers.CustomAutoCompleteTextChangedListener;
import ir.belrorio.tabrizcongress.custom_views.views.CustomAutoCompleteTextView;
import ir.belrorio.tabrizcongress.custom_views.views.DBManager;
import ir.belrorio.tabrizcongress.interfaces.OnSearchClickListener;

import java.util.ArrayList;

public class SearchBarFragment extends Fragment {
    /**
     * A single shared instance is created at class load and returned by getInstance.
     */
    private static final SearchBarFragment ourInstance = new SearchBarFragment();
    public Context context;
    public DBManager database;
    public CustomAutoCompleteTextView searchText;
    public ArrayAdapter<String> myAdapter;
    public ArrayList<String> recommends;
    private OnSearchClickListener onSearchClickListener;
    public ImageView searchButton;

    public void setOnSearchClickListener(OnSearchClickListener onSearchClickListener) {
        this.onSearchClickListener = onSearchClickListener;
    }

    public static SearchBarFragment getInstance() {
        return ourInstance;
    }

    public SearchBarFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.search_bar_fragment, container, false);
        findViews(v);
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The adapter made in findViews wraps this list, so the list must exist before
        // onCreateView, and onAttach runs earlier in the fragment lifecycle.
        recommends = new ArrayList<>();
    }

    private void findViews(View v) {
        searchButton = v.findViewById(R.id.search_bar_button);
        searchText = v.findViewById(R.id.search_bar_text);
        // Any failure while creating the database or wiring the field is printed and swallowed, so
        // the view is still returned and the button listener below is still attached.
        try {
            database = new DBManager(context);
            searchText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The chosen suggestion row is taken to be a RelativeLayout whose first child
                    // is the TextView with the suggestion, and that text replaces the field's
                    // contents.
                    RelativeLayout layout = (RelativeLayout) view;
                    TextView name = (TextView) layout.getChildAt(0);
                    searchText.setText(name.getText().toString());
                }
            });
            searchText.addTextChangedListener(new CustomAutoCompleteTextChangedListener(context));
            myAdapter = new AutoCompleteCustomArrayAdapter(context, R.layout.actv_item, recommends);
            searchText.setAdapter(myAdapter);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty string is skipped; text made only of spaces is still sent
                // and stored.
                if (!searchText.getText().toString().equals("")) {
                    onSearchClickListener.OnClick(searchText.getText().toString());
                    database.create(searchText.getText().toString());
                }
            }
        });
    }
}
