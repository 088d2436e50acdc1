/*
 * An AppCompatTextView exposing just the constructor used when the view is inflated from XML.
 */
package ir.belrorio.tabrizcongress.custom_views.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MyTextView extends AppCompatTextView {

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
