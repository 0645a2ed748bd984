package com.ralvanix.infotech.iDialer;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import androidx.activity.ComponentDialog;
import androidx.activity.FullyDrawnReporter;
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
import com.google.android.material.motion.MaterialBackOrchestrator;
import com.google.android.material.search.SearchBar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.firebase.installations.FirebaseInstallations;

import io.reactivex.rxjava3.android.MainThreadDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import kotlin.jvm.functions.Function0;

import okhttp3.internal.connection.RealConnectionPool;
import okhttp3.internal.ws.RealWebSocket;

/**
 * One Runnable type serves many posted tasks. kind picks the action, and target must be of the
 * type that case casts to, or run throws ClassCastException.
 */
public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * kind and target are fixed at construction, so running the same instance again repeats the
     * same action on the same object.
     */
    public SwitchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // Runs the task selected by kind on the target object
    @Override
    public final void run() {
        // Cases 3, 9, 14, 17 and 19 call instance methods on target, while the other cases pass target
        // to a static helper. Any kind outside 0 to 26 treats target as a Function0 handed to
        // ViewKt.a.
        switch (this.kind) {
            case 0:
                ActivityCompat.a((Activity) this.target);
                return;
            case 1:
                Carousel.f((Carousel) this.target);
                return;
            case 2:
                CarouselLayoutManager.j((CarouselLayoutManager) this.target);
                return;
            case 3:
                ((ComponentActivity) this.target).invalidateMenu();
                return;
            case 4:
                ComponentDialog.a((ComponentDialog) this.target);
                return;
            case 5:
                DefaultAnalyticsCollector.h0((DefaultAnalyticsCollector) this.target);
                return;
            case 6:
                DefaultTimeBar.b((DefaultTimeBar) this.target);
                return;
            case 7:
                DownloadHelper.g((DownloadHelper) this.target);
                return;
            case 8:
                FirebaseInstallations.d((FirebaseInstallations) this.target);
                return;
            case 9:
                ((Disposable) this.target).dispose();
                return;
            case 10:
                FullyDrawnReporter.a((FullyDrawnReporter) this.target);
                return;
            case 11:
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
                // Case 15 takes the dialog itself as target, not the activity that owns the
                // helper.
                Ios_Preview_Set_Activity.dismissIfShowing((SweetAlertDialog) this.target);
                return;
            case 16:
                Ios_Quick_Response_Activity.loadQuickResponses((Ios_Quick_Response_Activity) this.target);
                return;
            case 17:
                ((MainThreadDisposable) this.target).a();
                return;
            case 18:
                MaterialTimePicker.J((MaterialTimePicker) this.target);
                return;
            case 19:
                ((MaterialBackOrchestrator) this.target).startListeningForBackCallbacksWithPriorityOverlay();
                return;
            case 20:
                ProcessLifecycleOwner.a((ProcessLifecycleOwner) this.target);
                return;
            case 21:
                RealConnectionPool.a((RealConnectionPool) this.target);
                return;
            case 22:
                RealWebSocket.a((RealWebSocket) this.target);
                return;
            case 23:
                SearchBar.h((SearchBar) this.target);
                return;
            case 24:
                SphericalGLSurfaceView.a((SphericalGLSurfaceView) this.target);
                return;
            case 25:
                StyledPlayerControlView.a((StyledPlayerControlView) this.target);
                return;
            case 26:
                TextInputLayout.a((TextInputLayout) this.target);
                return;
            default:
                ViewKt.a((Function0) this.target);
                return;
        }
    }
}
