/*
 * setSections builds one Ios_Section per character of LETTERS, 27 in all, each holding the index
 * of the list section with the same text, or -1. onDraw splits the padded height evenly among
 * these slots, and onTouchEvent maps a touch y back to the same slot with the same itemHeight, so
 * the drawn letters and the touch targets line up. currentLetter, pushed in by the pinned header
 * on each scroll, is drawn bold, and a touch in progress tints the whole strip.
 */
package com.ralvanix.infotech.iDialer.library.scroller;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.ralvanix.infotech.iDialer.R;

import java.util.ArrayList;

/**
 * Vertical A-Z and # strip beside the contact list. Touching or dragging over it reports the
 * letter under the finger.
 */
public class Ios_RecyclerView_sideName extends View {
    /**
     * The order of these characters is the top-to-bottom order of the slots.
     */
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    private final ArrayList<Ios_Section> sections = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchBackground;
    private boolean touching;
    /**
     * This starts out null, so no letter is bold until the list reports its top section.
     */
    private String currentLetter;
    private OnTouchSectionListener onTouchSectionListener;

    public Ios_RecyclerView_sideName(Context context) {
        this(context, null);
    }

    public Ios_RecyclerView_sideName(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EasyRecyclerViewSidebar);
        // Each default colour is used when the layout does not set that attribute.
        paint.setColor(a.getColor(R.styleable.EasyRecyclerViewSidebar_easySidebarFontColor, 0xFF007AFF));
        touchBackground = a.getColor(R.styleable.EasyRecyclerViewSidebar_easySidebarBackground, 0x22000000);
        a.recycle();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        // This fills all 27 slots with pos -1 at once, so itemHeight never divides by zero before
        // the list supplies its sections.
        setSections(new Object[0]);
    }

    /**
     * Links each letter to the list section of the same name (the sections' toString()).
     */
    public void setSections(Object[] listSections) {
        sections.clear();
        for (int i = 0; i < LETTERS.length(); i++) {
            String letter = LETTERS.substring(i, i + 1);
            int pos = -1;
            // Matching uses String.valueOf, that is the sections' toString(). The loop does not
            // stop at a match, so if a name appears twice the slot keeps the later index. For
            // example, list sections A, C, # give A=0, B=-1, C=1, Z=-1 and #=2.
            for (int s = 0; s < listSections.length; s++) {
                if (letter.equals(String.valueOf(listSections[s]))) {
                    pos = s;
                }
            }
            sections.add(new Ios_Section(letter, pos));
        }
        invalidate();
    }

    /** Marks the letter of the section now at the top of the list. */
    public void setCurrentLetter(String letter) {
        // The letter must not be null, since equals is called on it. The view redraws only when
        // the letter changes, because this call comes on every scroll.
        if (!letter.equals(currentLetter)) {
            currentLetter = letter;
            invalidate();
        }
    }

    public void setOnTouchSectionListener(OnTouchSectionListener listener) {
        this.onTouchSectionListener = listener;
    }

    /**
     * For example, a 540 px tall view with no padding gives 540 / 27 = 20 px per slot.
     */
    private float itemHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) sections.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (touching) {
            canvas.drawColor(touchBackground);
        }
        float itemHeight = itemHeight();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        // The ascent is negative, so subtracting the midpoint of ascent and descent centres each
        // glyph on its slot's middle line.
        float textOffset = (paint.ascent() + paint.descent()) / 2;
        for (int i = 0; i < sections.size(); i++) {
            String letter = sections.get(i).getLetter();
            paint.setFakeBoldText(letter.equals(currentLetter));
            canvas.drawText(letter, x, getPaddingTop() + itemHeight * (i + 0.5f) - textOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touching = true;
                // The int cast truncates, and the clamp keeps drags above or below the strip on
                // the first or last slot. For example, with 20 px slots, y = 530 gives 26, which
                // is #, and y = -50 gives 0, which is A.
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight());
                index = Math.max(0, Math.min(sections.size() - 1, index));
                if (onTouchSectionListener != null) {
                    // The index passed is the slot index, not the list section index. The listener
                    // reads getPos() for the latter, which is -1 when the list has no such letter.
                    onTouchSectionListener.onTouchLetterSection(index, sections.get(index));
                }
                break;
            // UP, CANCEL and any other action end the touch state and remove the tint.
            default:
                touching = false;
                break;
        }
        invalidate();
        // Returning true for every event keeps the MOVE events after DOWN coming to this view.
        return true;
    }

    public interface OnTouchSectionListener {
        /**
         * No code in this class calls this method.
         */
        void onTouchImageSection(int sectionIndex, Ios_ImageSection imageSection);

        void onTouchLetterSection(int sectionIndex, Ios_Section letterSection);
    }
}
