/*
 * Lists the papers of one topic page by page. getPapers fetches the first page, and later pages
 * are fetched when the LoadMorePaperAdapter reports onLoadMore. Every result is appended to
 * paperArrayList, the same list the adapter displays. setTopic and setMajor must be called before
 * the view is built, since the title, both requests and paper parsing read them. The list and the
 * page counter outlive the view, so a recreated view reuses the loaded papers instead of fetching
 * again.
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
import ir.belrorio.tabrizcongress.models.Major;
import ir.belrorio.tabrizcongress.models.Paper;
import ir.belrorio.tabrizcongress.models.Topic;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowAllPapersFragment extends MyFragment {
    private RecyclerView recyclerView;
    private ImageView refresh;
    private TextView title;
    private TextView noPaper;
    private ProgressBar progressBar;
    /**
     * Shared with the adapter, which is built on this same list, so changes here show after a
     * notify call; a null element stands for the loading row.
     */
    private ArrayList<Paper> paperArrayList = new ArrayList<>();
    private LoadMorePaperAdapter adapter;
    public Context context;
    private Topic topic;
    private Major major;
    /**
     * Next page number to request. It is one until the first load, is kept with the papers when
     * the view is recreated, and advances only when a page returns papers.
     */
    private int page;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.show_all_paper_fragment, container, false);
        findViews(view);
        // Papers are kept from an earlier view and findViews has already handed them to a new
        // adapter, so no request is made.
        if (topic != null && paperArrayList.size() != 0) {
            refresh.setVisibility(View.INVISIBLE);
            noPaper.setVisibility(View.INVISIBLE);
        } else getPapers();
        ((MainActivity) context).headerLayout.setVisibility(View.VISIBLE);
        ((MainActivity) context).CURRENT_FRAGMENT = 10;
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public void setTopic(Topic topic) {
        this.topic = topic;
    }

    public void setMajor(Major major) {
        this.major = major;
    }

    private void findViews(View view) {
        recyclerView = view.findViewById(R.id.show_all_paper_rv);
        refresh = view.findViewById(R.id.show_all_paper_refresh);
        title = view.findViewById(R.id.show_all_paper_title);
        noPaper = view.findViewById(R.id.show_all_paper_no_paper);
        progressBar = view.findViewById(R.id.show_all_paper_progress_bar);
        // topic must be set by now; a null topic throws here.
        title.setText(topic.title);
        // page is reset only when nothing is loaded, so a recreated view continues from the page
        // it had reached.
        if (paperArrayList.size() == 0) page = 1;
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPapers();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        adapter = new LoadMorePaperAdapter(paperArrayList, context, 1, recyclerView);
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A null item is appended as a placeholder for the pending page and is removed
                // again in either callback.
                paperArrayList.add(null);
                adapter.notifyItemInserted(paperArrayList.size() - 1);
                RequestSingleton.getInstance(context).getPapers(topic.id, page, new RequestSingleton.ApiCallBack<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Removes the placeholder as the last item, and the size after removal is
                        // the index it had. For example, 10 papers plus the null make 11 items
                        // with the null at index 10, so after removal notifyItemRemoved(10) is
                        // called.
                        if (paperArrayList.size() > 0) paperArrayList.remove(paperArrayList.size() - 1);
                        adapter.notifyItemRemoved(paperArrayList.size());
                        ArrayList<Paper> papers = parsePapers(response);
                        // page moves on only when the page returned papers, so an empty page is
                        // requested again on the next load-more.
                        if (papers.size() > 0) page++;
                        paperArrayList.addAll(papers);
                        adapter.setLoaded();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (paperArrayList.size() > 0) paperArrayList.remove(paperArrayList.size() - 1);
                        adapter.notifyItemRemoved(paperArrayList.size());
                        // setLoaded runs in both callbacks, so a failure ends the load the same
                        // way a success does.
                        adapter.setLoaded();
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Always asks for page 1 whatever page holds; a successful load with papers raises page from 1
     * to 2, so the first load-more asks for page 2.
     */
    private void getPapers() {
        refresh.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
        noPaper.setVisibility(View.INVISIBLE);
        RequestSingleton.getInstance(context).getPapers(topic.id, 1, new RequestSingleton.ApiCallBack<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                progressBar.setVisibility(View.INVISIBLE);
                ArrayList<Paper> papers = parsePapers(response);
                if (papers.size() > 0) {
                    page++;
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    // An empty first page shows the no-paper text while the list stays visible.
                    noPaper.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                paperArrayList.addAll(papers);
                adapter.setLoaded();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.INVISIBLE);
                // On failure only the refresh icon remains, and tapping it runs this method again.
                recyclerView.setVisibility(View.INVISIBLE);
                refresh.setVisibility(View.VISIBLE);
                adapter.setLoaded();
                adapter.notifyDataSetChanged();
            }
        });
    }

    private ArrayList<Paper> parsePapers(JSONArray array) {
        ArrayList<Paper> papers = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            try {
                papers.add(parsePaper(array.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return papers;
    }

    /**
     * Code, Title, Abstract, Lang, PDFFile, PDFSize and Authors are required. If one is missing
     * the call throws, the remaining fields are skipped, and the partly filled paper is still
     * returned and added.
     */
    private Paper parsePaper(JSONObject json) {
        Paper paper = new Paper();
        try {
            paper.code = json.getString("Code");
            paper.title = json.getString("Title");
            paper.abs = json.getString("Abstract");
            paper.present = json.optString("Presentation", "مشخص نشده");
            paper.language = json.getString("Lang");
            paper.downloadUrl = json.getString("PDFFile");
            paper.pdfSize = json.getString("PDFSize");
            paper.authors = parseAuthors(json.getJSONArray("Authors"));
            // The Session object is optional; without it the time, place, date, session name,
            // session id, topic id and major id stay unset.
            JSONObject jsonObject = json.optJSONObject("Session");
            if (jsonObject != null) {
                paper.time = jsonObject.optString("SessionStart", "00:00");
                paper.place = jsonObject.optString("SessionLocation", "بدون مکان");
                // Only yyyy-MM-dd is parsed, and Date's year since 1900 and zero-based month are
                // rebuilt into a GregorianCalendar before the Jalali conversion.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date date = format.parse(jsonObject.optString("SessionDate"));
                    GregorianCalendar gregorianCalendar = new GregorianCalendar(date.getYear() + 1900, date.getMonth(), date.getDate(), date.getHours(), date.getMinutes(), date.getSeconds());
                    JalaliCalendar jalaliCalendar = new JalaliCalendar(gregorianCalendar);
                    paper.date = jalaliCalendar.toString();
                } catch (ParseException e) {
                    e.printStackTrace();
                    // A date that cannot be parsed falls back to the raw text, or to a placeholder
                    // when the key is absent.
                    paper.date = jsonObject.optString("SessionDate", "مشخص نشده");
                }
                paper.sessionName = jsonObject.optString("SessionName", "مشخص نشده");
                paper.sessionId = jsonObject.optInt("SessionId");
                // Topic and major ids come from this fragment, not the response, so major has to
                // be set whenever any paper carries a Session.
                paper.subMajorId = topic.id;
                paper.majorId = major.id;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paper;
    }

    /**
     * Entries that are not objects or lack AuthorName are logged and skipped.
     */
    private ArrayList<String> parseAuthors(JSONArray array) {
        ArrayList<String> authors = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            try {
                authors.add(array.getJSONObject(i).getString("AuthorName"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return authors;
    }
}
