package com.ralvanix.infotech.iDialer.Utill;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Wraps an ActivityResultLauncher so the result callback can be swapped on each launch instead of
 * being fixed when the launcher is registered.
 */
public class Ios_ActivityResult<Input, Result> {
    /**
     * The Launcher.
     */
    private final ActivityResultLauncher<Input> launcher;
    private OnActivityResult<Result> onActivityResult;

    private Ios_ActivityResult(ActivityResultCaller caller, ActivityResultContract<Input, Result> contract, OnActivityResult<Result> onActivityResult) {
        this.onActivityResult = onActivityResult;
        // The androidx rule applies: registration must happen before the caller reaches STARTED,
        // so instances are created in field initialisers or onCreate, not on demand.
        this.launcher = caller.registerForActivityResult(contract, new ActivityResultCallback<Result>() {
            @Override
            public void onActivityResult(Result value) {
                // Results go through bett, so they reach whichever callback is current when the
                // result arrives, not the one given at registration.
                bett(value);
            }
        });
    }

    public static Ios_ActivityResult<Intent, ActivityResult> registerActivityForResult(ActivityResultCaller caller) {
        return registerForActivityResult(caller, new ActivityResultContracts.StartActivityForResult());
    }

    public static <Input, Result> Ios_ActivityResult<Input, Result> registerForActivityResult(ActivityResultCaller caller, ActivityResultContract<Input, Result> contract) {
        return registerForActivityResult(caller, contract, null);
    }

    /**
     * Register for activity result ios activity result.
     *
     * @param caller         the caller
     * @param contract       the contract
     * @param activityResult the activity result
     * @return the ios activity result
     */
    public static <Input, Result> Ios_ActivityResult<Input, Result> registerForActivityResult(ActivityResultCaller caller, ActivityResultContract<Input, Result> contract, OnActivityResult<Result> activityResult) {
        return new Ios_ActivityResult<>(caller, contract, activityResult);
    }

    /**
     * Launch.
     */
    public void launch(final Input input) {
        launch(input, onActivityResult);
    }

    /**
     * Launch.
     *
     * @param onActivityResult the on activity result
     */
    public void launch(final Input input, OnActivityResult<Result> onActivityResult) {
        // A null callback keeps the previous one, so launch(input) reuses the last callback given.
        if (onActivityResult != null) {
            this.onActivityResult = onActivityResult;
        }
        launcher.launch(input);
    }

    /**
     * Deliver activity result.
     *
     * @param result the result
     */
    public void bett(Result result) {
        // Read once so the null check and the call use the same callback; with none set, the
        // result is dropped.
        OnActivityResult<Result> onActivityResult = this.onActivityResult;
        if (onActivityResult != null) {
            onActivityResult.onActivityResult(result);
        }
    }

    /**
     * Sets on activity result.
     *
     * @param onActivityResult the on activity result
     */
    public void setOnActivityResult(OnActivityResult<Result> onActivityResult) {
        this.onActivityResult = onActivityResult;
    }

    /**
     * The interface On activity result.
     */
    public interface OnActivityResult<O> {
        /**
         * On activity result.
         *
         * @param result the result
         */
        void onActivityResult(O result);
    }

}
