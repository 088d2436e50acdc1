/*
 * Shows news items as cards in a RecyclerView, each giving one item's title and date. Each holder
 * looks its views up once, and binding fills them from the item at that position. Tapping a card
 * hands that item to the detail fragment and swaps it into the main fragment container on the back
 * stack, so Back returns to the list. The context must be a MainActivity for that swap to work.
 */
package ir.belrorio.tabrizcongress.adapters;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.belrorio.tabrizcongress.R;
import ir.belrorio.tabrizcongress.activities.MainActivity;
import ir.belrorio.tabrizcongress.fragments.NewsDetailFragment;
import ir.belrorio.tabrizcongress.models.News;

import java.util.ArrayList;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {

    /**
     * Held by reference, not copied; it may be null, which shows as an empty list.
     */
    private ArrayList<News> news;
    /**
     * Used to inflate card layouts and, cast to MainActivity, to reach its fragment manager.
     */
    private Context context;

    public NewsAdapter(ArrayList<News> news, Context context) {
        this.news = news;
        this.context = context;
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.news_card, parent, false);
        return new NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {
        // Final so that the click listener below captures the item bound to this row.
        final News n = news.get(position);
        holder.text.setText(n.title);
        holder.date.setText(n.date);
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsDetailFragment newsDetailFragment = NewsDetailFragment.getInstance();
                newsDetailFragment.setNews(n);
                FragmentTransaction transaction = ((MainActivity)context).getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.main_fragment, newsDetailFragment);
                // A null name adds an unnamed back-stack entry, so Back pops the detail fragment
                // and restores the list.
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
    }


    @Override
    public int getItemCount() {
        if (news == null) {
            return 0;
        } else {
            return news.size();
        }
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder {

        public TextView text;
        public TextView date;
        public CardView cardView;
        public NewsViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.news_card_title);
            date = itemView.findViewById(R.id.news_card_date);
            cardView = itemView.findViewById(R.id.news_card);
        }
    }
}
