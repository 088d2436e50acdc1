/*
 * Shows one major's topics as rows, each holding a horizontal list of that topic's papers, which
 * are loaded from the server on first bind. Binding either starts a request, hiding the row's
 * content behind a progress bar, or, for a topic already loaded, shows the list or a no-paper
 * notice. The response is parsed from JSON into Paper objects and stored in the topic's own list,
 * and the row is rebound to show them. A failed request shows a refresh icon that retries. Each
 * row also opens the full paper list for its topic, and while a row's inner list scrolls, the
 * outer list is frozen.
 */
package ir.belrorio.tabrizcongress.adapters;

import android.content.Context;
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
import ir.belrorio.tabrizcongress.custom_volley.RequestSingleton;
import ir.belrorio.tabrizcongress.fragments.ShowAllPapersFragment;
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

public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.TopicViewHolder> {

    /**
     * Its id goes into every parsed paper that has a session, and the object itself goes to the
     * show-all fragment.
     */
    private Major major;
    /**
     * The major's own topics list, shared rather than copied, so flags and papers set here stay on
     * the major's topics.
     */
    private ArrayList<Topic> topics;
    private Context context;
    /**
     * The outer list holding these rows, frozen while any inner paper list scrolls.
     */
    private RecyclerView recyclerView;

    public TopicAdapter (Major major, Context context, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.major = major;
        this.topics = major.topics;
        this.context = context;
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.topic_card, parent, false);
        return new TopicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TopicViewHolder holder, int position) {
        final Topic topic = topics.get(position);
        holder.title.setText(topic.title);
        // reverseLayout is true, so the first paper is placed at the far end of the row and the
        // rest run back from there.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
        holder.recyclerView.setLayoutManager(layoutManager);
        // Built over topic.papers itself with mode 1, which hides each card's major and sub-major
        // fields.
        PaperAdapter paperAdapter = new PaperAdapter(topic.papers, context, 1);
        holder.recyclerView.setAdapter(paperAdapter);
        // A recycled holder still has the listener of its earlier bind.
        holder.recyclerView.clearOnScrollListeners();
        holder.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dragging or settling freezes the outer list so it neither scrolls nor lays out
                // while the row moves; returning to idle thaws it.
                TopicAdapter.this.recyclerView.setLayoutFrozen(newState != RecyclerView.SCROLL_STATE_IDLE);
            }
        });
        // Bound position captured for the refresh listener; getPapers later checks it against the
        // holder's current adapter position.
        final int pos = position;
        // isLoaded turns true only on a successful response, so after a failed request the next
        // bind of this topic requests again.
        if (!topic.isLoaded) {
            getPapers(holder, topic, position);
        } else {
            holder.progressBar.setVisibility(View.INVISIBLE);
            holder.refresh.setVisibility(View.INVISIBLE);
            // A loaded topic with no papers shows the notice in place of the list.
            if (topic.papers.size() == 0) {
                holder.noPaper.setVisibility(View.VISIBLE);
                holder.recyclerView.setVisibility(View.INVISIBLE);
            } else {
                holder.noPaper.setVisibility(View.INVISIBLE);
                holder.recyclerView.setVisibility(View.VISIBLE);
            }
        }
        holder.refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with the holder and position captured at bind time.
                getPapers(holder, topic, pos);
            }
        });
        holder.showAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowAllPapersFragment showAllPapersFragment = new ShowAllPapersFragment();
                // The show-all fragment receives the major and topic objects themselves.
                showAllPapersFragment.setMajor(major);
                showAllPapersFragment.setTopic(topic);
                FragmentTransaction transaction = ((MainActivity)context).getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.main_fragment, showAllPapersFragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
    }

    private void getPapers(final TopicViewHolder holder, final Topic topic, final int position) {
        // All content is hidden and only the progress bar shows until a callback decides what
        // comes next.
        holder.noPaper.setVisibility(View.INVISIBLE);
        holder.refresh.setVisibility(View.INVISIBLE);
        holder.recyclerView.setVisibility(View.INVISIBLE);
        holder.progressBar.setVisibility(View.VISIBLE);
        RequestSingleton.getInstance(context).getPapers(topic.id, 1, new RequestSingleton.ApiCallBack<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Set before parsing, so even a response that yields no papers is not requested
                // again on rebind.
                topic.isLoaded = true;
                ArrayList<Paper> papers = parsePapers(response, topic);
                // A holder recycled for another topic meanwhile is left as it is.
                boolean shown = holder.getAdapterPosition() == position;
                if (shown) holder.progressBar.setVisibility(View.INVISIBLE);
                // With no papers, the topic's list is left as it is and no rebind is issued; only
                // a still-matching holder switches to the notice.
                if (papers.size() == 0) {
                    if (shown) holder.noPaper.setVisibility(View.VISIBLE);
                } else {
                    if (shown) holder.recyclerView.setVisibility(View.VISIBLE);
                    // Papers replace the topic's own list, which the answer to an earlier bind's
                    // request may have filled. The row is then rebound, which builds a new
                    // PaperAdapter over that list.
                    topic.papers.clear();
                    topic.papers.addAll(papers);
                    // The rebind finds isLoaded true and a non-empty list, so it shows the papers.
                    TopicAdapter.this.notifyItemChanged(position);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A holder recycled for another topic meanwhile is left as it is.
                if (holder.getAdapterPosition() != position) return;
                // isLoaded stays false, so the refresh icon or a later bind can retry.
                holder.progressBar.setVisibility(View.INVISIBLE);
                holder.refresh.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Entries that are not JSON objects are skipped, so the result can be shorter than the array;
     * an object with missing fields still yields a partly filled paper.
     */
    private ArrayList<Paper> parsePapers(JSONArray response, Topic topic) {
        ArrayList<Paper> result = new ArrayList<>();
        for (int i = 0; i < response.length(); i++) {
            try {
                JSONObject currentResponse = response.getJSONObject(i);
                Paper paper = parsePaper(currentResponse, topic);
                result.add(paper);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Required fields are read in order with getString, so the first missing one throws. That
     * field and every later one, session data included, stay unset, and the paper is still
     * returned.
     */
    private Paper parsePaper(JSONObject response, Topic topic) {
        Paper paper = new Paper();
        try {
            paper.code = response.getString("Code");
            paper.title = response.getString("Title");
            paper.abs = response.getString("Abstract");
            // Presentation is optional and falls back to a fixed default text.
            paper.present= response.optString("Presentation", "مشخص نشده");
            paper.language = response.getString("Lang");
            paper.downloadUrl = response.getString("PDFFile");
            paper.pdfSize = response.getString("PDFSize");
            paper.authors = parseAuthors(response.getJSONArray("Authors"));
            JSONObject session = response.optJSONObject("Session");
            // Without a session, time, place, date, session name and both major ids stay unset.
            if (session != null) {
                paper.time = session.optString("SessionStart", "00:00");
                // optInt gives 0 when SessionId is missing or not a number.
                paper.sessionId = session.optInt("SessionId");
                paper.place = session.optString("SessionLocation", "بدون مکان");
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    // A missing SessionDate reads as an empty string, which fails to parse and so
                    // takes the fallback below.
                    Date date = dateFormat.parse(session.optString("SessionDate"));
                    // getYear counts from 1900, hence the added 1900; getMonth is zero-based like
                    // GregorianCalendar's month argument, so it passes unchanged. The time fields
                    // are zero because the format has no time part.
                    @SuppressWarnings("deprecation") GregorianCalendar calendar = new GregorianCalendar(date.getYear() + 1900,
                            date.getMonth(), date.getDate(), date.getHours(), date.getMinutes(), date.getSeconds());
                    JalaliCalendar jalaliCalendar = new JalaliCalendar(calendar);
                    // The stored date is whatever text JalaliCalendar's toString gives for that
                    // day.
                    paper.date = jalaliCalendar.toString();
                } catch (ParseException e) {
                    e.printStackTrace();
                    // On a parse failure the raw date text is kept, or the default text when the
                    // key is absent.
                    paper.date = session.optString("SessionDate", "مشخص نشده");
                }
                paper.sessionName = session.optString("SessionName", "مشخص نشده");
                // Sub-major comes from this row's topic and major from the adapter, not from the
                // response.
                paper.subMajorId = topic.id;
                paper.majorId = major.id;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paper;
    }

    /**
     * Collects each entry's AuthorName; entries that lack it or are not objects are dropped, so
     * order holds but the count may shrink.
     */
    private ArrayList<String> parseAuthors(JSONArray response) {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < response.length(); i++) {
            try {
                result.add(response.getJSONObject(i).getString("AuthorName"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public int getItemCount() {
        // topics is null when the major carries no topic list, which yields no rows.
        if (topics == null) {
            return 0;
        } else {
            return topics.size();
        }
    }

    public class TopicViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView noPaper;
        public TextView showAll;
        public RecyclerView recyclerView;
        public ProgressBar progressBar;
        public ImageView refresh;

        /**
         * Views are looked up once here and reused on every later bind of the recycled row.
         */
        public TopicViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.topic_card_title);
            recyclerView = itemView.findViewById(R.id.topic_card_rv);
            progressBar = itemView.findViewById(R.id.topic_card_progress_bar);
            noPaper = itemView.findViewById(R.id.topic_card_no_paper);
            refresh = itemView.findViewById(R.id.topic_card_refresh);
            showAll = itemView.findViewById(R.id.topic_card_show_all);
        }
    }
}
