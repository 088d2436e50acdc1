package ir.belrorio.tabrizcongress.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import ir.belrorio.tabrizcongress.R;
import ir.belrorio.tabrizcongress.config.Statics;
import ir.belrorio.tabrizcongress.interfaces.OnMenuClickListener;
import ir.belrorio.tabrizcongress.models.Major;

import java.util.ArrayList;

public class MajorAdapter extends RecyclerView.Adapter<MajorAdapter.MajorViewHolder> {

    private Context context;
    private ArrayList<Major> majors;
    private OnMenuClickListener onMenuClickListener;
    /**
     * Compared by reference in onBindViewHolder, so it must be one of the objects in majors to be
     * highlighted.
     */
    public Major selectedMajor;

    /**
     * The tap handler calls this listener directly, so it must be set before the first tap.
     */
    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    /**
     * Shows majors as selectable cards with a cycling set of images, keeping one selected major
     * that gets a green background. A tap updates the selection, redraws every row, and then
     * reports the major's id to the listener. The list must not be empty, because the first major
     * is selected on construction.
     */
    public MajorAdapter(ArrayList<Major> majors, Context context) {
        this.majors = majors;
        this.context = context;
        // The first entry starts out selected; an empty list throws here.
        selectedMajor = majors.get(0);
    }

    @Override
    public MajorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.major_card, parent, false);
        return new MajorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MajorViewHolder holder, final int position) {
        final Major major = majors.get(position);
        // A reference check: an equal but separate Major object would not be highlighted.
        if (major == this.selectedMajor) {
            holder.backView.setBackground(context.getResources().getDrawable(R.drawable.corner_bg_green));
        } else {
            holder.backView.setBackground(context.getResources().getDrawable(R.drawable.ripple));
        }
        holder.name.setText(major.name);
        // Images repeat by position: with 4 images, position 5 uses index 5 % 4 = 1.
        Glide.with(context).load(Statics.majorImages[position % Statics.majorImages.length]).into(holder.imageView);
        // The same drawable is also set directly, so the image shows even before Glide's
        // asynchronous load finishes.
        holder.imageView.setImageResource(Statics.majorImages[(position) % Statics.majorImages.length]);
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection changes first, then notifyDataSetChanged rebinds all rows so the
                // old highlight is cleared, and only then does the listener get the major's id,
                // not its position.
                selectedMajor = major;
                notifyDataSetChanged();
                onMenuClickListener.OnClick(major.id);
            }
        });
    }


    @Override
    public int getItemCount() {
        return majors == null ? 0 : majors.size();
    }

    public class MajorViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public CardView cardView;
        public ImageView imageView;
        public View backView;

        public MajorViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.major_card_name);
            cardView = itemView.findViewById(R.id.major_card);
            imageView = itemView.findViewById(R.id.major_card_image);
            backView = itemView.findViewById(R.id.major_card_view);
        }
    }
}
