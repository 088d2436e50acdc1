/*
 * Shows the detail of one conference session. onCreateView either reuses an already parsed Session
 * or fetches it by sessionId through RequestSingleton. The response is turned into Session and
 * Paper objects, and then fillViews binds them to text views and two lists. The setters must run
 * before the view is created, because the request uses sessionId and the response array is looked
 * up under the key sessionPresent, which is also shown as text. The session field outlives the
 * view, so returning to the fragment redraws from memory without a new request, while a progress
 * bar, the content layout and a refresh icon take turns being visible.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;

import ir.belrorio.tabrizcongress.R;
import ir.belrorio.tabrizcongress.activities.MainActivity;
import ir.belrorio.tabrizcongress.adapters.AuthorAdapter;
import ir.belrorio.tabrizcongress.adapters.LoadMorePaperAdapter;
import ir.belrorio.tabrizcongress.custom_volley.RequestSingleton;
import ir.belrorio.tabrizcongress.models.JalaliCalendar;
import ir.belrorio.tabrizcongress.models.Paper;
import ir.belrorio.tabrizcongress.models.Session;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SessionDetailFragment extends MyFragment {
    public Context context;
    /**
     * Parsed session, null until a response yields at least one entry; while it is non-null,
     * onCreateView skips the network call.
     */
    public Session session;
    public Integer sessionId;
    public String sessionPresent;
    public TextView name;
    public TextView specialty;
    public TextView subject;
    public TextView date;
    public TextView present;
    public TextView time;
    public TextView location;
    public ProgressBar progressBar;
    public ImageView refresh;
    public RelativeLayout layout;
    public RelativeLayout jurorLayout;
    public LoadMorePaperAdapter adapter;

    RecyclerView paperRecyclerView;
    RecyclerView jurorRecyclerView;

    public void setSessionId(Integer sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Used both as the JSON key of the session array in the response and as the text of the
     * present view.
     */
    public void setSessionPresent(String sessionPresent) {
        this.sessionPresent = sessionPresent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.session_detail_fragment, container, false);
        findViews(view);
        // A cached session means the view is being rebuilt, so the loading and refresh states are
        // skipped and the content is shown straight away.
        if (session == null) getSession();
        else {
            refresh.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            layout.setVisibility(View.VISIBLE);
            fillViews();
        }
        ((MainActivity) context).headerLayout.setVisibility(View.GONE);
        ((MainActivity) context).CURRENT_FRAGMENT = 6;
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the adapters, layout managers and RequestSingleton, and cast to MainActivity in
        // onCreateView, so the host activity has to be a MainActivity.
        this.context = context;
    }

    private void findViews(View view) {
        name = view.findViewById(R.id.session_detail_fragment_name);
        specialty = view.findViewById(R.id.session_detail_fragment_specialty);
        subject = view.findViewById(R.id.session_detail_fragment_subject);
        date = view.findViewById(R.id.session_detail_fragment_date);
        present = view.findViewById(R.id.session_detail_present);
        time = view.findViewById(R.id.session_detail_fragment_time);
        location = view.findViewById(R.id.session_detail_fragment_place);
        progressBar = view.findViewById(R.id.session_detail_fragment_pb);
        refresh = view.findViewById(R.id.session_detail_fragment_refresh);
        layout = view.findViewById(R.id.session_detail_fragment_layout);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSession();
            }
        });
        jurorLayout = view.findViewById(R.id.session_detail_fragment_juror_layout);

        jurorRecyclerView = view.findViewById(R.id.session_detail_fragment_author);
        paperRecyclerView = view.findViewById(R.id.session_detail_fragment_paper);

        // reverseLayout is true, so the chair row is laid out from its far end, the right side in
        // a left-to-right layout.
        LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
        jurorRecyclerView.setLayoutManager(llm);
        jurorRecyclerView.setHasFixedSize(true);

        LinearLayoutManager paperLayoutManager = new LinearLayoutManager(context);
        paperRecyclerView.setLayoutManager(paperLayoutManager);
        paperRecyclerView.setHasFixedSize(true);
    }

    /**
     * Moves the screen into its loading state, with only the progress bar visible, before the
     * request; each callback then leaves either the content layout or the refresh icon visible.
     */
    private void getSession() {
        refresh.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        layout.setVisibility(View.INVISIBLE);
        RequestSingleton.getInstance(context).getSessionDetail(sessionId, new RequestSingleton.ApiCallBack<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressBar.setVisibility(View.INVISIBLE);
                layout.setVisibility(View.VISIBLE);
                // The sessions sit under the key named by sessionPresent rather than under a fixed
                // key.
                JSONArray jsonArray = response.optJSONArray(sessionPresent);
                // parseSessions sets the session field as a side effect instead of returning a
                // value.
                parseSessions(jsonArray);
                // With no session parsed there is nothing to show, so the refresh icon replaces it.
                if (session == null) {
                    layout.setVisibility(View.INVISIBLE);
                    refresh.setVisibility(View.VISIBLE);
                } else fillViews();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.INVISIBLE);
                layout.setVisibility(View.INVISIBLE);
                refresh.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Each element replaces session, so with several entries only the last well-formed one is
     * kept. An element that is not an object is logged and skipped, and an empty array leaves
     * session unchanged.
     */
    private void parseSessions(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            try {
                parseSession(array.getJSONObject(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void parseSession(JSONObject json) {
        session = new Session();
        session.id = json.optInt("SessionId");
        session.subject = json.optString("SessionSubject");
        session.name = json.optString("SessionName");
        session.location = json.optString("SessionLocation");
        session.specialty = json.optString("SessionSpecialty");
        // Only the date part is parsed, so the hour, minute and second passed below are all zero.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = format.parse(json.optString("SessionDate"));
            // Date.getYear counts from 1900 and getMonth is zero-based like GregorianCalendar's
            // month, so 2019-03-21 gives getYear 119 and getMonth 2 and becomes
            // GregorianCalendar(2019, 2, 21, 0, 0, 0) before JalaliCalendar formats it as text.
            GregorianCalendar gregorianCalendar = new GregorianCalendar(date.getYear() + 1900, date.getMonth(), date.getDate(), date.getHours(), date.getMinutes(), date.getSeconds());
            JalaliCalendar jalaliCalendar = new JalaliCalendar(gregorianCalendar);
            session.date = jalaliCalendar.toString();
        } catch (ParseException e) {
            e.printStackTrace();
            // A date that cannot be parsed is shown exactly as the server sent it.
            session.date = json.optString("SessionDate");
        }
        session.start = json.optString("SessionStart");
        session.end = json.optString("SessionEnd");
        session.chairs = parseChairs(json.optJSONArray("Chairs"));
        // Papers are parsed last because parsePaper copies start, location, date and name from
        // this session; moving this line above those assignments would give every paper unset
        // values.
        session.papers = parsePapers(json.optJSONArray("Papers"));
    }

    private void fillViews() {
        // A new adapter is built on each fill, so a redraw after view recreation attaches to the
        // new RecyclerView.
        adapter = new LoadMorePaperAdapter(session.papers, context, 2, paperRecyclerView);
        paperRecyclerView.setAdapter(adapter);

        AuthorAdapter authorAdapter = new AuthorAdapter(session.chairs, context);
        jurorRecyclerView.setAdapter(authorAdapter);
        // The whole chairs block is removed from the layout when the session lists no chairs.
        if (session.chairs.size() == 0) jurorLayout.setVisibility(View.GONE);
        else jurorLayout.setVisibility(View.VISIBLE);

        name.setText(session.name);
        date.setText(session.date);
        // Start and end are joined into one range text, with fixed Persian words around them.
        time.setText("از " + session.start + " تا " + session.end);
        location.setText(session.location);
        subject.setText(session.subject);
        present.setText(sessionPresent);
        specialty.setText(session.specialty);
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
     * Missing text fields fall back to defaults, but a missing or non-array Authors throws and
     * skips every assignment after it, so such a paper is returned with only its text fields set.
     */
    private Paper parsePaper(JSONObject json) {
        Paper paper = new Paper();
        try {
            paper.code = json.optString("Code", "");
            paper.title = json.optString("Title", "");
            paper.abs = json.optString("Abstract", "");
            paper.present = json.optString("Presentation", "مشخص نشده");
            paper.language = json.optString("Lang", "");
            paper.downloadUrl = json.optString("PDFFile", "");
            paper.pdfSize = json.optString("PDFSize", "");
            paper.authors = parseAuthors(json.getJSONArray("Authors"));
            paper.time = session.start;
            paper.place = session.location;
            paper.date = session.date;
            paper.sessionName = session.name;
            paper.sessionId = 0;
            paper.presentationTime = json.optString("PresentTime");
            paper.subMajorId = json.optInt("TopicId");
            paper.majorId = json.optInt("ScopeId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paper;
    }

    /**
     * An entry that is not an object or lacks AuthorName is logged and left out, so the list can
     * be shorter than the array.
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

    /**
     * Follows the same rule as parseAuthors but reads the Chair field; an empty array yields an
     * empty list, which fillViews uses to hide the chairs block.
     */
    private ArrayList<String> parseChairs(JSONArray array) {
        ArrayList<String> chairs = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            try {
                chairs.add(array.getJSONObject(i).getString("Chair"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return chairs;
    }
}
