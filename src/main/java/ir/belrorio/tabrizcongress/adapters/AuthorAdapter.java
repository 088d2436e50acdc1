/*
 * Shows a list of author names, one card per string, with a single view type.
 */
package ir.belrorio.tabrizcongress.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.belrorio.tabrizcongress.R;

import java.util.ArrayList;

public class AuthorAdapter extends RecyclerView.Adapter<AuthorAdapter.AuthorViewHolder> {

    private Context context;
    private ArrayList<String> authors;

    public AuthorAdapter(ArrayList<String> authors, Context context) {
        this.authors = authors;
        this.context = context;
    }

    @Override
    public AuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.author_card, parent, false);
        return new AuthorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AuthorViewHolder holder, final int position) {
        // The string at this position is shown as is, so a null entry shows an empty name.
        holder.name.setText(authors.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no binding is attempted.
        return authors == null ? 0 : authors.size();
    }

    public class AuthorViewHolder extends RecyclerView.ViewHolder {

        public TextView name;

        /**
         * The author_card layout must contain author_name for the bind step to work.
         */
        public AuthorViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.author_name);
        }
    }
}
