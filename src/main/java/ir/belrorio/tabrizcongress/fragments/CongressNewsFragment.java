/*
 * Lists congress news fetched from the server and keeps the parsed items in a list owned by the
 * shared instance, so a later visit redraws them without a new request. onCreateView binds the
 * views and a NewsAdapter over that list, and it fetches only while the list is empty. getNews
 * shows the progress bar and asks RequestSingleton for the news object. On a reply it rebuilds the
 * list through parseNews and parseNewsObject, then shows either the list or the no-items text. On
 * failure the refresh icon appears, and tapping it calls getNews again. The host's header is left
 * as it is.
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

public class CongressNewsFragment extends Fragment {

    /**
     * The same object is returned on every call, which is what lets the news list survive view
     * recreation.
     */
    private static final CongressNewsFragment ourInstance = new CongressNewsFragment();
    public Context context;
    RecyclerView recyclerView;
    public NewsAdapter adapter;
    /**
     * Created once with the instance and only cleared and refilled in place, never reassigned. It
     * outlives each view.
     */
    public ArrayList<News> news = new ArrayList<>();
    private ImageView refresh;
    private TextView noPaper;
    private ProgressBar progressBar;

    public static CongressNewsFragment getInstance() {
        return ourInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_tab_fragment, container, false);
        findViews(view);
        // An empty list triggers a fetch. This also covers a previous reply that held no items, or
        // a fetch that failed before anything was loaded.
        if (news.size() == 0) {
            getNews();
        }else {
            // With cached items no request is made, so the retry icon and the no-items text are
            // hidden straight away.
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
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNews();
            }
        });
        // A new adapter is made for each new view, over the same long-lived list.
        adapter = new NewsAdapter(news, context);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    private void getNews() {
        // Everything except the progress bar is hidden before the call, so a retry from the
        // refresh icon starts from the same state as the first load.
        refresh.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
        noPaper.setVisibility(View.INVISIBLE);

       RequestSingleton.getInstance(context).getNews(new RequestSingleton.ApiCallBack<JSONObject>() {
           @Override
           public void onResponse(JSONObject jsonObject) {
               progressBar.setVisibility(View.INVISIBLE);
               // Items are read from the array under this key and replace the cached list, which
               // an earlier request for an earlier view may have filled meanwhile.
               news.clear();
               // optJSONArray gives null when the key is missing or is not an array. parseNews
               // turns that null into an empty list, so the no-items text is shown.
               news.addAll(parseNews(jsonObject.optJSONArray("اخبار کنگره")));
               if (news.size() > 0) {
                   noPaper.setVisibility(View.INVISIBLE);
                   recyclerView.setVisibility(View.VISIBLE);
               } else {
                   noPaper.setVisibility(View.VISIBLE);
                   recyclerView.setVisibility(View.INVISIBLE);
               }
               // The list was cleared and refilled as a whole, so the adapter is told that the
               // entire data set changed.
               adapter.notifyDataSetChanged();
           }

           @Override
           public void onErrorResponse(VolleyError error) {
               // On failure the cached list is left unchanged and the refresh icon is shown.
               // Tapping it retries.
               progressBar.setVisibility(View.INVISIBLE);
               recyclerView.setVisibility(View.INVISIBLE);
               refresh.setVisibility(View.VISIBLE);

           }
       });

    }



    /**
     * A malformed element is logged and skipped, so the result can be shorter than the input
     * array. A missing array gives an empty list.
     */
    private ArrayList<News> parseNews(JSONArray jsonArray){
        // This local list shadows the field of the same name. The caller copies its contents into
        // the field.
        ArrayList<News> news = new ArrayList<>();

        if (jsonArray == null)
            return news;

        for (int i = 0;i < jsonArray.length();i++){
            try {
                news.add(parseNewsObject(jsonArray.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return news;
    }

    /**
     * optString returns empty text for a missing key, so title, body and link are never null. A
     * missing PublishDate reads as 0, the start of the epoch, and is converted like any other
     * date.
     */
    private News parseNewsObject(JSONObject jsonObject){
        News article = new News();
        article.title = jsonObject.optString("Title");
        article.body = jsonObject.optString("Body");
        article.link = jsonObject.optString("Link");
        // PublishDate is in seconds
        Date newsDate = new Date(jsonObject.optLong("PublishDate") * 1000);
        // The deprecated Date getters give local-time fields, with the year counted from 1900 and
        // the month counted from 0. GregorianCalendar also takes a 0-based month, so only the year
        // needs shifting; for example, a date in 2020 has getYear() 120, which becomes 2020.
        GregorianCalendar gregorianCalendar = new GregorianCalendar(newsDate.getYear() + 1900, newsDate.getMonth(), newsDate.getDate(), newsDate.getHours(), newsDate.getMinutes(), newsDate.getSeconds());
        JalaliCalendar jalaliCalendar = new JalaliCalendar(gregorianCalendar);
        // The displayed date is JalaliCalendar's string form of that local moment.
        article.date = jalaliCalendar.toString();
        return article;
    }
}
