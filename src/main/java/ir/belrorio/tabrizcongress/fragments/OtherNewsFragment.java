/*
 * Lists news fetched from the server in a RecyclerView. A progress bar shows while loading, a
 * refresh icon after a failure, and an empty-state text when no items arrive. The list lives in a
 * field of the single static instance and is shared with NewsAdapter, so it outlives view
 * rebuilds. onCreateView fetches only when that list is empty. getNews calls RequestSingleton, and
 * its onResponse parses the returned array into News objects, turning each publish time into a
 * Jalali date string. Unlike the other screens, it extends Fragment directly and does not touch
 * MainActivity's header.
 */
package ir.belrorio.tabrizcongress.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;

import ir.belrorio.tabrizcongress.R;
import ir.belrorio.tabrizcongress.adapters.NewsAdapter;
import ir.belrorio.tabrizcongress.custom_volley.RequestSingleton;
import ir.belrorio.tabrizcongress.models.JalaliCalendar;
import ir.belrorio.tabrizcongress.models.News;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OtherNewsFragment extends Fragment {
    public Context context;
    public NewsAdapter adapter;
    /**
     * Shared by reference with the adapter. getNews clears and refills it in place, so
     * notifyDataSetChanged is enough for the list to show the change.
     */
    public ArrayList<News> news = new ArrayList<News>();

    RecyclerView recyclerView;
    private ImageView refresh;
    private TextView noPaper;
    private ProgressBar progressBar;

    public OtherNewsFragment() {
        // Required empty public constructor
    }

    private static final OtherNewsFragment ourInstance = new OtherNewsFragment();

    public static OtherNewsFragment getInstance() {
        return ourInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.news_tab_fragment, container, false);

        findViews(view);

        // A rebuilt view reuses items already fetched, and only an empty list triggers a new
        // request.
        if (news.size() == 0)
            getNews();
        else {
            refresh.setVisibility(View.INVISIBLE);
            noPaper.setVisibility(View.INVISIBLE);

        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void findViews(View view) {
        recyclerView = view.findViewById(R.id.news_tab_fragment_rv);
        refresh = view.findViewById(R.id.news_tab_fragment_refresh);
        noPaper = view.findViewById(R.id.news_tab_fragment_no_paper);
        progressBar = view.findViewById(R.id.news_tab_fragment_progress_bar);
        // The refresh icon retries the whole request.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNews();
            }
        });


        // Each new view gets a new adapter over the same list object.
        adapter = new NewsAdapter(news,context);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Hides everything except the progress bar until a callback decides what to show. Each call
     * starts a new request.
     */
    private void getNews() {
        refresh.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
        noPaper.setVisibility(View.INVISIBLE);

        RequestSingleton.getInstance(context).getNews(new RequestSingleton.ApiCallBack<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressBar.setVisibility(View.INVISIBLE);

                // A missing key gives a null array, which parseNews turns into an empty list, and
                // the empty-state text is shown. The items replace any that an earlier request for
                // an earlier view added meanwhile.
                news.clear();
                news.addAll(parseNews(response.optJSONArray("اخبار رویدادهای مهندسی عمران")));
                if (news.size() > 0) {
                    noPaper.setVisibility(View.INVISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                else {
                    noPaper.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.INVISIBLE);
                }

                adapter.notifyDataSetChanged();

            }

            // On failure the list stays hidden and the refresh icon, which retries, replaces the
            // progress bar.
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.INVISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
                refresh.setVisibility(View.VISIBLE);
            }
        });

    }

    private ArrayList<News> parseNews(JSONArray newsArray) {
        ArrayList<News> newsArrayList = new ArrayList<>();

        // A null array gives an empty list rather than an error.
        if (newsArray == null)
            return newsArrayList;

        // An element that is not a JSON object is logged and skipped, so the result can be shorter
        // than the array.
        for (int i = 0; i < newsArray.length() ; i++){
            try {
                JSONObject newsObject = newsArray.getJSONObject(i);
                News news = parseNewsObject(newsObject);
                newsArrayList.add(news);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return newsArrayList;
    }

    private News parseNewsObject(JSONObject newsObject) {
        News news = new News();

        // optString gives an empty string for a missing key and the text "null" for a JSON null.
        // NewsDetailFragment treats both as no link.
        news.title = newsObject.optString("Title");
        news.body = newsObject.optString("Body");
        news.link = newsObject.optString("Link");

        // PublishDate is in seconds and is scaled to milliseconds, so 1500000000 becomes
        // 1500000000000. A missing value gives 0, the epoch.
        Date date = new Date(newsObject.optLong("PublishDate") * 1000);
        // The Date getters read in the device's default time zone. getYear counts from 1900, hence
        // the +1900. getMonth is zero-based like GregorianCalendar's month, so it passes through
        // unchanged.
        GregorianCalendar cal = new GregorianCalendar(date.getYear() + 1900, date.getMonth(), date.getDate(), date.getHours()
                , date.getMinutes(), date.getSeconds());

        // The stored text is the string form of the Jalali calendar built from these Gregorian
        // fields.
        news.date = new JalaliCalendar(cal).toString();

        return news;
    }
}
