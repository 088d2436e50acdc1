/*
 * Shows the static contact layout from one shared fragment instance. Each time its view is
 * created, it hides MainActivity's header and records 7 as the current screen, which the tests
 * read back. onAttach must run first, because onCreateView casts the stored context to
 * MainActivity; outside that activity the cast throws.
 */
package ir.belrorio.tabrizcongress.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.belrorio.tabrizcongress.R;
import ir.belrorio.tabrizcongress.activities.MainActivity;

/**
 * The congress's contact details, from contact_us_fragment. The 7 set below is the contact-us
 * tile's code in MenuFragment.
 */
public class ContactUsFragment extends MyFragment {

    /**
     * Created eagerly, so getInstance always returns this same object, and its context field
     * carries over between visits.
     */
    private static final ContactUsFragment ourInstance = new ContactUsFragment();
    public Context context;

    public static ContactUsFragment getInstance() {
        return ourInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contact_us_fragment, container, false);
        ((MainActivity) context).headerLayout.setVisibility(View.GONE);
        ((MainActivity) context).CURRENT_FRAGMENT = 7;
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
