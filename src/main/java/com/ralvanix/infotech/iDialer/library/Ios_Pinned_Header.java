/*
 * configureHeaderView decides whether the header shows, where it sits and how opaque it is. It
 * runs after every layout and, through the adapter's onScroll, on every scroll. It stores the
 * result in headerVisible, headerY and headerAlpha, which dispatchDraw reads after the rows are
 * drawn so the header lands on top. The header view is never added as a child, so this class
 * measures, lays out and draws it by hand, and it also passes the pinned title on to the side bar.
 */
package com.ralvanix.infotech.iDialer.library;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvanix.infotech.iDialer.library.scroller.Ios_RecyclerView_sideName;

/**
 * ListView that keeps the section title of its top row pinned over the list; the next section's
 * first row pushes it up. Works with an Ios_Search_PH_Adapter set as adapter and scroll listener.
 */
public class Ios_Pinned_Header extends ListView {
    /**
     * Only a reference; the view is not attached to any parent, so it gets no layout pass of its
     * own.
     */
    private TextView headerView;
    private boolean headerVisible;
    /**
     * Vertical offset of the header, 0 or negative, which pushes it up while the next section's
     * first row reaches it.
     */
    private int headerY;
    private int headerAlpha = 255;
    private boolean transparencyChanges = true;
    private Ios_RecyclerView_sideName sideBar;

    public Ios_Pinned_Header(Context context) {
        super(context);
    }

    public Ios_Pinned_Header(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The header layout's root must be a TextView. */
    public void setPinnedHeaderView(View view) {
        headerView = (TextView) view;
        requestLayout();
    }

    /** The side bar marks the letter of the section at the top. */
    public void setSideBarView(Ios_RecyclerView_sideName sideBar) {
        this.sideBar = sideBar;
    }

    /** When enabled, the header fades while the next section pushes it up. */
    public void setEnableHeaderTransparencyChanges(boolean enable) {
        this.transparencyChanges = enable;
    }

    /**
     * Any failed condition clears headerVisible, so dispatchDraw draws nothing. Zero width is
     * rejected because the header is measured with EXACTLY getWidth(), which before the first
     * layout would give an empty header.
     */
    public void configureHeaderView(int position) {
        ListAdapter adapter = getAdapter();
        headerVisible = headerView != null && adapter instanceof Ios_Search_PH_Adapter
                && position >= 0 && position < adapter.getCount() && getWidth() > 0;
        if (!headerVisible) {
            return;
        }
        Ios_Search_PH_Adapter<?> phAdapter = (Ios_Search_PH_Adapter<?>) adapter;
        phAdapter.configurePinnedHeader(headerView, position);
        // The height is left UNSPECIFIED so the TextView takes the height its text needs.
        headerView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int headerHeight = headerView.getMeasuredHeight();
        headerView.layout(0, 0, getWidth(), headerHeight);
        // The offset and alpha are reset on each call, so a header that was pushed returns to full
        // size once the section boundary has scrolled away.
        headerY = 0;
        headerAlpha = 255;
        View firstChild = getChildAt(0);
        // The header is pushed only when the next row starts another section and the top row's
        // bottom edge is above the header's bottom. For example, with a 40 px header and a top row
        // ending at 25, headerY is -15 and the alpha is 255 * 25 / 40 = 159.
        if (firstChild != null && position + 1 < adapter.getCount()
                && phAdapter.getSectionForPosition(position + 1) != phAdapter.getSectionForPosition(position)
                && firstChild.getBottom() < headerHeight) {
            headerY = firstChild.getBottom() - headerHeight;
            if (transparencyChanges) {
                headerAlpha = 255 * (headerHeight + headerY) / headerHeight;
            }
        }
        if (sideBar != null) {
            sideBar.setCurrentLetter(headerView.getText().toString());
        }
        // This redraw is needed even when only headerY or the alpha changed, because the header is
        // painted in dispatchDraw rather than as a child.
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // This catches data or size changes that re-lay out the list without firing onScroll.
        configureHeaderView(getFirstVisiblePosition());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            // The saved count lets restoreToCount undo both the translation and any alpha layer in
            // one call.
            int saveCount = canvas.save();
            canvas.translate(0, headerY);
            // An offscreen alpha layer is made only while the header is fading, so a fully opaque
            // header is drawn straight onto the canvas.
            if (headerAlpha < 255) {
                canvas.saveLayerAlpha(0, 0, headerView.getWidth(), headerView.getHeight(), headerAlpha);
            }
            headerView.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }
}
