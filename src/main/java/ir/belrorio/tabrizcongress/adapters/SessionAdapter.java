/*
 * Lists conference sessions as cards showing name, date, time range, location, subject,
 * presentation type and specialty. Binding colours a strip on each card by presentation type, dark
 * for posters and green otherwise, but only on Lollipop and newer. Tapping a card creates a new
 * session detail fragment, passes it the session id and presentation type, and swaps it into the
 * main container on the back stack. The context must be a MainActivity for that swap.
 */
package ir.belrorio.tabrizcongress.adapters;

import android.content.Context;
import android.os.Build;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.belrorio.tabrizcongress.R;
import ir.belrorio.tabrizcongress.activities.MainActivity;
import ir.belrorio.tabrizcongress.fragments.SessionDetailFragment;
import ir.belrorio.tabrizcongress.models.Session;

import java.util.ArrayList;

public class SessionAdapter extends RecyclerView.Adapter<SessionAdapter.SessionViewHolder> {

    private ArrayList<Session> sessions;
    private Context context;


    public SessionAdapter(ArrayList<Session> sessions, Context context) {
        this.sessions = sessions;
        this.context = context;
    }

    @Override
    public SessionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.session_card, parent, false);
        return new SessionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SessionViewHolder holder, int position) {
        final Session session = sessions.get(position);
        holder.name.setText(session.name);
        holder.date.setText(session.date);
        // Joins start and end between two fixed words into one line, so both times show in a
        // single view.
        holder.time.setText("از " + session.start + " تا " + session.end);
        holder.location.setText(session.location);
        holder.subject.setText(session.subject);
        holder.present.setText(session.present);
        holder.specialty.setText(session.specialty);
        // present must not be null here, and the comparison is case-sensitive, so only the exact
        // value poster picks the dark background.
        if (session.present.equals("poster")) {
            // Context.getDrawable(int) exists only from API 21, so older devices keep whatever
            // background the layout defines.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.colorLayout.setBackground(context.getDrawable(R.drawable.session_card_dark_bg));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.colorLayout.setBackground(context.getDrawable(R.drawable.session_card_green_bg));
            }
        }
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new fragment is built on each tap and given only the id and presentation type,
                // not the session object.
                SessionDetailFragment sessionDetailFragment = new SessionDetailFragment();
                sessionDetailFragment.setSessionId(session.id);
                sessionDetailFragment.setSessionPresent(session.present);
                FragmentTransaction transaction = ((MainActivity)context).getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.main_fragment, sessionDetailFragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a NullPointerException.
        if (sessions == null){
            return 0;
        }else{
            return sessions.size();
        }
    }

    public class SessionViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView date;
        public LinearLayout colorLayout;
        public TextView time;
        public TextView location;
        public TextView present;
        public TextView subject;
        public CardView cardView;
        public TextView specialty;

        public SessionViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.session_card_name);
            specialty = itemView.findViewById(R.id.session_card_specialty);
            subject = itemView.findViewById(R.id.session_card_subject);
            date = itemView.findViewById(R.id.session_card_date);
            colorLayout = itemView.findViewById(R.id.session_card_color_layout);
            time = itemView.findViewById(R.id.session_card_time);
            present = itemView.findViewById(R.id.session_card_present);
            location = itemView.findViewById(R.id.session_card_place);
            cardView = itemView.findViewById(R.id.session_card);
        }
    }
}
