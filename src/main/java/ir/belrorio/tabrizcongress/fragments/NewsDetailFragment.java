/*
 * Shows one news item on its own screen. A caller stores the item with setNews, and onCreateView
 * then inflates the layout and fills the title, date and HTML body from it. It also wires the link
 * text to open the item's link in another app. onAttach keeps the host context, which is cast to
 * MainActivity to hide its header and record a screen number. getInstance hands out one static
 * instance, so setNews on it decides what the next built view shows.
 */
package ir.belrorio.tabrizcongress.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import ir.belrorio.tabrizcongress.R;
import ir.belrorio.tabrizcongress.activities.MainActivity;
import ir.belrorio.tabrizcongress.models.News;

public class NewsDetailFragment extends MyFragment{
    public Context context;
    /**
     * Must be set before the view is created, because findViews reads its fields straight away.
     */
    public News news;

    public TextView titleText,dateText,linkText;
    public WebView webView;

    public NewsDetailFragment() {
        // Required empty public constructor
    }

    private static final NewsDetailFragment ourInstance = new NewsDetailFragment();

    public static NewsDetailFragment getInstance() {
        return ourInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.news_detail_fragment, container, false);

        findViews(view);

        ((MainActivity)context).headerLayout.setVisibility(View.GONE);

        ((MainActivity)context).CURRENT_FRAGMENT = 11;

        return view;
    }

    public void setNews(News news) {
        this.news = news;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void findViews(View view) {
        titleText = view.findViewById(R.id.news_detail_title);
        dateText = view.findViewById(R.id.news_detail_date);
        linkText = view.findViewById(R.id.news_detail_link);

        webView = view.findViewById(R.id.news_detail_body);




        titleText.setText(news.title);
        dateText.setText(news.date);





        // Registering a listener makes a view clickable, so the clickable state chosen below has
        // to come after this call to stick.
        linkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(news.link));
                context.startActivity(intent);
            }
        });

        // The literal text "null" and an empty text count as no link, just like a real null. Such a
        // link is dimmed to half opacity and does not respond to taps.
        if (news.link != null && !news.link.equals("null") && !news.link.isEmpty()) {
            linkText.setClickable(true);
            linkText.setAlpha(1);
        }
        else {
            linkText.setClickable(false);
            linkText.setAlpha(0.5f);
        }

        // The body is rendered as HTML text in UTF-8, with empty base and history URLs.
        webView.loadDataWithBaseURL("", news.body,"text/html", "UTF-8", "");

    }
}
