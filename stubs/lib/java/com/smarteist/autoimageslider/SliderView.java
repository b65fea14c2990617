/*
 * Stand-in for the autoimageslider library's SliderView, which no registry here serves: a small
 * working replacement with the members the app calls. It shows one page of its adapter at a time
 * and, once startAutoCycle runs, moves on to the next page every scroll time.
 */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SliderView extends FrameLayout {
    public static final int AUTO_CYCLE_DIRECTION_RIGHT = 0;
    public static final int AUTO_CYCLE_DIRECTION_LEFT = 1;
    public static final int AUTO_CYCLE_DIRECTION_BACK_AND_FORTH = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SliderViewAdapter adapter;
    private int position;
    private int direction = AUTO_CYCLE_DIRECTION_RIGHT;
    private boolean forward = true;
    private int scrollTimeInSec = 2;
    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            showPage(nextPosition());
            handler.postDelayed(this, scrollTimeInSec * 1000L);
        }
    };

    public SliderView(Context context) {
        super(context);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter adapter) {
        this.adapter = adapter;
        showPage(0);
    }

    /** The stand-in changes pages without an animation. */
    public void setSliderTransformAnimation(SliderAnimations animation) {
    }

    public void setAutoCycleDirection(int direction) {
        this.direction = direction;
    }

    public void setScrollTimeInSec(int scrollTimeInSec) {
        this.scrollTimeInSec = scrollTimeInSec;
    }

    public void startAutoCycle() {
        handler.removeCallbacks(cycle);
        handler.postDelayed(cycle, scrollTimeInSec * 1000L);
    }

    public int getCurrentPagePosition() {
        return position;
    }

    private int nextPosition() {
        int count = adapter == null ? 0 : adapter.getCount();
        if (count < 2) {
            return 0;
        }
        if (direction == AUTO_CYCLE_DIRECTION_LEFT) {
            return (position + count - 1) % count;
        }
        if (direction == AUTO_CYCLE_DIRECTION_BACK_AND_FORTH) {
            if (position == count - 1) {
                forward = false;
            } else if (position == 0) {
                forward = true;
            }
            return forward ? position + 1 : position - 1;
        }
        return (position + 1) % count;
    }

    @SuppressWarnings("unchecked")
    private void showPage(int page) {
        // Each page change drops the shown view and builds a new holder in place, with no swiping
        // between pages, unlike the library's slider, which lets the user swipe from page to page.
        removeAllViews();
        position = page;
        if (adapter != null && page < adapter.getCount()) {
            SliderViewAdapter.ViewHolder holder = adapter.onCreateViewHolder(this);
            adapter.onBindViewHolder(holder, page);
            addView(holder.itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}
