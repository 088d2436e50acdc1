/*
 * Shows the congress's key dates as a fixed list and offers a link to a program PDF. onCreateView
 * hides the host MainActivity's header and records this screen as fragment 12. It then builds a
 * fresh list of seven Calendar entries, each a day, a Persian month name, a year and a label, and
 * binds the list to CalendarAdapter. Tapping the PDF text opens the file's URL in whichever app
 * handles ACTION_VIEW. The context stored in onAttach is used for the casts, the adapter and
 * starting the viewer, so the fragment must be attached before its view is created.
 */
package ir.belrorio.tabrizcongress.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.belrorio.tabrizcongress.R;
import ir.belrorio.tabrizcongress.activities.MainActivity;
import ir.belrorio.tabrizcongress.adapters.CalendarAdapter;
import ir.belrorio.tabrizcongress.config.Statics;
import ir.belrorio.tabrizcongress.models.Calendar;

import java.util.ArrayList;

public class CalendarFragment extends MyFragment {
    /**
     * Each getInstance call returns this same object, so its fields outlive each view it creates.
     */
    private static final CalendarFragment ourInstance = new CalendarFragment();
    public CalendarAdapter adapter;
    public Context context;
    RecyclerView recyclerView;
    public ArrayList<Calendar> calendars;
    public TextView pdf;

    public static CalendarFragment getInstance() {
        return ourInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calendar_fragment, container, false);
        ((MainActivity) context).headerLayout.setVisibility(View.GONE);
        ((MainActivity) context).CURRENT_FRAGMENT = 12;
        findViews(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void findViews(View view) {
        recyclerView = view.findViewById(R.id.calendar_fragment_rv);
        pdf = view.findViewById(R.id.calendar_fragment_pdf);
        pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path embeds Statics.congressId, so each congress has its own PDF; for
                // example, id 7 gives a path ending in /cfps/7/ProgramAtGlance.pdf. If no
                // installed app can handle the intent, startActivity throws
                // ActivityNotFoundException.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://cdn.congress.example/cfps/"+Statics.congressId+"/ProgramAtGlance.pdf"));
                context.startActivity(browserIntent);
            }
        });
        // A new list for each created view, so returning to the shared instance does not duplicate
        // the seven entries.
        calendars = new ArrayList<>();
        initialize();
        adapter = new CalendarAdapter(calendars, context);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));


    }

    /**
     * The dates are fixed in code and added in display order, so changing the schedule means
     * editing these entries.
     */
    private void initialize() {

        calendars.add(new Calendar(15, "آبان", 1398,
                "آخرین مهلت ارسال خلاصه مقالات"));
        calendars.add(new Calendar(30, "آبان", 1398,
                "اعلام نتیجه داوری خلاصه مقالات"));
        calendars.add(new Calendar(23, "بهمن", 1398,
                "آخرین مهلت ارسال مقاله کامل"));
        calendars.add(new Calendar(20, "اسفند", 1398,
                "اعلام نتیجه داوری مقالات کامل"));
        calendars.add(new Calendar(15, "اردیبهشت", 1399,
                "آخرین مهلت ثبت نام و ارسال مقالات اصلاح شده"));
        calendars.add(new Calendar(7, "خرداد", 1399,
                "شروع کنگره"));
        calendars.add(new Calendar(8, "خرداد", 1399,
                "پایان کنگره"));
    }
}
