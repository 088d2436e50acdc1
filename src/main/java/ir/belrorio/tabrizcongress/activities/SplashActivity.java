/*
 * Shows a list of congresses fetched from the server and lets the user pick one before moving on
 * to the main screen. getCongressList requests the list, turns each JSON object into a Congress
 * and hands the list to the adapter. A row click stores that congress's id and hash in Statics,
 * calls Urls.setUrls and then getData. getData requests the majors with their topics, stores them
 * in Statics.majors and starts MainActivity. The progress bar shows while a request runs. The
 * refresh icon, which restarts the congress request, shows when a request or its parsing fails.
 */
package ir.belrorio.tabrizcongress.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.VolleyError;

import ir.belrorio.tabrizcongress.R;
import ir.belrorio.tabrizcongress.adapters.CongressAdapter;
import ir.belrorio.tabrizcongress.config.Statics;
import ir.belrorio.tabrizcongress.config.Urls;
import ir.belrorio.tabrizcongress.custom_views.views.CustomToast;
import ir.belrorio.tabrizcongress.custom_volley.RequestSingleton;
import ir.belrorio.tabrizcongress.interfaces.OnMenuClickListener;
import ir.belrorio.tabrizcongress.models.Congress;
import ir.belrorio.tabrizcongress.models.Major;
import ir.belrorio.tabrizcongress.models.Topic;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    CongressAdapter adapter;

    ProgressBar progressBar;
    ImageView refresh;

    /**
     * Only onPause reads this timer, and it cancels the timer only when one has been set.
     */
    CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        findViews();
        getCongressList();
    }

    /**
     * The refresh icon is made invisible for the whole request, and an invisible view takes no
     * clicks, so it cannot start a second request until this one ends.
     */
    private void getCongressList() {
        progressBar.setVisibility(View.VISIBLE);
        refresh.setVisibility(View.INVISIBLE);

        RequestSingleton.getInstance(this)
                .getCongressList(new RequestSingleton.ApiCallBack<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        ArrayList<Congress> list = new ArrayList<>();
                        try {
                            // parseCongress catches its own JSON errors. The catch below therefore
                            // fires only when an array element is not a JSON object. A congress
                            // with a missing field is still added with the fields after the
                            // failure left unset. For example, if "Hash" is missing, id, CoverURL,
                            // EnglishName and EventDate are set, while hash, LocalName, LogoURL
                            // and PosterURL are not.
                            for (int i = 0; i < response.length(); i++) {
                                list.add(parseCongress(response.getJSONObject(i)));
                            }
                            // A parse failure skips this line, so the adapter keeps whatever list
                            // it had before.
                            adapter.setCongresses(list);
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            refresh.setVisibility(View.VISIBLE);
                        }

                        // Runs after both success and a parse failure, so the spinner is always
                        // hidden here. The refresh icon is shown only after a parse failure.
                        progressBar.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or server failure, this path also shows a red toast, which
                        // the parse-failure path does not.
                        refresh.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                        CustomToast customToast = new CustomToast(SplashActivity.this, "خطا در اتصال",
                                Toast.LENGTH_LONG)
                                .setBackGroundColor(R.color.red)
                                .setTextColor(R.color.lightFont);
                        customToast.show();
                    }
                });
    }

    /**
     * Fields are read in order, and the first missing or mistyped one stops the rest. The partly
     * filled Congress is still returned, never null.
     */
    private Congress parseCongress(JSONObject jsonObject) {
        Congress congress = new Congress();
        try {
            congress.id = jsonObject.getInt("Id");
            congress.CoverURL = jsonObject.getString("CoverURL");
            congress.EnglishName = jsonObject.getString("EnglishName");
            congress.EventDate = jsonObject.getString("EventDate");
            congress.hash = jsonObject.getString("Hash");
            congress.LocalName = jsonObject.getString("LocalName");
            congress.LogoURL = jsonObject.getString("LogoURL");
            congress.PosterURL = jsonObject.getString("PosterURL");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return congress;
    }

    private void findViews() {
        progressBar = findViewById(R.id.splash_progress_bar);
        refresh = findViewById(R.id.splash_refresh);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCongressList();
            }
        });
        recyclerView = findViewById(R.id.splash_rv);

        // The adapter starts with no list. getCongressList supplies one through setCongresses once
        // a response parses.
        adapter = new CongressAdapter(null, this);
        adapter.setOnMenuClickListener(new OnMenuClickListener() {
            @Override
            public void OnClick(int position) {
                // position indexes the adapter's current list, which matches the rows shown
                // because setCongresses is always followed by notifyDataSetChanged.
                Congress congress = adapter.getCongresses().get(position);
                Statics.congressId = congress.id;
                Statics.hash = congress.hash;
                Urls.setUrls();

                getData();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Unlike getCongressList, a successful response here leaves the progress bar visible and does
     * not finish this activity. Back from MainActivity's base screen therefore returns to this
     * list.
     */
    private void getData() {
        progressBar.setVisibility(View.VISIBLE);
        refresh.setVisibility(View.INVISIBLE);

        RequestSingleton.getInstance(this)
                .getMajors(new RequestSingleton.ApiCallBack<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        ArrayList<Major> majors = new ArrayList<>();
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                // parseMajor swallows its own JSON errors. If "ScopeTopics" is
                                // missing, id and name are set, but topics keeps its default.
                                majors.add(parseMajor(response.getJSONObject(i)));
                            }
                            // Statics.majors is replaced only when every element is a JSON object.
                            // The replacement happens before MainActivity is started.
                            Statics.majors = majors;

                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The refresh icon reloads the congresses, so one can be picked again.
                            progressBar.setVisibility(View.INVISIBLE);
                            refresh.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        refresh.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                        CustomToast customToast = new CustomToast(SplashActivity.this, "خطا در اتصال",
                                Toast.LENGTH_LONG)
                                .setBackGroundColor(R.color.red)
                                .setTextColor(R.color.lightFont);
                        customToast.show();
                    }
                });
    }

    private Major parseMajor(JSONObject jsonObject) {
        Major major = new Major();

        try {
            major.id = jsonObject.getInt("ScopeId");
            major.name = jsonObject.getString("ScopeNameLocal");
            major.topics = parseTopics(jsonObject.getJSONArray("ScopeTopics"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return major;
    }

    /**
     * Each element is parsed in its own try, so a bad topic is skipped and the others are kept. An
     * empty array gives an empty list.
     */
    private ArrayList<Topic> parseTopics(JSONArray jsonArray) {
        ArrayList<Topic> topics = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Topic topic = new Topic();
                topic.id = jsonObject.getInt("TopicId");
                topic.title = jsonObject.getString("TopicNameLocal");

                // Each topic gets its own empty papers list here, since nothing in this response
                // fills it.
                topic.papers = new ArrayList<>();

                topics.add(topic);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return topics;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The null check lets onPause run safely when no timer was ever created.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }
}
