/*
 * Shows papers in a list that asks for more items as the user nears the end. A scroll listener
 * registered in the constructor fires onLoadMore once per batch, and the loading flag blocks
 * repeat calls until setLoaded clears it. Null entries in the list become progress-bar rows. The
 * mode value decides how the presentation-time line appears. Taps copy the paper code, open its
 * download link, or push a detail fragment onto MainActivity's back stack.
 */
package ir.belrorio.tabrizcongress.adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import ir.belrorio.tabrizcongress.R;
import ir.belrorio.tabrizcongress.activities.MainActivity;
import ir.belrorio.tabrizcongress.custom_views.views.CustomToast;
import ir.belrorio.tabrizcongress.fragments.PaperDetailFragment;
import ir.belrorio.tabrizcongress.interfaces.OnLoadMoreListener;
import ir.belrorio.tabrizcongress.models.Paper;

import java.util.ArrayList;

public class LoadMorePaperAdapter extends RecyclerView.Adapter {

    /**
     * A non-null list entry gets VIEW_ITEM; a null entry gets VIEW_PROG and shows a spinner row.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private int lastVisibleItem, totalItemCount;
    /**
     * Set to true when a load is triggered and cleared only by setLoaded, so onLoadMore fires at
     * most once until the caller reports completion.
     */
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Mode 0 shows an empty time line, 1 hides it, and 2 shows the paper's presentation time when
     * one exists; any other value leaves the recycled holder's visibility as it was.
     */
    private int mode;
    /**
     * The number of rows from the end at which the next load starts.
     */
    private int visibleThreshold = 5;
    private Context context;
    private ArrayList<Paper> papers;

    public LoadMorePaperAdapter(ArrayList<Paper> papers, final Context context, int mode, RecyclerView recyclerView) {
        this.papers = papers;
        this.context = context;
        this.mode = mode;
        // The RecyclerView must already have a LinearLayoutManager, or this cast throws.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager
                        .findLastVisibleItemPosition();

                // For example, with 20 items and the last visible position at 15, 20 <= 15 + 5, so
                // a load starts; at position 14 it does not.
                if (!loading
                        && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                    // The flag is set even when no listener is registered, so later scrolls stay
                    // blocked until setLoaded.
                    loading = true;
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry becomes a progress row; the caller adds a null to show the spinner.
        return papers.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.paper_card, parent, false);
            viewHolder = new PaperViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar, parent, false);
            viewHolder = new ProgressViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PaperViewHolder) {
            final PaperViewHolder paperViewHolder = (PaperViewHolder) holder;
            final Paper paper = papers.get(position);
            paperViewHolder.code.setText(paper.code);
            paperViewHolder.title.setText(paper.title);
            if (mode == 0) {
                paperViewHolder.time.setVisibility(View.VISIBLE);
                paperViewHolder.time.setText("");
            } else if (mode == 1) {
                paperViewHolder.time.setVisibility(View.GONE);
            } else if (mode == 2) {
                // Mode 2 treats a null value, the literal text "null", and an empty string all as
                // no time and hides the line.
                if (paper.presentationTime == null || paper.presentationTime.equals("null") || paper.presentationTime.equals("")) {
                    paperViewHolder.time.setVisibility(View.GONE);
                } else {
                    paperViewHolder.time.setVisibility(View.VISIBLE);
                    // The presentation time follows a fixed label prefix.
                    paperViewHolder.time.setText("ساعت ارائه : " + paper.presentationTime);
                }
            }
            paperViewHolder.downloadImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The download URL opens in any app that handles ACTION_VIEW for it; the
                    // context must be able to start an activity.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(paper.downloadUrl));
                    context.startActivity(intent);
                }
            });

            paperViewHolder.authors.setText(paper.getAuthorsString());
            paperViewHolder.code.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the code copies it to the clipboard and then confirms this with a
                    // short toast.
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("paper_code", paper.code);
                    clipboard.setPrimaryClip(clip);
                    new CustomToast(context, "کد کپی شد", Toast.LENGTH_SHORT).show();
                }
            });

            paperViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PaperDetailFragment fragment = PaperDetailFragment.getInstance();
                    fragment.setPaper(paper);
                    // The context is cast to MainActivity, so this adapter only works when it was
                    // built with that activity.
                    FragmentTransaction ft = ((MainActivity) context).getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.main_fragment, fragment);
                    // Adding to the back stack lets the back button return to this list from the
                    // detail fragment.
                    ft.addToBackStack(null);
                    ft.commit();
                }
            });

        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * The caller must call this once new items are added; otherwise the scroll listener never
     * triggers another load.
     */
    public void setLoaded() {
        loading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty; getItemViewType assumes a non-null list because it is only
        // called for existing positions.
        return papers == null ? 0 : papers.size();
    }

    public class PaperViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView code;
        public CardView cardView;
        public TextView authors;
        public ImageView downloadImage;
        public TextView time;

        public PaperViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.paper_card_title);
            code = itemView.findViewById(R.id.paper_card_code);
            cardView = itemView.findViewById(R.id.paper_card);
            authors = itemView.findViewById(R.id.paper_card_authors);
            downloadImage = itemView.findViewById(R.id.paper_card_download);
            time = itemView.findViewById(R.id.paper_card_presentation_time);
        }
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar1);
        }
    }

}
