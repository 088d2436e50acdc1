/*
 * Runs a paged search for papers and shows the results in a RecyclerView with load-more. getPapers
 * fetches page 1 through RequestSingleton.search, showing a progress bar, and on failure a refresh
 * icon. Later pages come from the adapter's load-more callback, which uses the shared page
 * counter. Both paths turn the JSON array into Paper objects through parsePapers, parsePaper and
 * parseAuthors. One shared instance keeps paperArrayList, page and prePaper across views, so a
 * recreated view reuses cached papers, and setSearchString must be called before a fetch because
 * the query is read when the request is made.
 */
package ir.belrorio.tabrizcongress.fragments;

import android.content.Context;
import android.os.Bundle;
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
import ir.belrorio.tabrizcongress.activities.MainActivity;
import ir.belrorio.tabrizcongress.adapters.LoadMorePaperAdapter;
import ir.belrorio.tabrizcongress.custom_volley.RequestSingleton;
import ir.belrorio.tabrizcongress.interfaces.OnLoadMoreListener;
import ir.belrorio.tabrizcongress.models.JalaliCalendar;
import ir.belrorio.tabrizcongress.models.Paper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchFragment extends MyFragment {
    private static final SearchFragment ourInstance = new SearchFragment();
    public Context context;
    private LoadMorePaperAdapter adapter;
    /**
     * The next page number to request; it is set to 1 for an empty list and raised after each new
     * non-empty page.
     */
    private int page;
    private String searchString;
    private RecyclerView recyclerView;
    private ImageView refresh;
    private TextView noPaper;
    private ProgressBar progressBar;
    /**
     * Code of the first paper in the last page added, used to spot a page that comes back a second
     * time.
     */
    private String prePaper;
    private ArrayList<Paper> paperArrayList = new ArrayList<>();

    public static SearchFragment getInstance() {
        return ourInstance;
    }

    public SearchFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_fragment, container, false);
        findViews(view);
        // Cached papers from an earlier view are shown as they are with the status views hidden;
        // only an empty list starts a fresh first-page request.
        if (paperArrayList.size() == 0)
            getPapers();
        else {
            refresh.setVisibility(View.INVISIBLE);
            noPaper.setVisibility(View.INVISIBLE);
        }
        ((MainActivity) context).headerLayout.setVisibility(View.VISIBLE);
        ((MainActivity) context).CURRENT_FRAGMENT = 8;
        return view;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void findViews(View view) {
        recyclerView = view.findViewById(R.id.search_rv);
        refresh = view.findViewById(R.id.search_refresh);
        noPaper = view.findViewById(R.id.search_no_paper);
        progressBar = view.findViewById(R.id.search_progress_bar);
        // Reset only while no papers are cached, so kept papers go on from their next page.
        if (paperArrayList.size() == 0) page = 1;
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPapers();
            }
        });
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter is given paperArrayList itself, so each add or remove below is followed by a
        // notify call to keep the view in step.
        adapter = new LoadMorePaperAdapter(paperArrayList, context, 1, recyclerView);
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // a null item stands for the loading row at the end of the list
                paperArrayList.add(null);
                adapter.notifyItemInserted(paperArrayList.size() - 1);
                RequestSingleton.getInstance(context).search(searchString, page, new RequestSingleton.ApiCallBack<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The trailing null loading row is dropped before results are added; the
                        // size check keeps remove from running on an empty list.
                        if (paperArrayList.size() > 0) {
                            paperArrayList.remove(paperArrayList.size() - 1);
                        }
                        adapter.notifyItemRemoved(paperArrayList.size());
                        ArrayList<Paper> papers = parsePapers(response);
                        if (papers.size() > 0) {
                            // A page is appended only when its first Code differs from prePaper.
                            // For example, after a page starting with code "A" is added, prePaper
                            // is "A" and page is 3; if the next response again starts with "A",
                            // nothing is added and page stays 3, so the next load-more asks for
                            // page 3 again.
                            if (!papers.get(0).code.equals(prePaper)) {
                                page++;
                                paperArrayList.addAll(papers);
                                prePaper = papers.get(0).code;
                            }
                        }
                        adapter.setLoaded();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure only the loading row is removed and page is unchanged, so the
                        // next load-more retries the same page.
                        if (paperArrayList.size() > 0) {
                            paperArrayList.remove(paperArrayList.size() - 1);
                        }
                        adapter.notifyItemRemoved(paperArrayList.size());
                        adapter.setLoaded();
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void getPapers() {
        refresh.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
        noPaper.setVisibility(View.INVISIBLE);
        // Always asks for page 1. On a non-empty result page is incremented (from 1 to 2 on a
        // first fetch) so load-more continues with the next page, and prePaper is seeded with the
        // first Code.
        RequestSingleton.getInstance(context).search(searchString, 1, new RequestSingleton.ApiCallBack<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                progressBar.setVisibility(View.INVISIBLE);
                ArrayList<Paper> papers = parsePapers(response);
                if (papers.size() > 0) {
                    prePaper = papers.get(0).code;
                    page++;
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    // An empty result shows the no-paper text, and the list is still made visible
                    // though it has no rows.
                    noPaper.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                paperArrayList.addAll(papers);
                adapter.setLoaded();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the list is hidden and the refresh icon, which retries, is shown in
                // its place.
                progressBar.setVisibility(View.INVISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
                refresh.setVisibility(View.VISIBLE);
                adapter.setLoaded();
                adapter.notifyDataSetChanged();
            }
        });
    }

    private ArrayList<Paper> parsePapers(JSONArray jsonArray) {
        ArrayList<Paper> papers = new ArrayList<>();
        // Entries that are not JSON objects are logged and skipped, so the result can be shorter
        // than the array.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                Paper paper = parsePaper(jsonArray.getJSONObject(i));
                papers.add(paper);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return papers;
    }

    private Paper parsePaper(JSONObject jsonObject) {
        Paper paper = new Paper();
        // Missing string fields fall back to the given defaults. A missing or non-array Authors
        // throws, which skips every session field after it while the fields already read stay set.
        try {
            paper.code = jsonObject.optString("Code", "");
            paper.title = jsonObject.optString("Title", "");
            paper.abs = jsonObject.optString("Abstract", "");
            paper.present = jsonObject.optString("Presentation", "مشخص نشده");
            paper.language = jsonObject.optString("Lang", "");
            paper.downloadUrl = jsonObject.optString("PDFFile", "");
            paper.pdfSize = jsonObject.optString("PDFSize", "");
            paper.authors = parseAuthors(jsonObject.getJSONArray("Authors"));
            JSONObject sessionObj = jsonObject.optJSONObject("Session");
            // Session details, and also TopicId and ScopeId, are read only when a Session object
            // is present; otherwise they keep Paper's initial values.
            if (sessionObj != null) {
                paper.time = sessionObj.optString("SessionStart", "00:00");
                paper.place = sessionObj.optString("SessionLocation", "بدون مکان");
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    // A missing SessionDate gives an empty string, which fails to parse and goes
                    // to the catch below. Date.getYear counts from 1900, so 118 becomes 2018;
                    // getMonth is zero-based like GregorianCalendar's month, so it is passed
                    // unchanged.
                    Date date = dateFormat.parse(sessionObj.optString("SessionDate"));
                    JalaliCalendar jalaliDate = new JalaliCalendar(new GregorianCalendar(date.getYear() + 1900, date.getMonth(), date.getDate(), date.getHours(), date.getMinutes(), date.getSeconds()));
                    paper.date = jalaliDate.toString();
                } catch (ParseException e) {
                    e.printStackTrace();
                    // Falls back to the raw SessionDate string, or to the default label when it is
                    // absent.
                    paper.date = sessionObj.optString("SessionDate", "مشخص نشده");
                }
                paper.sessionName = sessionObj.optString("SessionName", "مشخص نشده");
                paper.sessionId = sessionObj.optInt("SessionId");
                paper.subMajorId = jsonObject.optInt("TopicId");
                paper.majorId = jsonObject.optInt("ScopeId");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paper;
    }

    private ArrayList<String> parseAuthors(JSONArray jsonArray) {
        ArrayList<String> authors = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                // Entries that are not objects or lack an AuthorName string are logged and left
                // out.
                authors.add(jsonArray.getJSONObject(i).getString("AuthorName"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return authors;
    }
}
