/*
 * Gathers static one-line wrappers around platform calls. They register toolbar property names
 * with a PropertyMapper, set values on a WindowInsets.Builder, set a view's transition visibility
 * and save styleable attribute data for a ViewPager2. None adds logic, so each behaves exactly
 * like the wrapped method. PropertyMapper and WindowInsets.Builder exist only from API 29, so
 * callers must run on that level or guard the call.
 */
package com.ralvanix.infotech.iDialer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;
import android.view.inspector.PropertyMapper;

import androidx.viewpager2.widget.ViewPager2;

public abstract class ViewCompatHelpers {
    /**
     * Each map method registers a property name with its attribute id and returns the integer id
     * that PropertyMapper assigns; the caller later uses that id for the matching PropertyReader
     * read call.
     */
    public static int mapCollapseContentDescription(PropertyMapper propertyMapper, int attributeId) {
        return propertyMapper.mapObject("collapseContentDescription", attributeId);
    }

    public static int mapMenu(PropertyMapper propertyMapper, int attributeId) {
        return propertyMapper.mapObject("menu", attributeId);
    }

    public static int mapNavigationContentDescription(PropertyMapper propertyMapper, int attributeId) {
        return propertyMapper.mapObject("navigationContentDescription", attributeId);
    }

    public static int mapNavigationIcon(PropertyMapper propertyMapper, int attributeId) {
        return propertyMapper.mapObject("navigationIcon", attributeId);
    }

    /**
     * visibility should be one of View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public static void applyTransitionVisibility(int visibility, View view) {
        view.setTransitionVisibility(visibility);
    }

    /**
     * mapInt is used for the inset and margin fields, so the reader must supply an int, not an
     * object, for this id.
     */
    public static int mapContentInsetRight(PropertyMapper propertyMapper, int attributeId) {
        return propertyMapper.mapInt("contentInsetRight", attributeId);
    }

    /**
     * Modifies the builder in place; the change shows only in insets produced by a later build().
     */
    public static void setSystemWindowInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static int mapSubtitle(PropertyMapper propertyMapper, int attributeId) {
        return propertyMapper.mapObject("subtitle", attributeId);
    }

    public static int mapContentInsetLeft(PropertyMapper propertyMapper, int attributeId) {
        return propertyMapper.mapInt("contentInsetLeft", attributeId);
    }

    public static void saveStyleableAttributes(ViewPager2 viewPager2, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray) {
        // Passes 0 for both the default style attribute and the default style resource, so no
        // style defaults are recorded with the saved data.
        viewPager2.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, 0, 0);
    }

    public static void setSystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }

    public static int mapContentInsetStart(PropertyMapper propertyMapper, int attributeId) {
        return propertyMapper.mapInt("contentInsetStart", attributeId);
    }

    public static int mapTitleMarginBottom(PropertyMapper propertyMapper, int attributeId) {
        return propertyMapper.mapInt("titleMarginBottom", attributeId);
    }

    public static int mapContentInsetStartWithNavigation(PropertyMapper propertyMapper, int attributeId) {
        return propertyMapper.mapInt("contentInsetStartWithNavigation", attributeId);
    }

    public static void setMandatorySystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    public static void setStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }

    public static int mapTitle(PropertyMapper propertyMapper, int attributeId) {
        return propertyMapper.mapObject("title", attributeId);
    }

    public static int mapLogoDescription(PropertyMapper propertyMapper, int attributeId) {
        return propertyMapper.mapObject("logoDescription", attributeId);
    }

    /**
     * mapResourceId marks the value as a resource reference, so the reader supplies a resource id
     * for this property.
     */
    public static int mapPopupTheme(PropertyMapper propertyMapper, int attributeId) {
        return propertyMapper.mapResourceId("popupTheme", attributeId);
    }

    public static int mapLogo(PropertyMapper propertyMapper, int attributeId) {
        return propertyMapper.mapObject("logo", attributeId);
    }
}
