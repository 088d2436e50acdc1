/*
 * Builds a toast whose view is the TextView inflated from custom_toast, already holding the text.
 * The two colour setters return the same object, so calls can chain before show. Each one resolves
 * a colour resource id through ContextCompat, so they take R.color ids rather than ARGB values.
 */
package ir.belrorio.tabrizcongress.custom_views.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import ir.belrorio.tabrizcongress.R;

/**
 * A toast whose text and background colours are given as colour resources.
 */
public class CustomToast {
    private Context context;
    private Toast toast;
    private TextView textView;

    public CustomToast(Context context, String text, int duration) {
        this.context = context;
        // Inflated with no parent because the toast, not a layout, owns this view.
        textView = (TextView) LayoutInflater.from(context).inflate(R.layout.custom_toast, null);
        textView.setText(text);
        toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(textView);
    }

    public CustomToast setBackGroundColor(int colorRes) {
        textView.setBackgroundColor(ContextCompat.getColor(context, colorRes));
        return this;
    }

    public CustomToast setTextColor(int colorRes) {
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
        return this;
    }

    public void show() {
        toast.show();
    }
}
