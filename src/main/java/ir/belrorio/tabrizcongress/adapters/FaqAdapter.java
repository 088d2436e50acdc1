/*
 * Shows frequently asked questions as expandable cards, each with a question and an answer, using
 * ExpandableRecyclerView's adapter base. The layout manager goes to the base class, and every bind
 * lets the base run first before the texts are set.
 */
package ir.belrorio.tabrizcongress.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravilor.widget.ExpandableRecyclerView;

import ir.belrorio.tabrizcongress.R;
import ir.belrorio.tabrizcongress.custom_views.views.MyTextView;
import ir.belrorio.tabrizcongress.models.FAQ;

import java.util.ArrayList;

public class FaqAdapter extends ExpandableRecyclerView.Adapter<FaqAdapter.ExpandableCardViewHolder> {

    public Context context;
    public ArrayList<FAQ> faqs;

    /**
     * The base adapter receives the layout manager it uses for its expand behaviour.
     */
    public FaqAdapter(LinearLayoutManager layoutManager, ArrayList<FAQ> faqs, Context context) {
        super(layoutManager);
        this.faqs = faqs;
        this.context = context;
    }

    @Override
    public ExpandableCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.faq_card, parent, false);
        return new ExpandableCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ExpandableCardViewHolder holder, final int position) {
        // The base class's bind runs first for this position, and then the question and answer
        // texts are filled in.
        super.onBindViewHolder(holder, position);
        FAQ faq = faqs.get(position);
        holder.question.setText(faq.question);
        holder.answer.setText(faq.answer);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return faqs == null ? 0 : faqs.size();
    }

    public class ExpandableCardViewHolder extends RecyclerView.ViewHolder {
        public MyTextView question;
        public MyTextView answer;

        /**
         * Both fields are MyTextView, so faq_card must declare these ids with that view type.
         */
        public ExpandableCardViewHolder(View itemView) {
            super(itemView);
            question = itemView.findViewById(R.id.faq_question);
            answer = itemView.findViewById(R.id.faq_answer);
        }

    }

}
