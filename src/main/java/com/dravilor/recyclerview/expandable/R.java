package com.dravilor.recyclerview.expandable;

public final class R {
  private R() {
  }

  public static final class attr {
    public static final int duration = 0x7f030080;
    public static final int expandableItemStyle = 0x7f030087;
    public static final int layoutContent = 0x7f0300ab;
    public static final int layoutHeader = 0x7f0300ac;
    public static final int layoutManager = 0x7f0300ad;
    public static final int reverseLayout = 0x7f03011d;
    public static final int spanCount = 0x7f030129;
    public static final int stackFromEnd = 0x7f030130;
    private attr() {
    }
  }

  public static final class dimen {
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f06006a;
    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f06006b;
    public static final int item_touch_helper_swipe_escape_velocity = 0x7f06006c;
    private dimen() {
    }
  }

  public static final class id {
    public static final int item_touch_helper_previous_elevation = 0x7f080061;
    public static final int widget_expandableitem_contentlayout = 0x7f080132;
    public static final int widget_expandableitem_headerlayout = 0x7f080133;
    private id() {
    }
  }

  public static final class layout {
    public static final int widget_expandableitem = 0x7f0a0051;
    private layout() {
    }
  }

  public static final class styleable {
    /**
     * Attributes that can be used with an ExpandableItem.
     * @see #ExpandableItem_duration
     * @see #ExpandableItem_layoutContent
     * @see #ExpandableItem_layoutHeader
     */
    public static final int[] ExpandableItem = {
      0x7f030080, 0x7f0300ab, 0x7f0300ac
    };
    /**
     * <p>This symbol is the offset where the {@link com.dravilor.recyclerview.expandable.R.attr#duration}
     * attribute's value can be found in the {@link #ExpandableItem} array.
     * @attr name com.dravilor.recyclerview.expandable:duration
     */
    public static final int ExpandableItem_duration = 0;
    /**
     * <p>This symbol is the offset where the {@link com.dravilor.recyclerview.expandable.R.attr#layoutContent}
     * attribute's value can be found in the {@link #ExpandableItem} array.
     * @attr name com.dravilor.recyclerview.expandable:layoutContent
     */
    public static final int ExpandableItem_layoutContent = 1;
    /**
     * <p>This symbol is the offset where the {@link com.dravilor.recyclerview.expandable.R.attr#layoutHeader}
     * attribute's value can be found in the {@link #ExpandableItem} array.
     * @attr name com.dravilor.recyclerview.expandable:layoutHeader
     */
    public static final int ExpandableItem_layoutHeader = 2;
    /**
     * Attributes that can be used with an ExpandableItemStyle.
     * @see #ExpandableItemStyle_expandableItemStyle
     */
    public static final int[] ExpandableItemStyle = {
      0x7f030087
    };
    /**
     * <p>This symbol is the offset where the {@link com.dravilor.recyclerview.expandable.R.attr#expandableItemStyle}
     * attribute's value can be found in the {@link #ExpandableItemStyle} array.
     * @attr name com.dravilor.recyclerview.expandable:expandableItemStyle
     */
    public static final int ExpandableItemStyle_expandableItemStyle = 0;
    /**
     * Attributes that can be used with a RecyclerView.
     * @see #RecyclerView_android_orientation
     * @see #RecyclerView_android_descendantFocusability
     * @see #RecyclerView_fastScrollEnabled
     * @see #RecyclerView_fastScrollHorizontalThumbDrawable
     * @see #RecyclerView_fastScrollHorizontalTrackDrawable
     * @see #RecyclerView_fastScrollVerticalThumbDrawable
     * @see #RecyclerView_fastScrollVerticalTrackDrawable
     * @see #RecyclerView_layoutManager
     * @see #RecyclerView_reverseLayout
     * @see #RecyclerView_spanCount
     * @see #RecyclerView_stackFromEnd
     */
    public static final int[] RecyclerView = {
      0x010100c4, 0x010100f1, 0x7f030088, 0x7f030089,
      0x7f03008a, 0x7f03008b, 0x7f03008c, 0x7f0300ad,
      0x7f03011d, 0x7f030129, 0x7f030130
    };
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#orientation}
     * attribute's value can be found in the {@link #RecyclerView} array.
     * @attr name android:orientation
     */
    public static final int RecyclerView_android_orientation = 0;
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#descendantFocusability}
     * attribute's value can be found in the {@link #RecyclerView} array.
     * @attr name android:descendantFocusability
     */
    public static final int RecyclerView_android_descendantFocusability = 1;
    /**
     * <p>This symbol is the offset where the fastScrollEnabled
     * attribute's value can be found in the {@link #RecyclerView} array.
     * @attr name com.dravilor.recyclerview.expandable:fastScrollEnabled
     */
    public static final int RecyclerView_fastScrollEnabled = 2;
    /**
     * <p>This symbol is the offset where the fastScrollHorizontalThumbDrawable
     * attribute's value can be found in the {@link #RecyclerView} array.
     * @attr name com.dravilor.recyclerview.expandable:fastScrollHorizontalThumbDrawable
     */
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
    /**
     * <p>This symbol is the offset where the fastScrollHorizontalTrackDrawable
     * attribute's value can be found in the {@link #RecyclerView} array.
     * @attr name com.dravilor.recyclerview.expandable:fastScrollHorizontalTrackDrawable
     */
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
    /**
     * <p>This symbol is the offset where the fastScrollVerticalThumbDrawable
     * attribute's value can be found in the {@link #RecyclerView} array.
     * @attr name com.dravilor.recyclerview.expandable:fastScrollVerticalThumbDrawable
     */
    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
    /**
     * <p>This symbol is the offset where the fastScrollVerticalTrackDrawable
     * attribute's value can be found in the {@link #RecyclerView} array.
     * @attr name com.dravilor.recyclerview.expandable:fastScrollVerticalTrackDrawable
     */
    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
    /**
     * <p>This symbol is the offset where the {@link com.dravilor.recyclerview.expandable.R.attr#layoutManager}
     * attribute's value can be found in the {@link #RecyclerView} array.
     * @attr name com.dravilor.recyclerview.expandable:layoutManager
     */
    public static final int RecyclerView_layoutManager = 7;
    /**
     * <p>This symbol is the offset where the {@link com.dravilor.recyclerview.expandable.R.attr#reverseLayout}
     * attribute's value can be found in the {@link #RecyclerView} array.
     * @attr name com.dravilor.recyclerview.expandable:reverseLayout
     */
    public static final int RecyclerView_reverseLayout = 8;
    /**
     * <p>This symbol is the offset where the {@link com.dravilor.recyclerview.expandable.R.attr#spanCount}
     * attribute's value can be found in the {@link #RecyclerView} array.
     * @attr name com.dravilor.recyclerview.expandable:spanCount
     */
    public static final int RecyclerView_spanCount = 9;
    /**
     * <p>This symbol is the offset where the {@link com.dravilor.recyclerview.expandable.R.attr#stackFromEnd}
     * attribute's value can be found in the {@link #RecyclerView} array.
     * @attr name com.dravilor.recyclerview.expandable:stackFromEnd
     */
    public static final int RecyclerView_stackFromEnd = 10;
    private styleable() {
    }
  }
}
