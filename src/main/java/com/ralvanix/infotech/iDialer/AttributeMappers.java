/*
 * Gathers static one-line forwarders to platform and AndroidX calls, with no state of their own.
 * The first group registers view properties with a layout-inspector PropertyMapper under fixed
 * property names and returns the ids the mapper assigns. The rest set an audio capture policy,
 * save styleable attribute data on a CoordinatorLayout, and bind a service with an Executor. Each
 * method returns exactly what the call it wraps returns, or nothing.
 */
package com.ralvanix.infotech.iDialer;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.TypedArray;
import android.media.AudioAttributes;
import android.util.AttributeSet;
import android.view.inspector.PropertyMapper;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.concurrent.Executor;
import java.util.function.IntFunction;

public abstract class AttributeMappers {
    /**
     * The fixed name "buttonTint" is registered as an object-valued property, and the returned id
     * is what the caller later uses to write the value.
     */
    public static int mapButtonTint(PropertyMapper propertyMapper, int attributeId) {
        return propertyMapper.mapObject("buttonTint", attributeId);
    }

    public static int mapButtonTintMode(PropertyMapper propertyMapper, int attributeId) {
        return propertyMapper.mapObject("buttonTintMode", attributeId);
    }

    public static int mapCheckMarkTint(PropertyMapper propertyMapper, int attributeId) {
        return propertyMapper.mapObject("checkMarkTint", attributeId);
    }

    public static int mapCheckMarkTintMode(PropertyMapper propertyMapper, int attributeId) {
        return propertyMapper.mapObject("checkMarkTintMode", attributeId);
    }

    public static int mapTint(PropertyMapper propertyMapper, int attributeId) {
        return propertyMapper.mapObject("tint", attributeId);
    }

    public static int mapTintMode(PropertyMapper propertyMapper, int attributeId) {
        return propertyMapper.mapObject("tintMode", attributeId);
    }

    /**
     * mapInt registers the property as a plain integer, unlike the tint helpers above, which use
     * mapObject.
     */
    public static int mapAutoSizeMaxTextSize(PropertyMapper propertyMapper, int attributeId) {
        return propertyMapper.mapInt("autoSizeMaxTextSize", attributeId);
    }

    public static int mapAutoSizeMinTextSize(PropertyMapper propertyMapper, int attributeId) {
        return propertyMapper.mapInt("autoSizeMinTextSize", attributeId);
    }

    public static int mapAutoSizeStepGranularity(PropertyMapper propertyMapper, int attributeId) {
        return propertyMapper.mapInt("autoSizeStepGranularity", attributeId);
    }

    /**
     * mapIntEnum registers an int property whose values the given IntFunction turns into names for
     * display.
     */
    public static int mapAutoSizeTextType(PropertyMapper propertyMapper, int attributeId, IntFunction intFunction) {
        return propertyMapper.mapIntEnum("autoSizeTextType", attributeId, intFunction);
    }

    /**
     * The builder is changed in place, and the result of setAllowedCapturePolicy is dropped.
     */
    public static void setCapturePolicy(AudioAttributes.Builder builder, int capturePolicy) {
        builder.setAllowedCapturePolicy(capturePolicy);
    }

    /**
     * The defStyleAttr argument is fixed at 0, and the caller's int is passed as defStyleRes.
     */
    public static void saveStyleableDataAtStart(CoordinatorLayout coordinatorLayout, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray, int defStyleRes) {
        coordinatorLayout.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, 0, defStyleRes);
    }

    /**
     * This is the mirror case: the caller's int goes in as defStyleAttr, and defStyleRes is fixed
     * at 0.
     */
    public static void saveStyleableDataAtEnd(CoordinatorLayout coordinatorLayout, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray, int defStyleAttr) {
        coordinatorLayout.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, defStyleAttr, 0);
    }

    /**
     * The arguments are reordered for the platform overload, which takes flags before the executor
     * and the connection last. The boolean result comes straight from Context.bindService.
     */
    public static boolean bindServiceWithExecutor(Context context, Intent intent, ServiceConnection serviceConnection, int flags, Executor executor) {
        return context.bindService(intent, flags, executor, serviceConnection);
    }
}
