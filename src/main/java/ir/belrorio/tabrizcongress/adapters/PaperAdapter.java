/*
 * Lists papers as horizontal cards showing code, title and authors, and wires three taps per card.
 * The download icon opens the paper's URL with an ACTION_VIEW intent, the code copies itself to
 * the clipboard with a short toast, and the card body swaps in the paper detail fragment on the
 * back stack. A mode fixed at construction decides whether the major and sub-major fields show.
 * The context must be a MainActivity for the card tap, and a null list gives no rows.
 */
package ir.belrorio.tabrizcongress.adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ir.belrorio.tabrizcongress.R;
import ir.belrorio.tabrizcongress.activities.MainActivity;
import ir.belrorio.tabrizcongress.custom_views.views.CustomToast;
import ir.belrorio.tabrizcongress.fragments.PaperDetailFragment;
import ir.belrorio.tabrizcongress.models.Paper;

import java.util.ArrayList;

/**
 * <p>Self made Recycler view adapter for the paper card view.</p>
 *
 */

public class PaperAdapter extends RecyclerView.Adapter<PaperAdapter.PaperViewHolder> {

    private ArrayList<Paper> papers;
    private Context context;
    /**
     * 0 shows the major and sub-major fields, blanked, and 1 hides them. Other values leave those
     * fields as the recycled view had them.
     */
    private int mode;


    public PaperAdapter(ArrayList<Paper> papers, Context context, int mode) {
        this.papers = papers;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public PaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.horizontal_paper_card, parent, false);
        return new PaperViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PaperViewHolder holder, int position) {
        // Final so each listener below acts on the paper of this bind; every bind sets fresh
        // listeners on the reused views.
        final Paper paper = papers.get(position);
        holder.code.setText(paper.code);
        holder.title.setText(paper.title);

        // Both branches set visibility explicitly because holders are reused across rows.
        if (mode == 0) {
            holder.subMajor.setVisibility(View.VISIBLE);
            holder.major.setVisibility(View.VISIBLE);
            holder.major.setText("");
            holder.subMajor.setText("");
        } else if (mode == 1) {
            // GONE rather than INVISIBLE, so the hidden fields take no room in the card.
            holder.major.setVisibility(View.GONE);
            holder.subMajor.setVisibility(View.GONE);
        }

        holder.downloadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                // Whichever installed app handles the parsed URI opens it; with none,
                // startActivity throws ActivityNotFoundException.
                i.setData(Uri.parse(paper.downloadUrl));
                context.startActivity(i);
            }
        });
        holder.authors.setText(paper.getAuthorsString());
        holder.code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The first argument is only a label for the clip; the copied text is the paper
                // code.
                ClipData clip = ClipData.newPlainText("paper_code", paper.code);
                clipboard.setPrimaryClip(clip);
                new CustomToast(context, "کد کپی شد", Toast.LENGTH_SHORT).show();
            }
        });
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaperDetailFragment paperDetailFragment = PaperDetailFragment.getInstance();
                paperDetailFragment.setPaper(paper);
                // The cast fails unless the context is a MainActivity.
                FragmentTransaction transaction = ((MainActivity)context).getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.main_fragment, paperDetailFragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        if (papers == null) {
            return 0;
        } else {
            return papers.size();
        }
    }

    public class PaperViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView code;
        public CardView cardView;
        public TextView authors;
        public ImageView downloadImage;
        public TextView major;
        public TextView subMajor;

        public PaperViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.paper_card_title);
            code = itemView.findViewById(R.id.paper_card_code);
            cardView = itemView.findViewById(R.id.paper_card);
            authors = itemView.findViewById(R.id.paper_card_authors);
            downloadImage = itemView.findViewById(R.id.paper_card_download);
            major = itemView.findViewById(R.id.paper_card_major);
            subMajor = itemView.findViewById(R.id.paper_card_sub_major);
        }
    }
}
