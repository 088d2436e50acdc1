/*
 * Draws a vertical timeline of calendar events, one card per entry, with connector lines above and
 * below each card. onBindViewHolder resets both lines and then hides the top line on the first row
 * and the bottom line on the last, so the line runs only between entries. Each card shows the
 * entry's text, month, day and year.
 */
package ir.belrorio.tabrizcongress.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.belrorio.tabrizcongress.R;
import ir.belrorio.tabrizcongress.models.Calendar;

import java.util.ArrayList;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.CalendarViewHolder> {

    private Context context;
    private ArrayList<Calendar> calendars;

    public CalendarAdapter(ArrayList<Calendar> calendars, Context context) {
        this.calendars = calendars;
        this.context = context;
    }

    @Override
    public CalendarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.calendar_card, parent, false);
        return new CalendarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CalendarViewHolder holder, final int position) {
        // Recycled holders may still have a hidden line from an earlier position
        holder.topLine.setVisibility(View.VISIBLE);
        holder.bottomLine.setVisibility(View.VISIBLE);
        // The line starts at the first card and ends at the last, so a single entry hides both.
        if (position == calendars.size() - 1) {
            holder.bottomLine.setVisibility(View.INVISIBLE);
        }
        if (position == 0) {
            holder.topLine.setVisibility(View.INVISIBLE);
        }
        // The entry is read after the line setup because the line rules depend only on position
        // and list size.
        final Calendar calendar = calendars.get(position);
        holder.text.setText(calendar.text);
        holder.month.setText(calendar.month);
        // Day and year go through String.valueOf so that setText gets text; if an int were passed
        // directly, TextView.setText(int) would treat it as a string resource id.
        holder.day.setText(String.valueOf(calendar.day));
        holder.year.setText(String.valueOf(calendar.year));
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows, so calendars.size() in onBindViewHolder is only reached
        // when the list exists.
        return calendars == null ? 0 : calendars.size();
    }

    /**
     * Both lines use INVISIBLE rather than GONE, so a hidden line still takes up its space and the
     * cards stay aligned.
     */
    public class CalendarViewHolder extends RecyclerView.ViewHolder {
        public TextView day;
        public TextView month;
        public TextView year;
        public TextView text;
        public View bottomLine;
        public View topLine;

        public CalendarViewHolder(View itemView) {
            super(itemView);
            day = itemView.findViewById(R.id.calendar_card_day);
            month = itemView.findViewById(R.id.calendar_card_month);
            year = itemView.findViewById(R.id.calendar_card_year);
            text = itemView.findViewById(R.id.calendar_card_text);
            topLine = itemView.findViewById(R.id.calendar_top_line);
            bottomLine = itemView.findViewById(R.id.calendar_bottom_line);
        }
    }
}
