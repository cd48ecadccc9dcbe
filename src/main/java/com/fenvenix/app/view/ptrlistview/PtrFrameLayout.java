/*
 * Places a header above the content and moves both down by offset pixels. dispatchTouchEvent turns
 * a vertical drag into offset changes, and a Scroller, advanced by the posted scrollStep runnable,
 * animates offset back to 0 or to the header height. State runs from INIT to PREPARE while
 * pulling, REFRESHING until refreshComplete or refreshFailure, then COMPLETE until the header is
 * scrolled away, then INIT again. setOffset moves views at once, and onLayout places them from
 * offset, so a relayout keeps the pulled position. Without a PtrHandler, or before a content view
 * is found, touches pass through untouched.
 */
package com.fenvenix.app.view.ptrlistview;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * Pull-to-refresh frame around one content view (its only child in the layout). Pulling the
 * content down, when the handler allows it, uncovers a header; releasing it past the header's
 * height starts a refresh through PtrHandler.onRefreshBegin. The header stays until
 * refreshComplete or refreshFailure, but at least the loading min time.
 */
public class PtrFrameLayout extends ViewGroup {

    /**
     * PREPARE means a finger is pulling. COMPLETE means the finish text is shown while the header
     * scrolls back; onScrollEnd turns PREPARE or COMPLETE back into INIT once offset reaches 0.
     */
    private static final int STATE_INIT = 0;
    private static final int STATE_PREPARE = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_COMPLETE = 3;

    /**
     * Halves finger travel, e.g. a 100 px drag moves the header 50 px.
     */
    private static final float RESISTANCE = 0.5f;
    private static final int SCROLL_DURATION = 300;
    private static final int FRAME_DELAY = 16;

    private View content;
    private LinearLayout header;
    private ProgressBar headerProgress;
    private TextView headerText;

    private PtrHandler ptrHandler;
    private int loadingMinTime = 500;
    private long refreshStartTime;
    private int state = STATE_INIT;
    /**
     * How far header and content are pushed down; setOffset keeps it at 0 or more.
     */
    private int offset;

    private boolean pulling;
    private float downY;
    private float lastY;
    private final int touchSlop;

    private final Scroller scroller;
    /**
     * The delayed finish waiting for the loading min time, kept so a second finish call can
     * replace it.
     */
    private Runnable finishTask;

    /**
     * Scroller only computes positions, so this runnable applies the current one about every
     * FRAME_DELAY ms and reposts itself until the scroll is done, then calls onScrollEnd.
     */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            boolean more = scroller.computeScrollOffset();
            setOffset(scroller.getCurrY());
            if (more && !scroller.isFinished()) {
                postDelayed(this, FRAME_DELAY);
            } else {
                onScrollEnd();
            }
        }
    };

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Finger travel below this is not treated as a pull.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
        createHeader(context);
    }

    private void createHeader(Context context) {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER);
        header.setPadding(0, padding, 0, padding);

        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerProgress.setVisibility(View.GONE);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        progressParams.rightMargin = padding / 2;
        header.addView(headerProgress, progressParams);

        headerText = new TextView(context);
        headerText.setTextColor(Color.GRAY);
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        header.addView(headerText);
        updateHeader();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            // Taken before the header is added, so the header never becomes the content.
            content = getChildAt(0);
        }
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        this.ptrHandler = ptrHandler;
    }

    /**
     * The shortest time in milliseconds the refreshing header stays shown.
     */
    public void setLoadingMinTime(int time) {
        loadingMinTime = time;
    }

    /**
     * Starts a refresh as a completed pull would: the header is scrolled in and the handler's
     * onRefreshBegin runs now. Ignored while a refresh is running or finishing.
     */
    public void autoRefresh(boolean atOnce) {
        // Only from rest: a running, finishing or pulled refresh is left alone. atOnce is not
        // read.
        if (state != STATE_INIT || pulling) {
            return;
        }
        startRefresh();
    }

    public void refreshComplete() {
        finishRefresh("刷新完成");
    }

    public void refreshFailure() {
        finishRefresh("刷新失败");
    }

    private void startRefresh() {
        state = STATE_REFRESHING;
        // Recorded so finishRefresh can keep the header up for at least loadingMinTime.
        refreshStartTime = SystemClock.uptimeMillis();
        updateHeader();
        // The measured height is 0 until the first measure pass, so a refresh started before that
        // leaves the header out of view.
        scrollTo(header.getMeasuredHeight());
        if (ptrHandler != null) {
            ptrHandler.onRefreshBegin(this);
        }
    }

    private void finishRefresh(final String text) {
        // Finishing is ignored unless a refresh is running.
        if (state != STATE_REFRESHING) {
            return;
        }
        if (finishTask != null) {
            removeCallbacks(finishTask);
        }
        finishTask = new Runnable() {
            @Override
            public void run() {
                finishTask = null;
                // Runs only if the refresh is still running when the delay ends.
                if (state != STATE_REFRESHING) {
                    return;
                }
                state = STATE_COMPLETE;
                updateHeader();
                // Set after updateHeader, because the COMPLETE branch there leaves the text
                // unchanged.
                headerText.setText(text);
                scrollTo(0);
            }
        };
        // With the default 500 ms and a refresh that took 200 ms, the finish waits 300 ms; after
        // 700 ms the delay is negative and it runs now.
        long delay = loadingMinTime - (SystemClock.uptimeMillis() - refreshStartTime);
        if (delay > 0) {
            postDelayed(finishTask, delay);
        } else {
            finishTask.run();
        }
    }

    private void updateHeader() {
        switch (state) {
            case STATE_REFRESHING:
                headerProgress.setVisibility(View.VISIBLE);
                headerText.setText("正在刷新...");
                break;
            case STATE_COMPLETE:
                headerProgress.setVisibility(View.GONE);
                break;
            default:
                headerProgress.setVisibility(View.GONE);
                int headerHeight = header.getMeasuredHeight();
                // The release prompt shows only while pulling past the measured header height; an
                // unmeasured header (height 0) never shows it.
                boolean overHeader = state == STATE_PREPARE && headerHeight > 0 && offset >= headerHeight;
                headerText.setText(overHeader ? "松开刷新" : "下拉刷新");
                break;
        }
    }

    private void setOffset(int newOffset) {
        if (newOffset < 0) {
            newOffset = 0;
        }
        // Views are shifted by the difference at once, without a new layout pass.
        int delta = newOffset - offset;
        if (delta == 0) {
            return;
        }
        offset = newOffset;
        header.offsetTopAndBottom(delta);
        if (content != null) {
            content.offsetTopAndBottom(delta);
        }
        // Only while pulling does the text depend on offset, switching prompts as the threshold is
        // crossed.
        if (state == STATE_PREPARE) {
            updateHeader();
        }
        invalidate();
    }

    private void scrollTo(int target) {
        // Any running animation is stopped first, so two scrolls never post competing steps.
        stopScroll();
        if (target == offset) {
            // Already there, so end at once; this still lets the state go back to INIT.
            onScrollEnd();
            return;
        }
        // Runs from the current offset by the remaining distance over SCROLL_DURATION ms.
        scroller.startScroll(0, offset, 0, target - offset, SCROLL_DURATION);
        post(scrollStep);
    }

    private void stopScroll() {
        removeCallbacks(scrollStep);
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
    }

    private void onScrollEnd() {
        // A refresh stays REFRESHING here; only reaching 0 in PREPARE or COMPLETE returns to INIT.
        if (offset == 0 && (state == STATE_COMPLETE || state == STATE_PREPARE)) {
            state = STATE_INIT;
            updateHeader();
        }
    }

    private void onRelease() {
        int headerHeight = header.getMeasuredHeight();
        // Released past the header height starts the refresh; anything shorter springs back to 0.
        if (state == STATE_PREPARE && headerHeight > 0 && offset >= headerHeight) {
            startRefresh();
        } else if (state == STATE_REFRESHING) {
            scrollTo(header.getMeasuredHeight());
        } else {
            scrollTo(0);
        }
    }

    /**
     * The content already had the down event; the cancel makes it drop the gesture once this frame
     * takes it as a pull.
     */
    private void sendCancelEvent(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    /**
     * A fresh down hands the gesture back to the content, which starts tracking from the current
     * point.
     */
    private void sendDownEvent(MotionEvent ev) {
        MotionEvent down = MotionEvent.obtain(ev);
        down.setAction(MotionEvent.ACTION_DOWN);
        super.dispatchTouchEvent(down);
        down.recycle();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isEnabled() || content == null || ptrHandler == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                pulling = false;
                if (state == STATE_PREPARE || (state == STATE_INIT && offset > 0)) {
                    // A finger catches a header that is still scrolling back.
                    stopScroll();
                    state = STATE_PREPARE;
                    pulling = true;
                    return true;
                }
                // Returns true even when no child took the down, so this frame still receives the
                // rest of the gesture.
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float y = ev.getY();
                float dy = y - lastY;
                lastY = y;
                if (!pulling) {
                    // A pull starts only from rest, only after moving down more than touchSlop,
                    // and only if the handler allows it.
                    if (state != STATE_INIT || y - downY <= touchSlop
                            || !ptrHandler.checkCanDoRefresh(this, content, header)) {
                        return super.dispatchTouchEvent(ev);
                    }
                    pulling = true;
                    state = STATE_PREPARE;
                    sendCancelEvent(ev);
                    // The slop is subtracted so the header does not jump: with a slop of 16 px and
                    // a finger 40 px below the down point, dy is 24 and offset grows by 12.
                    dy = y - downY - touchSlop;
                }
                setOffset(offset + Math.round(dy * RESISTANCE));
                if (offset == 0 && dy < 0) {
                    // Pushed back to the top: the content takes the gesture again.
                    pulling = false;
                    state = STATE_INIT;
                    updateHeader();
                    sendDownEvent(ev);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A pulled gesture is finished here and never reaches the content.
                if (pulling) {
                    pulling = false;
                    onRelease();
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // Full inner width and unbounded height, so the header takes its natural height, which
        // startRefresh and onRelease use as the threshold.
        header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            LayoutParams lp = content.getLayoutParams();
            // A content view that fills the parent is measured again to exactly the inner height.
            if (lp.height == LayoutParams.MATCH_PARENT) {
                content.measure(MeasureSpec.makeMeasureSpec(content.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        // The header's bottom edge is at top + offset, so at offset 0 it lies just above the
        // frame's padded top and appears only as the content moves down.
        header.layout(left, top + offset - header.getMeasuredHeight(),
                left + header.getMeasuredWidth(), top + offset);
        if (content != null) {
            content.layout(left, top + offset,
                    left + content.getMeasuredWidth(), top + offset + content.getMeasuredHeight());
        }
    }
}
