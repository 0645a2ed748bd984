/*
 * Serves as either an ExoPlayer Bundleable.Creator or a constraint-layout Interpolator, depending
 * on the int given at construction. fromBundle passes the Bundle to one of eleven static factory
 * methods and returns the object it builds. getInterpolation passes the fraction to one of seven
 * static Transition methods. The two methods read the same type field, so a single instance is
 * only meaningful for the role its type was chosen for.
 */
package com.ralvanix.infotech.iDialer;

import android.os.Bundle;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.ThumbRating;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.video.VideoSize;

public final class BundleCreatorInterpolator implements Bundleable.Creator, Interpolator {

    // Values 0-10 select a bundle creator, 10 and above an interpolation curve.
    public final int type;

    public BundleCreatorInterpolator(int type) {
        this.type = type;
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public Bundleable fromBundle(Bundle bundle) {
        // Types 0 to 9 have their own branches. Every other value, including 10 to 15, reaches the
        // VideoSize factory, so calling fromBundle on an interpolator-typed instance still returns
        // a VideoSize.
        switch (this.type) {
            case 0:
                return ThumbRating.b(bundle);
            case 1:
                return Timeline.a(bundle);
            case 2:
                return Timeline.Period.a(bundle);
            case 3:
                return Timeline.Window.a(bundle);
            case 4:
                return TrackGroup.a(bundle);
            case 5:
                return TrackGroupArray.a(bundle);
            case 6:
                return TrackSelectionOverride.a(bundle);
            case 7:
                return TrackSelectionParameters.fromBundle(bundle);
            case 8:
                return Tracks.a(bundle);
            case 9:
                return Tracks.Group.a(bundle);
            default:
                return VideoSize.a(bundle);
        }
    }

    @Override // androidx.constraintlayout.core.state.Interpolator
    public float getInterpolation(float fraction) {
        // Types 10 to 15 map to six named Transition methods. Anything else falls to Transition.b,
        // including the creator types 0 to 9. For example, type 4 used as an interpolator runs
        // Transition.b.
        switch (this.type) {
            case 10:
                return Transition.a(fraction);
            case 11:
                return Transition.h(fraction);
            case 12:
                return Transition.f(fraction);
            case 13:
                return Transition.e(fraction);
            case 14:
                return Transition.c(fraction);
            case 15:
                return Transition.g(fraction);
            default:
                return Transition.b(fraction);
        }
    }
}
