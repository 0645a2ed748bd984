/*
 * Drives the control buttons of the in-call panel: the constructor finds the buttons inside
 * rl_outGoing and wires each one to a click handler. show stores the current Call and fetches the
 * InCallService held by the application object. setLiveEvent then maps the call state onto the
 * hold icon and button enablement, and picks a one-call or two-call layout through
 * updateCallListView. Handlers act either on the stored call (hold, video) or on calls looked up
 * through Ios_Call_Manager (merge, swap, add call, conference), while mute and speaker go through
 * the shared call_service.
 */
package com.ralvanix.infotech.iDialer.Main_Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.InCallService;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvanix.infotech.iDialer.Activity.Ios_Main_Activity;
import com.ralvanix.infotech.iDialer.Model.Ios_Call_Object;
import com.ralvanix.infotech.iDialer.R;
import com.ralvanix.infotech.iDialer.Utill.Ios_Call_Application;
import com.ralvanix.infotech.iDialer.Utill.Ios_Call_Manager;
import com.ralvanix.infotech.iDialer.Utill.Ios_Dialog;
import com.ralvanix.infotech.iDialer.Utill.Ios_Phone_Book;

import java.util.List;

public class Ios_Out_Going_Call
{
    /**
     * Stops a second conference dialog from opening; the dialog's callback to
     * onConferenceFlagReset clears it, as does a click that opens no dialog.
     */
    private boolean isConfCLicked     = false;
    /**
     * Keypad overlay for adding a call, created once in the constructor; onAddCallClick checks
     * that it is hidden before showing it again.
     */
    private Ios_Dialer_Controller iosDialerController;

    private final Ios_Parent_Call_Activity activity;
    private final TextView swapContactName;
    /**
     * Set only by show(Call, boolean) and null before that, so the handlers that read it check for
     * null first.
     */
    private Call call;
    /**
     * Re-read from the application object on each show and lazily in setLiveEvent; the mute and
     * speaker handlers do nothing while it is null.
     */
    private InCallService call_service;
    private ImageView     btnConferenceInfo;
    /**
     * Contact-data row ids for the two video-call mime types; they are looked up when the video
     * dialog opens and read later by its delayed callback.
     */
    private Long          videoCall_wa;
    private Long          videoCall_waB;
    private RelativeLayout rl_outGoing;

    private ImageView     iv_mute;
    private ImageView     iv_speaker;
    private ImageView     iv_hold;
    public final LinearLayout contactLayout;
    public final LinearLayout addCallLayout;
    public final LinearLayout mergeLayout;
    public final LinearLayout swapLayout;
    public final LinearLayout videoCallLayout;
    public final LinearLayout holdLayout;

    public Ios_Out_Going_Call(Ios_Parent_Call_Activity activity, TextView swapContactName, ImageView btnConferenceInfo)
    {
        this.activity          = activity;
        this.swapContactName   = swapContactName;
        this.btnConferenceInfo = btnConferenceInfo;
        rl_outGoing         = activity.findViewById(R.id.rl_outGoing);
        LinearLayout muteLayout        = activity.findViewById(R.id.ll_mute);
        LinearLayout keyboardLayout    = activity.findViewById(R.id.ll_keyBoard);
        LinearLayout speakerLayout     = activity.findViewById(R.id.ll_Speaker);
        this.addCallLayout    = activity.findViewById(R.id.ll_add_call);
        this.mergeLayout      = activity.findViewById(R.id.ll_Merge);
        this.swapLayout       = activity.findViewById(R.id.ll_Swap);
        this.videoCallLayout  = activity.findViewById(R.id.ll_video_call);
        this.holdLayout       = activity.findViewById(R.id.ll_hold);
        this.contactLayout    = activity.findViewById(R.id.ll_contact);
        LinearLayout endCallLayout     = activity.findViewById(R.id.ll_call_Decline);
        iv_mute     = activity.findViewById(R.id.iv_mute);
        iv_speaker  = activity.findViewById(R.id.iv_speaker);
        iv_hold     = activity.findViewById(R.id.iv_hold);
        iosDialerController = new Ios_Dialer_Controller(activity, this.swapContactName);
        // The wiring does not follow the layout names one to one: the keyboard button opens the
        // add-call dialer, the add-call and contact buttons both open the main screen, and the
        // swap button resumes a held call.
        endCallLayout.setOnClickListener(this::onDeclineClick);
        this.btnConferenceInfo.setOnClickListener(this::onConferenceClick);
        muteLayout.setOnClickListener(this::onMuteClick);
        keyboardLayout.setOnClickListener(this::onAddCallClick);
        speakerLayout.setOnClickListener(this::onSpeakerClick);
        this.addCallLayout.setOnClickListener(this::onContactClick);
        this.contactLayout.setOnClickListener(this::onInfoClick);
        this.mergeLayout.setOnClickListener(this::onMergeClick);
        this.swapLayout.setOnClickListener(this::onUnholdClick);
        this.videoCallLayout.setOnClickListener(this::onVideoCallClick);
        this.holdLayout.setOnClickListener(this::onHoldClick);
    }

    @SuppressLint("WrongConstant")
    private void duoVideoCallNewApproach(String contactNumber)
    {
        try
        {
            Intent startDuoIntent = new Intent();
            startDuoIntent.setAction("com.google.android.apps.tachyon.action.DIAL");
            startDuoIntent.setPackage("com.google.android.apps.tachyon");
            startDuoIntent.setData(Uri.parse("tel:" + contactNumber));
            startDuoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(startDuoIntent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Toast.makeText(activity, "Something went wrong!", Toast.LENGTH_SHORT).show();
        }
    }

    private void onDeclineClick(View v)
    {
        Ios_Call_Manager.declineCall(activity);
    }

    private void onConferenceFlagReset(View v)
    {
        isConfCLicked = false;
    }

    private void onVideoCallClick(View v)
    {
        Call call = this.call;
        if (call != null && call.getDetails().getHandle() != null && !call.getDetails().hasProperty(Call.Details.PROPERTY_CONFERENCE))
        {
            String displayName = Ios_Phone_Book.searchDisplayName(activity, call.getDetails().getHandle().getSchemeSpecificPart());
            if (displayName != null)
            {
                videoCall_wa = Ios_Phone_Book.getVideoCallID(displayName, "vnd.android.cursor.item/vnd.com.whatsapp.video.call", activity);
                videoCall_waB = Ios_Phone_Book.getVideoCallID(displayName, "vnd.android.cursor.item/vnd.com.whatsapp.w4b.video.call", activity);
                Ios_Dialog.openVideoCallDialog(activity, new Ios_Dialog.GetStringInterface()
                    {
                        @Override
                        public void onString(final String packageName)
                        {
                            // End the phone call first, then hand the number over to the chosen video app
                            call.disconnect();
                            (new Handler()).postDelayed(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        // Only the first package string gets the dial-by-number
                                        // intent. The exact "com.whatsapp" match uses the first
                                        // mime type and row id, and every other package falls
                                        // through to the second pair.
                                        if (packageName.equals("com.google.android.apps.tachyon"))
                                        {
                                            duoVideoCallNewApproach(call.getDetails().getHandle().getSchemeSpecificPart());
                                        }
                                        else
                                        {
                                            boolean isWhatsAppPackage = packageName.equals("com.whatsapp");
                                            if (isWhatsAppPackage)
                                            {
                                                videoCall(videoCall_wa, packageName, "vnd.android.cursor.item/vnd.com.whatsapp.video.call");
                                            }
                                            else
                                            {
                                                videoCall(videoCall_waB, packageName, "vnd.android.cursor.item/vnd.com.whatsapp.w4b.video.call");
                                            }
                                        }
                                    }
                                }, 500L);
                        }
                    });
            }
        }
    }

    private void onHoldClick(View v)
    {
        if (call != null)
        {
            if (call.getState() == Call.STATE_HOLDING)
            {
                call.unhold();
            }
            else
            {
                call.hold();
            }
        }
    }

    private void onConferenceClick(View v)
    {
        if (isConfCLicked)
        {
            return;
        }
        try
        {
            Call conferenceCall = Ios_Call_Manager.getConferenceCall(activity.getApplicationContext());
            if (conferenceCall != null)
            {
                isConfCLicked = true;
                Ios_Dialog.openConferenceDialog(activity, conferenceCall.getChildren(), this::onConferenceFlagReset);
            }
        }
        catch (Exception e)
        {
            isConfCLicked = false;
            e.printStackTrace();
        }
    }

    private void onMuteClick(View v)
    {
        if (call_service != null)
        {
            call_service.setMuted(!call_service.getCallAudioState().isMuted());
            setFilledView(iv_mute, !call_service.getCallAudioState().isMuted());
        }
    }

    private void onAddCallClick(View v)
    {
        if (!iosDialerController.isVisible())
        {
            Call activeCall = Ios_Call_Manager.getActiveCall(Ios_Call_Manager.getCallList(activity.getApplicationContext()));
            if (activeCall != null)
            {
                iosDialerController.showDialer(activeCall);
                return;
            }
        }
    }

    private void onSpeakerClick(View v)
    {
        if (call_service != null)
        {
            CallAudioState callAudioState = call_service.getCallAudioState();
            // Without Bluetooth, toggle between speaker and headset/earpiece directly
            if ((callAudioState.getSupportedRouteMask() & CallAudioState.ROUTE_BLUETOOTH) == 0)
            {
                // Example: on the speaker route with a mask of EARPIECE|SPEAKER the click switches
                // to the earpiece, and with WIRED_HEADSET in the mask it switches to the headset.
                // From any non-speaker route it goes to the speaker.
                if (callAudioState.getRoute() == CallAudioState.ROUTE_SPEAKER)
                {
                    if ((callAudioState.getSupportedRouteMask() & CallAudioState.ROUTE_WIRED_HEADSET) != 0)
                    {
                        call_service.setAudioRoute(CallAudioState.ROUTE_WIRED_HEADSET);
                        return;
                    }
                    else
                    {
                        call_service.setAudioRoute(CallAudioState.ROUTE_EARPIECE);
                        return;
                    }
                }
                call_service.setAudioRoute(CallAudioState.ROUTE_SPEAKER);
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            {
                Ios_Dialog.openSpeakerOption(activity, callAudioState.getSupportedBluetoothDevices(), (callAudioState.getSupportedRouteMask()
                                                                                                     & CallAudioState.ROUTE_WIRED_HEADSET) != 0,
                                             call_service, callAudioState.getRoute(), callAudioState.getActiveBluetoothDevice());
                return;
            }
            Ios_Dialog.openSpeakerOption(activity, null, (callAudioState.getSupportedRouteMask()
                                                          & CallAudioState.ROUTE_WIRED_HEADSET) != 0, call_service, callAudioState.getRoute(),
                                         null);
        }
    }

    private void onContactClick(View v)
    {
        activity.startActivity(new Intent(activity, Ios_Main_Activity.class).putExtra("checkContacts", true));
    }

    /**
     * Builds the same intent as onContactClick: the main screen with checkContacts set to true.
     */
    private void onInfoClick(View v)
    {
        activity.startActivity(new Intent(activity, Ios_Main_Activity.class).putExtra("checkContacts", true));
    }

    private void onMergeClick(View v)
    {
        Ios_Call_Manager.merge(Ios_Call_Manager.getActiveCall(Ios_Call_Manager.getCallList(activity.getApplicationContext())));
    }

    private void onUnholdClick(View v)
    {
        Call holdCall       = Ios_Call_Manager.getHoldCall(Ios_Call_Manager.getCallList(activity.getApplicationContext()));
        Call conferenceCall = Ios_Call_Manager.getConferenceCall(activity.getApplicationContext());
        if (conferenceCall != null)
        {
            if (conferenceCall.getState() == Call.STATE_HOLDING)
            {
                Ios_Call_Manager.unholdCall(conferenceCall);
                return;
            }
            Ios_Call_Manager.unholdCall(holdCall);
            return;
        }
        Ios_Call_Manager.unholdCall(holdCall);
    }

    private void setEnabled(View view, boolean enabled)
    {
        if (enabled)
        {
            view.setAlpha(1f);
        }
        else
        {
            view.setAlpha(0.5f);
        }
        view.setEnabled(enabled);
    }

    private void setFilledView(ImageView view, boolean filled)
    {
        if (filled)
        {
            view.setBackgroundResource(R.drawable.white_fill_circle);
            view.setColorFilter(Color.BLACK);
            return;
        }
        view.setBackgroundResource(R.drawable.white_outline_circle);
        view.setColorFilter(Color.WHITE);
    }

    @SuppressLint("WrongConstant")
    private void videoCall(Long callId, String packageName, String mimeType)
    {
        try
        {
            Intent videoCallIntent = new Intent();
            videoCallIntent.setAction("android.intent.action.VIEW");
            videoCallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            videoCallIntent.setDataAndType(Uri.parse("content://com.android.contacts/data/" + callId), mimeType);
            videoCallIntent.setPackage(packageName);
            activity.startActivity(videoCallIntent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Toast.makeText(activity, "Something went wrong!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Must run before the handlers that rely on call. It also refreshes the service reference and
     * draws the given call's state at once.
     */
    public void show(Call call, boolean isMultiSimDevice)
    {
        this.call    = call;
        call_service = ((Ios_Call_Application) activity.getApplicationContext()).inIosCallService;
        rl_outGoing.setVisibility(View.VISIBLE);
        setLiveEvent(new Ios_Call_Object(call, call.getState()), isMultiSimDevice);
    }

    /**
     * Shows the panel without replacing the stored call or redrawing the buttons, so whatever
     * state was drawn last stays on screen.
     */
    public void show()
    {
        call_service = ((Ios_Call_Application) activity.getApplicationContext()).inIosCallService;
        rl_outGoing.setVisibility(View.VISIBLE);
    }

    public Call getCall()
    {
        return call;
    }

    public void hide()
    {
        rl_outGoing.setVisibility(View.GONE);
    }

    /**
     * States other than dialing and active leave enablement as it was; for example, a holding call
     * keeps the buttons enabled by its last active event. Dialing and disconnect states always get
     * the one-call layout. Otherwise the two-call layout is chosen only when the call list holds
     * both an active call and a held call.
     */
    public void setLiveEvent(Ios_Call_Object callObject, boolean isMultiSimDevice)
    {
        if (call_service == null)
        {
            call_service = ((Ios_Call_Application) activity.getApplicationContext()).inIosCallService;
        }
        if (callObject.getState() == Call.STATE_HOLDING)
        {
            setFilledView(iv_hold, true);
        }
        else
        {
            setFilledView(iv_hold, false);
        }
        if (callObject.getState() == Call.STATE_DIALING)
        {
            setEnabled(addCallLayout, false);
            setEnabled(videoCallLayout, false);
            setEnabled(holdLayout, false);
        }
        else if (callObject.getState() == Call.STATE_ACTIVE)
        {
            setEnabled(addCallLayout, true);
            setEnabled(videoCallLayout, true);
            setEnabled(holdLayout, true);
        }
        if (callObject.getState() == Call.STATE_DIALING || callObject.getState() == Call.STATE_DISCONNECTING || callObject.getState() == Call.STATE_DISCONNECTED)
        {
            updateCallListView(1, isMultiSimDevice);
            return;
        }
        List<Call> callList = Ios_Call_Manager.getCallList(activity.getApplicationContext());
        if (Ios_Call_Manager.getActiveCall(callList) != null && Ios_Call_Manager.getHoldCall(callList) != null)
        {
            updateCallListView(2, isMultiSimDevice);
            return;
        }
        updateCallListView(1, isMultiSimDevice);
    }

    public void updateAudioState(CallAudioState callAudioState)
    {
        if (callAudioState.getRoute() == CallAudioState.ROUTE_BLUETOOTH)
        {
            iv_speaker.setImageResource(R.drawable.ic_bluetooth);
            setFilledView(iv_speaker, true);
            return;
        }
        iv_speaker.setImageResource(R.drawable.ic_function_speaker_white);
        setFilledView(iv_speaker, callAudioState.getRoute() == CallAudioState.ROUTE_SPEAKER);
    }

    public void updateCallListView(Integer numberOfCalls, boolean isMultiSimDevice)
    {
        View contactView = this.contactLayout;
        View swapView = this.swapLayout;
        View mergeView = this.mergeLayout;
        View addCallView = this.addCallLayout;
        View holdView = this.holdLayout;
        View videoCallView = this.videoCallLayout;
        // The Integer is unboxed for this comparison, so a null count throws.
        if (numberOfCalls == 1)
        {
            addCallView.setVisibility(View.VISIBLE);
            videoCallView.setVisibility(View.VISIBLE);
            Call call = this.call;
            if (call != null)
            {
                if (call.getDetails().hasProperty(Call.Details.PROPERTY_CONFERENCE) && isMultiSimDevice)
                {
                    setEnabled(videoCallView, false);
                    setEnabled(holdView, false);
                }
                else
                {
                    if (call.getState() == Call.STATE_DIALING)
                    {
                        setEnabled(videoCallView, false);
                        setEnabled(holdView, false);
                    }
                    else if (call.getState() == Call.STATE_ACTIVE)
                    {
                        setEnabled(videoCallView, true);
                        setEnabled(holdView, true);
                    }
                }
            }
            holdView.setVisibility(View.VISIBLE);
            mergeView.setVisibility(View.GONE);
            swapView.setVisibility(View.GONE);
            contactView.setVisibility(View.GONE);
            return;
        }
        addCallView.setVisibility(View.GONE);
        videoCallView.setVisibility(View.GONE);
        holdView.setVisibility(View.GONE);
        mergeView.setVisibility(View.VISIBLE);
        swapView.setVisibility(View.VISIBLE);
        contactView.setVisibility(View.VISIBLE);
    }
}
