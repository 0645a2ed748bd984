/*
 * Builds and shows the app's dialogs and bottom sheets: a permission prompt, a single-choice list,
 * a picker for installed video-call apps, conference-call management, audio-route selection,
 * quick-reply and reminder lists, text and number input, and option, SIM and WhatsApp pickers.
 * Each open method inflates a layout, finds its views, wires click listeners to the small static
 * handlers further down, and shows the dialog. Results go back through GetStringInterface (a
 * string) or GetPositionListener (an index), or through a View.OnClickListener supplied by the
 * caller. Nothing is stored between calls; each dialog keeps its own state in the lambdas that
 * capture it.
 */
package com.ralvanix.infotech.iDialer.Utill;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.InCallService;
import android.telephony.SubscriptionInfo;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.ralvanix.infotech.iDialer.R;
import com.ralvanix.infotech.iDialer.services.Ios_Dialog_String;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * Stateless helper class made only of static methods, plus the two callback interfaces that carry
 * dialog results back to the caller.
 */
public class Ios_Dialog {

    /**
     * Shows a dialog that cannot be cancelled, so only its two buttons can close it. "Settings"
     * opens this app's system details page and "Deny" finishes the activity.
     */
    public static void permissionDialog(Activity activity) {
        MaterialDialog materialDialog1 = new MaterialDialog.Builder(activity).customView(R.layout.dialog_permission, false).backgroundColor(ResourcesCompat.getColor(activity.getResources(), R.color.white, null)).cancelable(false).build();
        // Sets the window background to white as well, matching the builder's background colour.
        Objects.requireNonNull(materialDialog1.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        materialDialog1.show();
        // The action buttons are set up after show(), then given their labels, colours and click
        // handlers.
        materialDialog1.setActionButton(DialogAction.POSITIVE, "Settings");
        materialDialog1.setActionButton(DialogAction.NEGATIVE, "Deny");
        materialDialog1.getActionButton(DialogAction.POSITIVE).setTextColor(activity.getResources().getColor(R.color.btn_color));
        materialDialog1.getActionButton(DialogAction.NEGATIVE).setTextColor(activity.getResources().getColor(R.color.btn_color));

        materialDialog1.getActionButton(DialogAction.POSITIVE).setOnClickListener(view -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // A "package:" URI built from this app's own package name makes the settings screen
            // open on this app's detail page.
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            materialDialog1.dismiss();
            // The activity receives 1010 as the request code in its result callback when the user
            // comes back from settings.
            activity.startActivityForResult(intent, 1010);
        });

        materialDialog1.getActionButton(DialogAction.NEGATIVE).setOnClickListener(view -> {
            materialDialog1.dismiss();
            // Refusing closes the calling activity entirely instead of leaving it open without the
            // permission.
            activity.finish();
        });
    }

    /**
     * Returns the display width in pixels from the application context's resources, not the
     * activity's. openVideoCallDialog splits this width between its app rows.
     */
    public static int getScreenWidth() {
        return Ios_Call_Application.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The uri parameter is used as a package name. getApplicationInfo throws NameNotFoundException
     * when no such package is installed, and that is turned into false.
     */
    public static boolean isAppInstalled(Context context, String uri) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getApplicationInfo(uri, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Shows a single-choice list of arrayData with selectedValue pre-checked. Tapping an item
     * passes its text to callbackString and closes the dialog.
     */
    public static void caller_time(final Activity activity, String[] arrayData, final String selectedValue, final Ios_Dialog_String callbackString) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, R.style.MyDialogTheme);
        int textColor = ContextCompat.getColor(activity, R.color.main_textColor);
        // Masking with 0xffffff drops the alpha byte so the colour fits the six-digit HTML form.
        // For example, opaque 0xFF212121 becomes "#212121".
        String hexColor = String.format("#%06x", textColor & 0xffffff);
        alertDialogBuilder.setTitle(Html.fromHtml("<font color='" + hexColor + "'>Announcement Count</font>"));
        // A list copy of the array lets indexOf find the checked position and lets a tapped index
        // map back to its string. It has the same order as the array given to the adapter.
        final List<String> list = new ArrayList<>(Arrays.asList(arrayData));

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.dialog_announce_count, arrayData);
        // When selectedValue is not in the array, indexOf returns -1 and no item starts checked.
        alertDialogBuilder.setSingleChoiceItems(adapter, list.indexOf(selectedValue), (dialogInterface, i) -> {
            String selectedItem = list.get(i);
            callbackString.string(selectedItem);
            dialogInterface.dismiss();
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * Shows a bottom sheet with one tappable icon for each installed package listed in
     * Ios_Constant.videoCallList. Tapping an icon passes its package name to getStringInterface.
     */
    public static void openVideoCallDialog(Activity activity, GetStringInterface getStringInterface) {

        // The first pass counts installed apps so the method can stop early when there are none
        // and can split the screen width evenly between rows.
        int count = 0;
        String[] videoCallList = Ios_Constant.videoCallList;
        for (String videoApp : videoCallList) {
            if (isAppInstalled(activity, videoApp)) {
                count++;
            }
        }

        if (count == 0) {
            Toast.makeText(activity, "Video Calling Application like Whatsapp or Google Duo is not installed    ", Toast.LENGTH_SHORT).show();
            return;
        }

        View view = activity.getLayoutInflater().inflate(R.layout.dialog_video_call, null, false);
        BottomSheetDialog videoDialog = new BottomSheetDialog(activity, R.style.SheetDialog);
        videoDialog.setContentView(view);
        LinearLayout linearLayout = videoDialog.findViewById(R.id.ll_video_call);
        if (linearLayout != null) {
            linearLayout.removeAllViews();
            // The second pass checks each package again and builds one row per installed app, in
            // list order.
            for (String videoApp : videoCallList) {
                if (isAppInstalled(activity, videoApp)) {
                    try {
                        PackageInfo info = activity.getPackageManager().getPackageInfo(videoApp, 0);
                        int screenWidth = getScreenWidth();

                        View inflate = activity.getLayoutInflater().inflate(R.layout.item_video_call, null);
                        // Each row gets an equal share of the width. For example, 1080 px with 3
                        // installed apps gives rows 360 px wide.
                        linearLayout.addView(inflate, new ViewGroup.LayoutParams(screenWidth / count, ViewGroup.LayoutParams.WRAP_CONTENT));
                        ImageView videoIcon = inflate.findViewById(R.id.iv_video);
                        TextView txtVideoTitle = inflate.findViewById(R.id.txt_video_title);

                        // Icon and label loading has its own catch, so a failure there still
                        // leaves the row added and clickable.
                        try {
                            videoIcon.setImageDrawable(info.applicationInfo.loadIcon(activity.getPackageManager()));
                            txtVideoTitle.setText(info.applicationInfo.loadLabel(activity.getPackageManager()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // Only the icon is clickable, not the whole row.
                        videoIcon.setOnClickListener(v -> openVideoCall(getStringInterface, videoApp, videoDialog, v));
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                }
            }

            // The sheet is shown only when the container view was found. Otherwise the method ends
            // without showing anything.
            videoDialog.show();

        }
    }

    /**
     * Hands the chosen package name to the caller first, then closes the sheet. The view argument
     * is not read.
     */
    public static void openVideoCall(GetStringInterface getStringInterface, String videoApp, BottomSheetDialog videoDialog, View view) {
        getStringInterface.onString(videoApp);
        videoDialog.dismiss();
    }


    /**
     * Lists each call in conferenceCall with a split button and an end button. When the sheet
     * closes for any reason, callOnClickListener is notified.
     */
    public static void openConferenceDialog(Activity activity, List<Call> conferenceCall, View.OnClickListener callOnClickListener) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_open_conference, null, false);
        BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.SheetDialog);
        dialog.setContentView(view);


        ImageView cancel = dialog.findViewById(R.id.iv_cancel_conference);
        LinearLayout ll_conference = dialog.findViewById(R.id.ll_conference);
        // Stops without showing the sheet if the layout lacks the cancel icon or the row
        // container.
        if (cancel == null || ll_conference == null)
            return;
        cancel.setOnClickListener(v -> dialog.dismiss());
        ll_conference.removeAllViews();
        for (int i = 0; i < conferenceCall.size(); i++) {
            Call icall = conferenceCall.get(i);
            View inflate = activity.getLayoutInflater().inflate(R.layout.item_manage_conference_call, null);
            ll_conference.addView(inflate);
            CircleImageView circleImageView = inflate.findViewById(R.id.circle_iv_image);
            TextView txt_manage_name = inflate.findViewById(R.id.txt_manage_name);
            ImageView endCall = inflate.findViewById(R.id.iv_mange_mergeCall);
            ImageView rejectCall = inflate.findViewById(R.id.iv_mange_endCall);

            // The split button (id iv_mange_mergeCall) appears only for calls that can be
            // separated from the conference.
            if (icall.getDetails().can(Call.Details.CAPABILITY_SEPARATE_FROM_CONFERENCE)) {
                endCall.setVisibility(View.VISIBLE);
            } else {
                endCall.setVisibility(View.GONE);
            }

            endCall.setOnClickListener(v -> splitConferenceCall(icall, dialog, v));
            rejectCall.setOnClickListener(v -> disconnectConferenceCall(icall, dialog, v));


            // Looking up the caller's name and photo runs on a new thread for each row, so the
            // sheet appears before the lookups finish.
            new Thread(() -> loadConferenceCallerInfo(icall, activity, txt_manage_name, circleImageView)).start();
        }

        // Every way of closing the sheet ends up here: cancel icon, split, end, or back/outside
        // touch.
        dialog.setOnDismissListener(dialog1 -> onConferenceDismiss(callOnClickListener, dialog1));

        dialog.show();
    }

    /**
     * Runs on a worker thread started by openConferenceDialog. It resolves the number, then looks
     * up the contact photo and name, and posts the view updates to the UI thread.
     */
    public static void loadConferenceCallerInfo(Call call, Activity activity, TextView txt_manage_name, CircleImageView circleImageView) {
        Uri number = call.getDetails().getHandle();
        // A call with no handle leaves its row showing the layout's default name and image.
        if (number == null)
            return;
        // Takes the part after the scheme. For a "tel:+15550100" handle this gives "+15550100".
        String callerOrignalName = number.getSchemeSpecificPart();
        String displayImage = Ios_Phone_Book.getDisplayImage(activity, callerOrignalName);

        if (callerOrignalName != null) {
            String SearchName = Ios_Phone_Book.searchDisplayName(activity, callerOrignalName);
            // Views may only be changed on the main thread, so the finished values are handed to
            // openConferenceDialogs through runOnUiThread.
            activity.runOnUiThread(() -> openConferenceDialogs(SearchName, txt_manage_name, callerOrignalName, displayImage, activity, circleImageView));
        }
    }

    /**
     * Submit handler for openNumberInputDialog. It checks the typed text against Android's
     * phone-number pattern. The view argument is not read.
     */
    public static void onNumberInputSubmit(EditText et_number, MaterialDialog materialDialog1, GetStringInterface getStringInterface, View v) {
        String toString = et_number.getEditableText().toString();

        // Invalid input keeps the dialog open and is cleared, so the hint shows the refusal. The
        // callback fires only after the dialog has been dismissed.
        if (!Patterns.PHONE.matcher(toString).matches()) {
            et_number.setText("");
            et_number.setHint("Please enter valid mobile number");
        } else {
            materialDialog1.dismiss();
            getStringInterface.onString(toString);
        }
    }

    /**
     * Reports the index of the tapped row, then closes the dialog. Used by the option, SIM and
     * WhatsApp pickers, where the index matches the row's position in the list they were built
     * from.
     */
    public static void onOptionSelected(GetPositionListener getStringInterface, int finalI, MaterialDialog materialDialog1, View v) {
        getStringInterface.onPosition(finalI);
        materialDialog1.dismiss();
    }

    /**
     * The customize option sends -100 instead of a list index. List positions are never negative,
     * so the listener can tell the two cases apart.
     */
    public static void ignoreMsgOption(BottomSheetDialog dialog, GetPositionListener getPositionListener, View view) {
        dialog.dismiss();
        getPositionListener.onPosition(-100);
    }

    /**
     * Closes the sheet, then reports the tapped row's position. Position 0 is the first string of
     * the array passed to openMsgDialog.
     */
    public static void onMsgItemClick(BottomSheetDialog dialog, GetPositionListener getStringInterface, AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        getStringInterface.onPosition(position);
    }

    /**
     * The cancel text only closes the sheet, so the listener gets no callback in that case.
     */
    public static void dismissMsgDialog(BottomSheetDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Same sentinel as the message sheet: -100 marks the customize option rather than a reminder
     * row.
     */
    public static void ignoreReminderOption(BottomSheetDialog dialog, GetPositionListener getStringInterface, View view) {
        dialog.dismiss();
        getStringInterface.onPosition(-100);
    }

    /**
     * Closes the sheet, then reports the position of the tapped reminder in the array given to
     * openReminderDialog.
     */
    public static void onReminderItemClick(BottomSheetDialog dialog, GetPositionListener getStringInterface, AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        getStringInterface.onPosition(position);
    }

    /**
     * Closing through cancel calls no listener.
     */
    public static void dismissReminderDialog(BottomSheetDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Shows the audio-route choices (Bluetooth, speaker, phone or wired headset) and highlights
     * the current route. When a collection of Bluetooth devices is given, it shows one row per
     * device instead of the single Bluetooth option.
     */
    public static void openSpeakerOption(Activity activity, Collection<BluetoothDevice> audioManager, boolean isWireDevice, InCallService inCallService, int audioRoute, BluetoothDevice device) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_speaker_option, null, false);

        BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.SheetDialog);
        dialog.setContentView(view);
        LinearLayout ll_speaker = dialog.findViewById(R.id.ll_speaker);
        TextView txt_bluetooth = dialog.findViewById(R.id.txt_bluetooth);
        TextView txt_speaker = dialog.findViewById(R.id.txt_speaker);
        TextView txt_phone = dialog.findViewById(R.id.txt_phone);

        // Stops without showing the sheet if any expected view is missing from the layout.
        if (ll_speaker == null || txt_bluetooth == null || txt_speaker == null || txt_phone == null)
            return;

        // Shows "Wired Headset" instead of the layout's own text for the phone option when a wired
        // device is present.
        if (isWireDevice)
            txt_phone.setText("Wired Headset");

        txt_bluetooth.setOnClickListener(v -> {
            inCallService.setAudioRoute(CallAudioState.ROUTE_BLUETOOTH);
            dialog.dismiss();
        });

        txt_speaker.setOnClickListener(v -> {
            inCallService.setAudioRoute(CallAudioState.ROUTE_SPEAKER);
            dialog.dismiss();
        });

        txt_phone.setOnClickListener(v -> {
            // ROUTE_WIRED_OR_EARPIECE lets the telecom system pick the headset if one is plugged
            // in, otherwise the earpiece.
            inCallService.setAudioRoute(CallAudioState.ROUTE_WIRED_OR_EARPIECE);
            dialog.dismiss();
        });

        // Only the option for the active route gets btn_color. If audioRoute matches none of the
        // three checks, all three keep their layout colours.
        if (audioRoute == CallAudioState.ROUTE_BLUETOOTH) {
            txt_bluetooth.setTextColor(activity.getResources().getColor(R.color.btn_color, null));
            txt_speaker.setTextColor(activity.getResources().getColor(R.color.black, null));
            txt_phone.setTextColor(activity.getResources().getColor(R.color.black, null));
        }

        if (audioRoute == CallAudioState.ROUTE_SPEAKER) {
            txt_bluetooth.setTextColor(activity.getResources().getColor(R.color.black, null));
            txt_speaker.setTextColor(activity.getResources().getColor(R.color.btn_color, null));
            txt_phone.setTextColor(activity.getResources().getColor(R.color.black, null));
        }

        // The phone option stands for the headset, the earpiece, and the combined
        // wired-or-earpiece value.
        if (audioRoute == CallAudioState.ROUTE_WIRED_HEADSET || audioRoute == CallAudioState.ROUTE_EARPIECE || audioRoute == CallAudioState.ROUTE_WIRED_OR_EARPIECE) {
            txt_bluetooth.setTextColor(activity.getResources().getColor(R.color.black, null));
            txt_speaker.setTextColor(activity.getResources().getColor(R.color.black, null));
            txt_phone.setTextColor(activity.getResources().getColor(R.color.btn_color, null));
        }


        ll_speaker.removeAllViews();
        // A non-null collection swaps the generic Bluetooth text for per-device rows. This holds
        // even when the collection is empty, in which case no Bluetooth choice is shown at all.
        if (audioManager != null) {
            txt_bluetooth.setVisibility(View.GONE);
            ll_speaker.setVisibility(View.VISIBLE);
            for (BluetoothDevice pAudioManager : audioManager) {
                View inflate = activity.getLayoutInflater().inflate(R.layout.item_speaker_option, null);
                ll_speaker.addView(inflate);
                ImageView imageView = inflate.findViewById(R.id.iv_speaker_image);
                TextView textView = inflate.findViewById(R.id.txt_speaker_name);
                textView.setText(pAudioManager.getName());

                // The row for the device currently in use, if any, is tinted btn_color. Every
                // other row is black.
                if (device != null && device.equals(pAudioManager)) {
                    textView.setTextColor(activity.getResources().getColor(R.color.btn_color, null));
                    imageView.setColorFilter(activity.getResources().getColor(R.color.btn_color, null));
                } else {
                    textView.setTextColor(activity.getResources().getColor(R.color.black, null));
                    imageView.setColorFilter(activity.getResources().getColor(R.color.black, null));
                }

                inflate.setOnClickListener(v -> {

                    // requestBluetoothAudio exists only from API 28 (P). On older versions a tap
                    // just closes the sheet.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        inCallService.requestBluetoothAudio(pAudioManager);
                    }

                    dialog.dismiss();
                });
            }
        } else {
            ll_speaker.setVisibility(View.GONE);
            txt_bluetooth.setVisibility(View.VISIBLE);
        }

        dialog.show();
    }

    /**
     * Shows the array as a tappable list with a customize option and a cancel option. Results
     * reach the listener as a position, or -100 for customize.
     */
    public static void openMsgDialog(Activity activity, String[] array, GetPositionListener getStringInterface) {
        View inflate = activity.getLayoutInflater().inflate(R.layout.layout_incoming_bottom_sheet, null, false);
        BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.SheetDialog);
        dialog.setContentView(inflate);

        ListView listView = dialog.findViewById(R.id.incoming_listview);
        TextView txt_customize_sms = dialog.findViewById(R.id.txt_customize_sms);
        TextView txt_IngonerCancel = dialog.findViewById(R.id.txt_IngonerCancel);

        // Stops without showing the sheet if any expected view is missing.
        if (listView == null || txt_customize_sms == null || txt_IngonerCancel == null)
            return;

        // Each row inflates layout_item_sms_list, and the adapter writes the string into its
        // txt_sms_list_item child.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.layout_item_sms_list, R.id.txt_sms_list_item, array);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener((parent, view, position, id) -> onMsgItemClick(dialog, getStringInterface, parent, view, position, id));
        txt_customize_sms.setOnClickListener(v -> ignoreMsgOption(dialog, getStringInterface, v));
        txt_IngonerCancel.setOnClickListener(v -> dismissMsgDialog(dialog, v));

        dialog.show();
    }

    /**
     * Uses the same layout and wiring as openMsgDialog but routes clicks through the reminder
     * handlers. A tap returns the row position, customize returns -100, and cancel returns
     * nothing.
     */
    public static void openReminderDialog(Activity activity, String[] array, GetPositionListener getStringInterface) {
        View inflate = activity.getLayoutInflater().inflate(R.layout.layout_incoming_bottom_sheet, null, false);
        BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.SheetDialog);
        dialog.setContentView(inflate);

        ListView listView = dialog.findViewById(R.id.incoming_listview);
        TextView txt_customize_sms = dialog.findViewById(R.id.txt_customize_sms);
        TextView txt_IngonerCancel = dialog.findViewById(R.id.txt_IngonerCancel);

        if (listView == null || txt_customize_sms == null || txt_IngonerCancel == null)
            return;


        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.layout_item_sms_list, R.id.txt_sms_list_item, array);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener((parent, view, position, id) -> onReminderItemClick(dialog, getStringInterface, parent, view, position, id));
        txt_customize_sms.setOnClickListener(v -> ignoreReminderOption(dialog, getStringInterface, v));
        txt_IngonerCancel.setOnClickListener(v -> dismissReminderDialog(dialog, v));

        dialog.show();
    }

    /**
     * Shows a free-text input with submit and cancel labels. Non-blank text is passed to
     * getStringInterface after the dialog closes.
     */
    public static void openInputAlertDialog(Activity activity, String title, String submit, String cancel, GetStringInterface getStringInterface) {
        Dialog dialog_res = new Dialog(activity, androidx.appcompat.R.style.Base_Theme_AppCompat_Dialog_MinWidth);

        // The title bar is removed before setContentView, and the window background is made
        // transparent so only the layout's own shape shows.
        dialog_res.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_res.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_res.setCancelable(true);
        dialog_res.setContentView(R.layout.dialog_quick_responce);

        EditText et_number_res = dialog_res.findViewById(R.id.et_number_res);
        TextView txt_add_res = dialog_res.findViewById(R.id.txt_add_res);
        TextView txt_cancel_res = dialog_res.findViewById(R.id.txt_cancel_res);
        txt_add_res.setText(title);
        txt_add_res.setText(submit);
        txt_cancel_res.setText(cancel);

        txt_cancel_res.setOnClickListener(v -> cancelInputDialog(dialog_res, v));
        txt_add_res.setOnClickListener(v -> onInputAlertSubmit(et_number_res, dialog_res, getStringInterface, v));

        dialog_res.show();
    }

    /**
     * Shows a phone-number input. onNumberInputSubmit checks the text, and txt_cancels just closes
     * the dialog.
     */
    public static void openNumberInputDialog(Activity activity, String txt_add_number, GetStringInterface getStringInterface) {

        MaterialDialog materialDialog = new MaterialDialog
                .Builder(activity)
                .customView(R.layout.dialog_input_number, false)
                .cancelable(true)
                .build();

        // A transparent window background lets the custom layout's own background show.
        materialDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        materialDialog.show();
        EditText et_number = (EditText) materialDialog.findViewById(R.id.et_phone_no);
        View addButton = materialDialog.findViewById(R.id.txt_block);
        View cancelButton = materialDialog.findViewById(R.id.txt_cancels);

        // The submit button keeps the dialog open on invalid input, so the user can retry.
        addButton.setOnClickListener(v -> onNumberInputSubmit(et_number, materialDialog, getStringInterface, v));
        cancelButton.setOnClickListener(v -> dismissNumberInput(materialDialog, v));
    }

    /**
     * Shows a two-button confirmation with caller-supplied title, subtitle and labels. Only the OK
     * button notifies onClickListener.
     */
    public static void openAlertDialog(Activity activity, String title, String subTitle, String okLable, String cancelLable, View.OnClickListener onClickListener) {
        MaterialDialog materialDialog = new MaterialDialog
                .Builder(activity)
                .customView(R.layout.dialog_unlock_delete, false)
                .cancelable(true)
                .build();

        materialDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        materialDialog.show();
        TextView txt_cancel = (TextView) materialDialog.findViewById(R.id.txt_cancel);
        TextView txt_ok = (TextView) materialDialog.findViewById(R.id.txt_ok);
        TextView txt_main_title = (TextView) materialDialog.findViewById(R.id.txt_main_title);
        TextView txt_sub_title = (TextView) materialDialog.findViewById(R.id.txt_sub_title);

        txt_main_title.setText(title);
        txt_sub_title.setText(subTitle);
        txt_cancel.setText(cancelLable);
        txt_ok.setText(okLable);

        // Cancel closes the dialog without notifying the caller.
        txt_cancel.setOnClickListener(v -> dismissAlertDialog(materialDialog, v));
        txt_ok.setOnClickListener(v -> onAlertConfirmClick(onClickListener, materialDialog, v));
    }

    /**
     * Shows a permission explanation where title and submit fill the two text views. The allow
     * option runs alterPermissionLisener, and the other option only closes the dialog.
     */
    public static void openPermissionDialog(Activity activity, String title, String submit, View.OnClickListener alterPermissionLisener) {
        MaterialDialog materialDialog = new MaterialDialog
                .Builder(activity)
                .customView(R.layout.dialog_permission_user, false)
                .cancelable(true)
                .build();

        materialDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        materialDialog.show();


        // Despite their variable names, these two views hold the title and the subtitle text.
        TextView txt_cancel = (TextView) materialDialog.findViewById(R.id.txt_name_title);
        TextView txt_ok = (TextView) materialDialog.findViewById(R.id.txt_name_sub);
        TextView txt_allow_per = (TextView) materialDialog.findViewById(R.id.txt_allow_per);
        TextView txt_do_allow_per = (TextView) materialDialog.findViewById(R.id.txt_do_allow_per);

        txt_cancel.setText(title);
        txt_ok.setText(submit);

        txt_allow_per.setOnClickListener(v -> onPermissionAllowClick(alterPermissionLisener, materialDialog, v));
        txt_do_allow_per.setOnClickListener(v -> dismissPermissionDialog(materialDialog, v));
    }

    /**
     * Lists phoneList as tappable rows and reports the tapped index. A null title hides the title
     * view instead of showing empty text.
     */
    public static void openOptionDialog(Activity activity, String title, ArrayList<String> phoneList, GetPositionListener getStringInterface) {
        MaterialDialog materialDialog = new MaterialDialog
                .Builder(activity)
                .customView(R.layout.dialog_account_choose, false)
                .cancelable(true)
                .build();

        materialDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        materialDialog.show();

        TextView txt_title = (TextView) materialDialog.findViewById(R.id.txt_label_title);
        LinearLayout ll_phone_option = (LinearLayout) materialDialog.findViewById(R.id.ll_phone_option);

        if (title != null)
            txt_title.setText(title);
        else
            txt_title.setVisibility(View.GONE);

        ll_phone_option.removeAllViews();
        // The loop index is copied into finalI because a lambda can only capture a variable that
        // is never reassigned.
        for (int i = 0; i < phoneList.size(); i++) {
            View inflate = activity.getLayoutInflater().inflate(R.layout.item_phone_account_list, null);
            ll_phone_option.addView(inflate);
            TextView textView = inflate.findViewById(R.id.txt_phone);
            textView.setText(phoneList.get(i));
            int finalI = i;
            inflate.setOnClickListener(v -> onOptionSelected(getStringInterface, finalI, materialDialog, v));
        }
    }

    /**
     * Shows one row per subscription returned by Ios_Phone_Book.getSimList, with the SIM's name
     * and system icon. The reported index points into that same list, so the caller must read it
     * against the same ordering.
     */
    public static void openSimDialog(Context context, GetPositionListener getStringInterface) {
        MaterialDialog materialDialog = new MaterialDialog.Builder(context)
                .customView(R.layout.dialog_sim_card_choose, false)
                .cancelable(true).build();
        materialDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        materialDialog.show();

        LinearLayout ll_sim_option = (LinearLayout) materialDialog.findViewById(R.id.ll_sim_option);
        ll_sim_option.removeAllViews();
        List<SubscriptionInfo> subscriptionList = Ios_Phone_Book.getSimList(context);
        for (int i = 0; i < subscriptionList.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view1 = inflater.inflate(R.layout.item_sim_card_choose, null);
            ll_sim_option.addView(view1);
            TextView textView = view1.findViewById(R.id.txt_sim_name);
            ImageView imageView = view1.findViewById(R.id.iv_sim_image);

            textView.setText(subscriptionList.get(i).getDisplayName());
            // createIconBitmap draws the subscription's icon as a bitmap for this context.
            imageView.setImageBitmap(subscriptionList.get(i).createIconBitmap(context));

            int finalI = i;
            view1.setOnClickListener(v -> onOptionSelected(getStringInterface, finalI, materialDialog, v));
        }
    }

    /**
     * Splits this call out of the conference into its own call, then closes the sheet.
     */
    public static void splitConferenceCall(Call icall, BottomSheetDialog dialog, View view) {
        icall.splitFromConference();
        dialog.dismiss();
    }

    /**
     * Disconnects only this participant, then closes the sheet, which notifies the dismiss
     * listener.
     */
    public static void disconnectConferenceCall(Call icall, BottomSheetDialog dialog, View view) {
        icall.disconnect();
        dialog.dismiss();
    }

    /**
     * The caller's listener is called with a null view, so it must not depend on its argument.
     */
    public static void onConferenceDismiss(View.OnClickListener callOnClickListener, DialogInterface dialog1) {
        callOnClickListener.onClick(null);
    }

    /**
     * Runs on the UI thread. It shows the contact name if one was found, otherwise the raw number.
     * It shows the photo cropped to a circle if one was found, otherwise the unknown-caller icon.
     */
    public static void openConferenceDialogs(String SearchName, TextView txt_manage_name, String callerOrignalName, String displayImage, Activity activity, CircleImageView circleImageView) {
        if (SearchName != null)
            txt_manage_name.setText(SearchName);
        else
            txt_manage_name.setText(callerOrignalName);

        if (displayImage != null) {
            // Glide loads the image string asynchronously and ties the request to the activity's
            // lifecycle.
            Glide.with(activity).load(displayImage).circleCrop().into(circleImageView);
        } else {
            circleImageView.setImageResource(R.drawable.icon_con_unknown);
        }
    }

    public static void onPermissionAllowClick(View.OnClickListener alterPermissionLisener, MaterialDialog materialDialog, View v) {
        // Unlike the confirm path in openAlertDialog, this listener runs before the dismissal.
        alterPermissionLisener.onClick(v);
        materialDialog.dismiss();
    }

    /**
     * The other option only closes the dialog and calls no listener.
     */
    public static void dismissPermissionDialog(MaterialDialog materialDialog, View v) {
        materialDialog.dismiss();
    }

    public static void onAlertConfirmClick(View.OnClickListener onClickListener, MaterialDialog materialDialog, View v) {
        // cancel() rather than dismiss() also triggers any cancel listener.
        materialDialog.cancel();
        onClickListener.onClick(v);
    }

    public static void dismissAlertDialog(MaterialDialog materialDialog, View v) {
        materialDialog.dismiss();
    }

    /**
     * Blank input keeps the dialog open with an error on the field. For example, "   " has a
     * trimmed length of 0 and is refused. Valid text is delivered only after the dismissal.
     */
    public static void onInputAlertSubmit(EditText et_number_res, Dialog dialog_res, GetStringInterface getStringInterface, View v) {
        String response = et_number_res.getText().toString();
        if (TextUtils.isEmpty(response) || TextUtils.getTrimmedLength(response) == 0) {
            et_number_res.setError("Please enter message");
        } else {
            dialog_res.dismiss();
            getStringInterface.onString(response);
        }
    }

    /**
     * cancel() also triggers any cancel listener, though none is registered by
     * openInputAlertDialog.
     */
    public static void cancelInputDialog(Dialog dialog_res, View v) {
        dialog_res.cancel();
    }

    public static void dismissNumberInput(MaterialDialog materialDialog, View v) {
        materialDialog.dismiss();
    }

    /**
     * Offers WhatsApp and WhatsApp Business. Position 0 means WhatsApp and 1 means WhatsApp
     * Business.
     */
    public static void openWhats_businessDialog(Context context, GetPositionListener getStringInterface) {
        MaterialDialog materialDialog = new MaterialDialog.Builder(context)
                .customView(R.layout.dialog_whastpp_options, false)
                .cancelable(true)
                .build();

        materialDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        materialDialog.show();

        LinearLayout ll_sim_option = (LinearLayout) materialDialog.findViewById(R.id.ll_whastsapp_option);
        ll_sim_option.removeAllViews();

        ArrayList<String> list = new ArrayList<>();
        list.add("WhatsApp");
        list.add("WhatsApp Business");

        // Drawables are matched to labels by index, so both lists must keep the same order and
        // length.
        ArrayList<Drawable> drawables = new ArrayList<>();
        drawables.add(context.getDrawable(R.drawable.icon_whastapp));
        drawables.add(context.getDrawable(R.drawable.icon_whastappbusiness));

        for (int i = 0; i < list.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Reuses the SIM row layout, so the same text and image ids hold the label and the
            // icon.
            View view1 = inflater.inflate(R.layout.item_sim_card_choose, null);
            ll_sim_option.addView(view1);
            TextView textView = view1.findViewById(R.id.txt_sim_name);
            ImageView imageView = view1.findViewById(R.id.iv_sim_image);

            textView.setText(list.get(i));
            imageView.setImageDrawable(drawables.get(i));

            int finalI = i;
            view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOptionSelected(getStringInterface, finalI, materialDialog, v);
                }
            });
        }
    }

    /**
     * Callback for dialogs that return text: a video app's package name, a validated phone number,
     * or typed free text.
     */
    public interface GetStringInterface {
        void onString(String string);
    }

    /**
     * Callback for list-style dialogs: the index of the tapped row, or -100 for the customize
     * option in the message and reminder sheets.
     */
    public interface GetPositionListener {
        void onPosition(int position);
    }
}
