package com.ralvanix.infotech.iDialer;

import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Preview_Set_Activity;

/**
 * Posted tasks of Ios_Preview_Set_Activity: 0 blurs the image (run on a worker thread), 1 resumes
 * the preview video.
 */
public final class ActivityRunnable implements Runnable {

    public final Ios_Preview_Set_Activity activity;
    public final int code;

    public ActivityRunnable(Ios_Preview_Set_Activity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void run() {
        switch (code) {
            case 0:
                Ios_Preview_Set_Activity.blurInBackground(activity);
                return;
            default:
                Ios_Preview_Set_Activity.resumeVideo(activity);
                return;
        }
    }
}
