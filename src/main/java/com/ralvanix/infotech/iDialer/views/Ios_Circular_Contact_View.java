package com.ralvanix.infotech.iDialer.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Round contact avatar: a photo, an icon on a coloured circle, or the contact's initial on a
 * coloured circle.
 */
public class Ios_Circular_Contact_View extends FrameLayout {
    private final CircleImageView imageView;
    private final TextView textView;

    public Ios_Circular_Contact_View(Context context) {
        this(context, null);
    }

    public Ios_Circular_Contact_View(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new CircleImageView(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setImageBitmap(Bitmap bitmap) {
        textView.setVisibility(GONE);
        imageView.setCircleBackgroundColor(Color.TRANSPARENT);
        imageView.setImageBitmap(bitmap);
    }

    public void setImageResource(int resId, int backgroundColor) {
        textView.setVisibility(GONE);
        imageView.setCircleBackgroundColor(backgroundColor);
        imageView.setImageResource(resId);
    }

    public void setTextAndBackgroundColor(String text, int backgroundColor) {
        imageView.setImageDrawable(new ColorDrawable(backgroundColor));
        imageView.setCircleBackgroundColor(backgroundColor);
        textView.setText(text);
        textView.setVisibility(VISIBLE);
    }

    public void setTextSize(float size) {
        textView.setTextSize(size);
    }
}
