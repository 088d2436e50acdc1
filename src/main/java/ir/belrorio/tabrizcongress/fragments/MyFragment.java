package ir.belrorio.tabrizcongress.fragments;

import android.support.v4.app.Fragment;

/**
 * Base of the screens shown in MainActivity's main_fragment.
 */
public class MyFragment extends Fragment {
}
