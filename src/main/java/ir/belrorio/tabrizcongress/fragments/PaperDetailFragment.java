/*
 * Shows one paper's details. A caller stores the paper with setPaper before the view is built, and
 * findViews fills the texts and the author list and wires three actions. Download opens the
 * paper's URL in another app. Tapping the code copies it to the clipboard and shows a toast. The
 * session action opens a new SessionDetailFragment on the back stack for the paper's session. The
 * host is cast to MainActivity to hide its header and record screen number 9.
 */
package ir.belrorio.tabrizcongress.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ir.belrorio.tabrizcongress.R;
import ir.belrorio.tabrizcongress.activities.MainActivity;
import ir.belrorio.tabrizcongress.adapters.AuthorAdapter;
import ir.belrorio.tabrizcongress.config.Statics;
import ir.belrorio.tabrizcongress.custom_views.views.CustomToast;
import ir.belrorio.tabrizcongress.models.Paper;

public class PaperDetailFragment extends MyFragment{
    public Context context;
    /**
     * Must be set before the view is created, because findViews reads it without a null check.
     */
    public Paper paper;

    public RecyclerView recyclerView;
    public TextView timeText;
    public TextView dateText;
    public TextView presentText;
    public TextView sessionText;
    public TextView viewSession;
    public TextView placeText;
    public TextView codeText;
    public TextView titleText;
    public TextView majorText;
    public TextView absText;
    public RelativeLayout downloadButton;

    public PaperDetailFragment() {
        // Required empty public constructor
    }

    /**
     * getInstance returns this one shared object, so setPaper on it decides what the next built
     * view shows.
     */
    private static final PaperDetailFragment ourInstance = new PaperDetailFragment();

    public static PaperDetailFragment getInstance() {
        return ourInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.paper_detail_fragment, container, false);

        findViews(view);

        ((MainActivity)context).headerLayout.setVisibility(View.GONE);

        ((MainActivity)context).CURRENT_FRAGMENT = 9;

        return view;
    }

    public void setPaper(Paper paper) {
        this.paper = paper;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void findViews(View view) {
        recyclerView = view.findViewById(R.id.paper_detail_author);
        timeText = view.findViewById(R.id.paper_detail_time);
        dateText = view.findViewById(R.id.paper_detail_date);
        presentText = view.findViewById(R.id.paper_detail_present);
        sessionText = view.findViewById(R.id.paper_detail_session);
        viewSession = view.findViewById(R.id.paper_detail_view_session);
        placeText = view.findViewById(R.id.paper_detail_place);
        codeText = view.findViewById(R.id.paper_detail_code);
        titleText = view.findViewById(R.id.paper_detail_title);
        majorText = view.findViewById(R.id.paper_detail_major);
        absText = view.findViewById(R.id.paper_detail_abs);
        downloadButton = view.findViewById(R.id.paper_detail_download_layout);


        // The URL is read when tapped, so it uses whichever paper is set at that moment.
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(paper.downloadUrl));
                context.startActivity(intent);
            }
        });

        codeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Puts the paper code on the clipboard as plain text under the label paper_code,
                // then confirms with a toast.
                ClipData clip = ClipData.newPlainText("paper_code", paper.code);
                clipboard.setPrimaryClip(clip);

                new CustomToast(context,"کد کپی شد", Toast.LENGTH_SHORT).show();
            }
        });

        viewSession.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The session opens only when the paper has a nonzero sessionId and its type is
                // exactly oral or poster, the two groups PlanFragment tags sessions with.
                // Otherwise the tap does nothing.
                if (paper.sessionId != 0 && (paper.present.equals("oral") || paper.present.equals("poster"))) {
                    // A fresh fragment is made on each tap, so it carries this paper's session id
                    // and type.
                    SessionDetailFragment detailFragment = new SessionDetailFragment();
                    detailFragment.setSessionId(paper.sessionId);
                    detailFragment.setSessionPresent(paper.present);
                    FragmentManager fm = ((MainActivity) context).getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    // It replaces the main container and is added to the back stack, so Back
                    // returns to this paper.
                    ft.replace(R.id.main_fragment, detailFragment);
                    ft.addToBackStack(null);
                    ft.commit();
                }
            }
        });


        // The last argument reverses the item order of the horizontal author row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,true);
        recyclerView.setLayoutManager(layoutManager);
        // This tells the RecyclerView that its size does not depend on the adapter's content.
        recyclerView.setHasFixedSize(true);
        AuthorAdapter adapter = new AuthorAdapter(paper.authors,context);
        recyclerView.setAdapter(adapter);


        timeText.setText(paper.time);
        dateText.setText(paper.date);
        placeText.setText(paper.place);
        codeText.setText(paper.code);
        titleText.setText(paper.title);
        // Joins the major name and the topic name with " / ", so names X and Y show as "X / Y".
        // The topic lookup takes both ids.
        majorText.setText(Statics.getMajorName(paper.majorId) + " / " + Statics.getTopicName(paper.majorId, paper.subMajorId));
        absText.setText(paper.abs);
        sessionText.setText(paper.sessionName);
        // The presentation type is shown as its raw value, for example oral.
        presentText.setText(paper.present);

    }
}
