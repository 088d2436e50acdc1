/*
 * Stand-in for the ExpandableRecyclerView library, which no registry serves: a RecyclerView whose
 * rows (ExpandableItem) show a header and open or close their content when the header is tapped.
 * Each row keeps its own open state; opening one leaves the others as they were.
 */
package com.dravilor.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;

import com.dravilor.recyclerview.expandable.R;

public class ExpandableRecyclerView extends RecyclerView {

    public ExpandableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static abstract class Adapter<VH extends ViewHolder> extends RecyclerView.Adapter<VH> {
        private final LinearLayoutManager layoutManager;
        private final SparseBooleanArray opened = new SparseBooleanArray();

        public Adapter(LinearLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        @Override
        public void onBindViewHolder(VH holder, final int position) {
            final View content = holder.itemView.findViewById(R.id.widget_expandableitem_contentlayout);
            content.setVisibility(opened.get(position) ? View.VISIBLE : View.GONE);
            holder.itemView.findViewById(R.id.widget_expandableitem_headerlayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    opened.put(position, !opened.get(position));
                    content.setVisibility(opened.get(position) ? View.VISIBLE : View.GONE);
                    if (opened.get(position)) layoutManager.scrollToPosition(position);
                }
            });
        }
    }
}
