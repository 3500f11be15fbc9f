/*
 * Wraps any adapter so each row is a horizontal layout of the adapter's view and a button strip
 * built by the SwipeMenuCreator; opening a row scrolls it left by the strip's width.
 * dispatchTouchEvent settles each gesture before the list sees it: a horizontal move past the slop
 * opens or closes a row and is cancelled for the list, a press outside the open strip only closes
 * it, and everything else passes on. mOpenRow holds the single open row, and closeMenu, button
 * clicks and row recycling reset it.
 */
package com.veldatia.view.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * ListView whose rows, swiped left, show the menu built by the SwipeMenuCreator. Each row is the
 * adapter's view followed by its menu, which sits off to the right until the row is scrolled by
 * the menu width. At most one row is open; a right swipe or a tap outside its menu closes it.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    /**
     * Pixels a finger may move before a gesture counts as a swipe, scaled for this display.
     */
    private int mTouchSlop;
    private float mDownX;
    private float mDownY;
    /**
     * Null when the press hit no row or a view that is not a MenuRow.
     */
    private MenuRow mTouchRow;
    private MenuRow mOpenRow;
    /** True once the current gesture was taken as a swipe or a closing tap. */
    private boolean mHandled;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Null passes through unwrapped, so clearing the adapter still works.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mHandled = false;
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                // pointToPosition gives an adapter position while getChildAt counts visible
                // children, hence the offset.
                View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                mTouchRow = child instanceof MenuRow ? (MenuRow) child : null;
                // A press outside the open row's menu only closes it.
                if (mOpenRow != null && !(mTouchRow == mOpenRow
                        && ev.getX() - mOpenRow.getLeft() >= mOpenRow.getWidth() - mOpenRow.getScrollX())) {
                    // Example: a row 1080 wide scrolled by 300 shows its strip at x 780 to 1080,
                    // so presses there reach the buttons; any other press stops here, and mHandled
                    // swallows the rest of the gesture.
                    closeMenu();
                    mHandled = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (mHandled) {
                    return true;
                }
                float dx = ev.getX() - mDownX;
                // dx 40, dy 25 with slop 24 is a swipe; dx 40, dy 50 stays a list scroll.
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mHandled = true;
                    // Any other open row closes first, so only one stays open.
                    if (dx < 0 && mTouchRow != null) {
                        closeMenu();
                        mOpenRow = mTouchRow;
                        mOpenRow.scrollTo(mOpenRow.menuWidth, 0);
                    } else {
                        closeMenu();
                    }
                    // The list must not take the gesture as a press or a click.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    // Ends the press, scroll or click the list began on the down event.
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void closeMenu() {
        if (mOpenRow != null) {
            mOpenRow.scrollTo(0, 0);
            mOpenRow = null;
        }
    }

    /** A row: the adapter's view at full width, then the menu. */
    private class MenuRow extends LinearLayout {
        int position;
        /**
         * Sum of the button widths, e.g. two of 180 px give 360.
         */
        int menuWidth;
        SwipeMenu menu;

        MenuRow(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            // The creator gets no position and runs only when a row object is built, so a recycled
            // row keeps its first menu.
            menu = new SwipeMenu(context);
            if (mMenuCreator != null) {
                mMenuCreator.create(menu);
            }
            LinearLayout menuLayout = new LinearLayout(context);
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                final int index = i;
                SwipeMenuItem item = items.get(i);
                TextView tv = new TextView(context);
                tv.setGravity(Gravity.CENTER);
                tv.setBackground(item.getBackground());
                tv.setText(item.getTitle());
                tv.setTextSize(item.getTitleSize());
                tv.setTextColor(item.getTitleColor());
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnMenuItemClickListener != null) {
                            // position is the row field read at click time, so a recycled row
                            // reports the position it shows now.
                            mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
                        }
                        closeMenu();
                    }
                });
                menuLayout.addView(tv, new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
                menuWidth += item.getWidth();
            }
            // The strip is the only child until setContent puts content in front of it at index 0.
            addView(menuLayout, new LayoutParams(menuWidth, LayoutParams.MATCH_PARENT));
        }

        void setContent(View content) {
            // Nothing changes when the adapter hands back the view it was given.
            if (getChildAt(0) != content) {
                if (getChildCount() == 2) removeViewAt(0);
                // MATCH_PARENT makes the content as wide as the row, pushing the strip past the
                // right edge until scrolled.
                addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /** Wraps each row of the given adapter with its menu; everything else is the adapter's. */
    private class MenuAdapter extends BaseAdapter {
        private ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // The list observes the wrapped adapter directly, so that adapter's change notices
            // reach it.
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : new MenuRow(getContext());
            // The old content goes back to the wrapped adapter as its convertView.
            View old = row.getChildCount() == 2 ? row.getChildAt(0) : null;
            row.setContent(mAdapter.getView(position, old, parent));
            row.position = position;
            if (row == mOpenRow) {
                // The row now shows another position, so it no longer counts as open.
                mOpenRow = null;
            }
            row.scrollTo(0, 0);
            return row;
        }
    }
}
