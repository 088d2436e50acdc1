/*
 * Shows the congress program as a list of sessions fetched from the server. A progress bar shows
 * while waiting and a refresh icon after a failure. Sessions are kept in the single instance's
 * list shared with SessionAdapter, so a rebuilt view reuses them and fetches only when the list is
 * empty. The response holds two arrays, oral and poster. Each item becomes a Session tagged with
 * its group, and its yyyy-MM-dd date is turned into a Jalali string, falling back to the raw text
 * when parsing fails. Tapping the congress dates opens the shared CalendarFragment on the back
 * stack.
 */
package ir.belrorio.tabrizcongress.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
import ir.belrorio.tabrizcongress.adapters.SessionAdapter;
import ir.belrorio.tabrizcongress.custom_volley.RequestSingleton;
import ir.belrorio.tabrizcongress.models.JalaliCalendar;
import ir.belrorio.tabrizcongress.models.Session;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlanFragment extends MyFragment{
    public Context context;
    TextView congressDates;
    private RecyclerView recyclerView;
    private SessionAdapter adapter;
    /**
     * Shared by reference with the adapter and refilled in place by the response handler.
     */
    private ArrayList<Session> sessionArrayList = new ArrayList<>();
    private ImageView refresh;
    private TextView noPaper;
    private ProgressBar progressBar;

    public PlanFragment() {
        // Required empty public constructor
    }

    private static final PlanFragment ourInstance = new PlanFragment();

    public static PlanFragment getInstance() {
        return ourInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.plan_fragment, container, false);

        findViews(view);

        // A request is made only when no sessions are held yet.
        if (sessionArrayList.size() == 0)
            getSessions();
        else {
            refresh.setVisibility(View.INVISIBLE);
            noPaper.setVisibility(View.INVISIBLE);
        }


        ((MainActivity)context).headerLayout.setVisibility(View.GONE);

        ((MainActivity)context).CURRENT_FRAGMENT = 2;

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void findViews(View view) {
        congressDates = view.findViewById(R.id.plan_fragment_congress_dates);
        recyclerView = view.findViewById(R.id.plan_fragment_rv);
        refresh = view.findViewById(R.id.plan_fragment_refresh);
        noPaper = view.findViewById(R.id.plan_fragment_no_paper);
        progressBar = view.findViewById(R.id.plan_fragment_progress_bar);
        // The refresh icon repeats the whole request.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSessions();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);

        recyclerView.setLayoutManager(layoutManager);

        adapter = new SessionAdapter(sessionArrayList,context);
        recyclerView.setAdapter(adapter);

        // Pushes the shared CalendarFragment instance rather than a new one. Back returns to the
        // program.
        congressDates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = ((MainActivity)context).getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.main_fragment, CalendarFragment.getInstance());
                ft.addToBackStack(null);
                ft.commit();
            }
        });

    }

    /**
     * Hides everything except the progress bar until one of the callbacks runs.
     */
    private void getSessions() {
        refresh.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
        noPaper.setVisibility(View.INVISIBLE);

        RequestSingleton.getInstance(context).getSessions(new RequestSingleton.ApiCallBack<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressBar.setVisibility(View.INVISIBLE);

                // Oral sessions are added before poster ones, so the list shows them in that
                // order. Each session is tagged with its group. A missing group is skipped. They
                // replace any that an earlier request for an earlier view added meanwhile.
                sessionArrayList.clear();
                parseSessions(response.optJSONArray("oral"),"oral");
                parseSessions(response.optJSONArray("poster"),"poster");

                adapter.notifyDataSetChanged();
                // The list is shown even when both groups came back empty, and the empty-state
                // text stays hidden on this path.
                recyclerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the refresh icon stays visible, offering a retry.
                progressBar.setVisibility(View.INVISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
                refresh.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Appends to sessionArrayList instead of returning a list. A null array adds nothing, and an
     * element that is not an object is logged and skipped.
     */
    private void parseSessions(JSONArray sessionArray,String present) {
        if (sessionArray != null) {
            for (int i = 0; i < sessionArray.length(); i++) {
                try {
                    JSONObject sessionObject = sessionArray.getJSONObject(i);

                    Session session = parseSession(sessionObject);
                    // The tag is the group name passed in, oral or poster, which
                    // PaperDetailFragment checks before opening a session.
                    session.present = present;
                    sessionArrayList.add(session);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    private Session parseSession(JSONObject sessionObject) {
        Session session = new Session();

        // A missing SessionId gives 0, the value PaperDetailFragment treats as no session.
        session.id = sessionObject.optInt("SessionId");
        session.subject = sessionObject.optString("SessionSubject");
        session.name = sessionObject.optString("SessionName");
        session.location = sessionObject.optString("SessionLocation");
        session.specialty = sessionObject.optString("SessionSpecialty");


        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");

        try {
            // Only a leading yyyy-MM-dd is read, and text after it is ignored. A missing date
            // gives an empty string, which throws ParseException and takes the fallback below.
            Date date = inputFormat.parse(sessionObject.optString("SessionDate"));

            // The parsed value is midnight in the default time zone, so hours, minutes and seconds
            // are all zero. The year and month are adjusted as in OtherNewsFragment.
            GregorianCalendar cal = new GregorianCalendar(date.getYear() + 1900, date.getMonth(), date.getDate(), date.getHours()
                    , date.getMinutes(), date.getSeconds());
            session.date = new JalaliCalendar(cal).toString();

        } catch (ParseException e) {
            e.printStackTrace();
            // When parsing fails, the raw server text is shown in place of a Jalali date.
            session.date = sessionObject.optString("SessionDate");
        }

        // The start and end times are kept as the raw strings from the server.
        session.start = sessionObject.optString("SessionStart");
        session.end = sessionObject.optString("SessionEnd");


        return session;
    }
}
