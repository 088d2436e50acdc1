/*
 * An AppCompatAutoCompleteTextView with only the constructor that layout inflation calls, passing
 * the XML attributes straight through.
 */
package ir.belrorio.tabrizcongress.custom_views.views;

import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;

public class CustomAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
