/*
 * Lists congresses as cards with a name, date and remote logo, and reports taps to an outside
 * listener by row position. The list can be swapped through the setter, and the first row plays a
 * heartbeat animation each time it is bound. The listener must be set before any card is tapped.
 */
package ir.belrorio.tabrizcongress.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import ir.belrorio.tabrizcongress.R;
import ir.belrorio.tabrizcongress.interfaces.OnMenuClickListener;
import ir.belrorio.tabrizcongress.models.Congress;

import java.util.ArrayList;

public class CongressAdapter extends RecyclerView.Adapter<CongressAdapter.CongressViewHolder> {

    private Context context;
    private ArrayList<Congress> congresses;
    /**
     * The click handler calls this field directly, so setOnMenuClickListener has to run before the
     * first tap.
     */
    private OnMenuClickListener onMenuClickListener;

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    public ArrayList<Congress> getCongresses() {
        return congresses;
    }

    /**
     * Only the reference changes; no notify call is made here, so the caller must notify the
     * adapter before the new list appears.
     */
    public void setCongresses(ArrayList<Congress> congresses) {
        this.congresses = congresses;
    }

    public CongressAdapter(ArrayList<Congress> congresses, Context context) {
        this.congresses = congresses;
        this.context = context;
    }

    @Override
    public CongressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.congress_card, parent, false);
        return new CongressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CongressViewHolder holder, final int position) {
        Congress congress = congresses.get(position);
        holder.name.setText(congress.LocalName);
        holder.date.setText(congress.EventDate);
        // Glide loads the logo from the URL asynchronously into the ImageView of this holder.
        Glide.with(context).load(congress.LogoURL).into(holder.logo);
        // The listener captures the position at bind time and passes that index, not a congress
        // id, to the outside listener.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuClickListener.OnClick(position);
            }
        });
        // Only the card at index 0 gets the animation, and it restarts whenever that row is bound
        // again.
        if (position == 0) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.heart_beat);
            holder.cardView.startAnimation(animation);
        }
    }

    @Override
    public int getItemCount() {
        return congresses == null ? 0 : congresses.size();
    }

    public class CongressViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView date;
        public CardView cardView;
        public ImageView logo;

        public CongressViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            date = itemView.findViewById(R.id.date);
            cardView = itemView.findViewById(R.id.congress_card);
            logo = itemView.findViewById(R.id.logo);
        }
    }
}
