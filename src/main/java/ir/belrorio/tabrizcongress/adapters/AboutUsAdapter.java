/*
 * Shows about-us entries as a list in which each entry is either a titled text card or a separate
 * profile card, chosen by whether the list slot holds an object or null. getItemViewType picks the
 * kind from the list entry, and onCreateViewHolder inflates the matching layout. onBindViewHolder
 * fills in text only for the titled cards.
 */
package ir.belrorio.tabrizcongress.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.belrorio.tabrizcongress.R;
import ir.belrorio.tabrizcongress.models.AboutUs;

import java.util.ArrayList;

public class AboutUsAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<AboutUs> aboutUsArrayList;

    public AboutUsAdapter(ArrayList<AboutUs> aboutUsArrayList, Context context) {
        this.aboutUsArrayList = aboutUsArrayList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types come from getItemViewType below, where 0 means a non-null AboutUs entry and 1
        // means a null slot.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.about_us_card, parent, false);
            return new AboutUsViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.me_card, parent, false);
            return new MeViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The entry is read before the type check, so for a profile card this is null and is never
        // dereferenced.
        AboutUs aboutUs = aboutUsArrayList.get(position);
        if (holder instanceof AboutUsViewHolder) {
            final AboutUsViewHolder aboutUsViewHolder = (AboutUsViewHolder) holder;
            aboutUsViewHolder.title.setText(aboutUs.title);
            aboutUsViewHolder.body.setText(aboutUs.body);
        }
    }

    @Override
    public int getItemViewType(int position) {
        AboutUs aboutUs = aboutUsArrayList.get(position);
        // A null element in the list is what marks the position for the profile card; its layout
        // needs no data binding.
        if (aboutUs == null) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty rather than failing.
        return aboutUsArrayList == null ? 0 : aboutUsArrayList.size();
    }

    public class AboutUsViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView body;

        /**
         * The lookups assume about_us_card contains both ids; otherwise the fields stay null and
         * binding fails.
         */
        public AboutUsViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.about_us_title);
            body = v.findViewById(R.id.about_us_body);
        }
    }

    public class MeViewHolder extends RecyclerView.ViewHolder {

        public MeViewHolder(View v) {
            super(v);
        }
    }
}
