/*
 * Packs one deferred action into a Runnable by storing a kind and an untyped target, and run casts
 * the target to the type that kind expects. Nothing is checked at construction, so a kind paired
 * with the wrong target type fails with ClassCastException only when run executes.
 */
package com.ralvanix.infotech.iDialer;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import androidx.activity.ComponentDialog;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewKt;
import androidx.lifecycle.ProcessLifecycleOwner;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Call_Blocker_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Caller_Info_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_ParentFake_Call_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Preview_Set_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Quick_Response_Activity;
import com.ralvanix.infotech.iDialer.Main_Controller.Ios_Keypad;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.search.SearchBar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.firebase.installations.FirebaseInstallations;

import io.reactivex.rxjava3.android.MainThreadDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import kotlin.jvm.functions.Function0;

import okhttp3.internal.connection.RealConnectionPool;
import okhttp3.internal.ws.RealWebSocket;

public final class SwitchRunnable implements Runnable {
    /**
     * Only 0, 3, 5, 9 and 11 to 15 have their own branch; kinds such as 1, 2, 4, 6, 7, 8 and 10
     * take the default and need a Function0 target.
     */
    public final int kind;
    /**
     * The runnable holds this reference until run, so the activity, dialog or other target stays
     * reachable while the runnable does.
     */
    public final Object target;

    public SwitchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // Runs the task selected by kind on the target object
    @Override
    public final void run() {
        // Cases 3, 5, 9 and 14 call instance methods on target, while the other cases pass target
        // to a static helper. Any other kind treats target as a Function0 and invokes it.
        switch (this.kind) {
            case 0:
                // Case 0 passes the activity to ActivityCompat.recreate instead of calling
                // recreate on it.
                ActivityCompat.recreate((Activity) this.target);
                return;
            case 3:
                ((ComponentActivity) this.target).invalidateMenu();
                return;
            case 5:
                ((DefaultAnalyticsCollector) this.target).release();
                return;
            case 9:
                ((Disposable) this.target).dispose();
                return;
            case 11:
                // Case 11 reaches its static helper through the Kotlin Companion object of the
                // blocker activity.
                Ios_Call_Blocker_Activity.Companion.resumeActivity((Ios_Call_Blocker_Activity) this.target);
                return;
            case 12:
                Ios_Caller_Info_Activity.runPendingTask((Ios_Caller_Info_Activity) this.target);
                return;
            case 13:
                Ios_Keypad.onKeypadLaidOut((Ios_Keypad) this.target);
                return;
            case 14:
                ((Ios_ParentFake_Call_Activity) this.target).initActivity();
                return;
            case 15:
                // Here the dialog itself is the target, not an activity.
                Ios_Preview_Set_Activity.dismissIfShowing((SweetAlertDialog) this.target);
                return;
            default:
                ((Function0) this.target).invoke();
                return;
        }
    }
}
