/*
 * Static wrappers over newer Android APIs. Most of them register a view property with an inspector
 * PropertyMapper and return the int ID that mapping yields. The rest set a window flag, build a
 * default-dialer role request and create a codec PerformancePoint. A property mapper either fixes
 * the attribute to an android.R.attr constant or takes its ID from the caller.
 */
package com.ralvanix.infotech.iDialer;

import android.app.role.RoleManager;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.view.Window;
import android.view.inspector.PropertyMapper;

import java.util.function.IntFunction;

public abstract class ViewPropertyMapper {

    /**
     * The IntFunction turns the stored int into its enum name when the inspector reads the
     * orientation.
     */
    public static int mapOrientation(PropertyMapper propertyMapper, IntFunction intFunction) {
        return propertyMapper.mapIntEnum("orientation", android.R.attr.orientation, intFunction);
    }

    /**
     * The attribute ID comes from the caller instead of a fixed android.R.attr constant, and the
     * same holds for the other mappers that take an int.
     */
    public static int mapIconPadding(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapInt("iconPadding", i);
    }

    public static int mapDividerPadding(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapInt("dividerPadding", i);
    }

    /**
     * Stops the system from enforcing contrast behind the status bar for this window.
     */
    public static void disableStatusBarContrast(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    public static int mapBaselineAlignedChildIndex(PropertyMapper propertyMapper) {
        return propertyMapper.mapInt("baselineAlignedChildIndex", android.R.attr.baselineAlignedChildIndex);
    }

    /**
     * The returned intent asks the user to make this app the default dialer. The caller still has
     * to launch it.
     */
    public static Intent createDialerRoleIntent(RoleManager roleManager) {
        return roleManager.createRequestRoleIntent("android.app.role.DIALER");
    }

    /**
     * Flag mapping, so the IntFunction must give the set of flag names present in the stored
     * bitmask.
     */
    public static int mapShowDividers(PropertyMapper propertyMapper, int i, IntFunction intFunction) {
        return propertyMapper.mapIntFlag("showDividers", i, intFunction);
    }

    public static int mapGravity(PropertyMapper propertyMapper) {
        return propertyMapper.mapGravity("gravity", android.R.attr.gravity);
    }

    public static int mapDivider(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("divider", i);
    }

    public static int mapBaselineAligned(PropertyMapper propertyMapper) {
        return propertyMapper.mapBoolean("baselineAligned", android.R.attr.baselineAligned);
    }

    public static int mapMeasureWithLargestChild(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapBoolean("measureWithLargestChild", i);
    }

    public static void doNothing() {
    }

    /**
     * The arguments are width, height and frame rate, in the order the PerformancePoint
     * constructor takes them.
     */
    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint(int i, int i2, int i3) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(i, i2, i3);
    }

    /**
     * Maps weightSum as a float property, unlike the int and boolean mappings above.
     */
    public static int mapWeightSum(PropertyMapper propertyMapper) {
        return propertyMapper.mapFloat("weightSum", android.R.attr.weightSum);
    }
}
