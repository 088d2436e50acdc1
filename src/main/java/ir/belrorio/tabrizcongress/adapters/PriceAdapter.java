/*
 * Lists prices as expandable cards through the ExpandableRecyclerView adapter base, which receives
 * the layout manager at construction. Each card shows the price name plus a single and a group
 * section. Each section has its own name and a ListView filled by a PriceArrayAdapter built over
 * that section's string values.
 */
package ir.belrorio.tabrizcongress.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dravilor.widget.ExpandableRecyclerView;

import ir.belrorio.tabrizcongress.R;
import ir.belrorio.tabrizcongress.models.Price;

import java.util.ArrayList;

public class PriceAdapter extends ExpandableRecyclerView.Adapter<PriceAdapter.ExpandableCardViewHolder> {

    /**
     * Public and shared by reference; a null list shows no cards.
     */
    public ArrayList<Price> prices;
    public Context context;


    /**
     * The layout manager is handed only to the base adapter and kept nowhere else here.
     */
    public PriceAdapter(LinearLayoutManager layoutManager, ArrayList<Price> prices, Context context) {
        super(layoutManager);
        this.prices = prices;
        this.context = context;
    }

    @Override
    public ExpandableCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.price_card, parent, false);
        return new ExpandableCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ExpandableCardViewHolder holder, int position) {
        // The base adapter's binding runs first, before this row's own fields are set.
        super.onBindViewHolder(holder, position);
        // price.groupPrice and price.singlePrice must both be non-null, as each is read without a
        // check.
        Price price = prices.get(position);
        holder.priceName.setText(price.name);
        holder.groupName.setText(price.groupPrice.name);
        holder.singleName.setText(price.singlePrice.name);
        // Two new list adapters are built on every bind, so a recycled card never shows the lists
        // of the price it held before.
        PriceArrayAdapter singleArrayAdapter = new PriceArrayAdapter(context, price.singlePrice.getStringValue());
        holder.singleList.setAdapter(singleArrayAdapter);
        PriceArrayAdapter groupArrayAdapter = new PriceArrayAdapter(context, price.groupPrice.getStringValue());
        holder.groupList.setAdapter(groupArrayAdapter);
    }

    @Override
    public int getItemCount() {
        if (prices == null) {
            return 0;
        } else {
            return prices.size();
        }
    }

    public class ExpandableCardViewHolder extends RecyclerView.ViewHolder {

        public TextView priceName;
        public TextView groupName;
        public TextView singleName;
        public ListView groupList;
        public ListView singleList;

        public ExpandableCardViewHolder(View itemView) {
            super(itemView);
            priceName = itemView.findViewById(R.id.price_parent_name);
            singleName = itemView.findViewById(R.id.price_child_single_name);
            groupName = itemView.findViewById(R.id.price_child_group_name);
            singleList = itemView.findViewById(R.id.price_single_list);
            groupList = itemView.findViewById(R.id.price_group_list);
        }
    }
}
