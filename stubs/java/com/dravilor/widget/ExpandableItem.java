/*
 * Stand-in for the ExpandableRecyclerView library's row: it lays out widget_expandableitem and puts
 * its first child in the header and its second in the content, which starts closed.
 */
package com.dravilor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dravilor.recyclerview.expandable.R;

public class ExpandableItem extends LinearLayout {

    public ExpandableItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View header = getChildAt(0);
        View content = getChildAt(1);
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(R.layout.widget_expandableitem, this, true);
        ((ViewGroup) findViewById(R.id.widget_expandableitem_headerlayout)).addView(header);
        ViewGroup contentLayout = findViewById(R.id.widget_expandableitem_contentlayout);
        contentLayout.addView(content);
        contentLayout.setVisibility(GONE);
    }
}
