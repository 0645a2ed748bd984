// Stand-in for com.theartofdev.edmodo.cropper.CropImageView (android-image-cropper), not the real
// library. In the library this is the interactive crop view; the app only uses its Guidelines
// type, to ask for the overlay's guide lines.
package com.theartofdev.edmodo.cropper;

public final class CropImageView {

    private CropImageView() {
    }

    /** When the crop overlay draws its guide lines; ON = always. */
    public enum Guidelines {
        ON
    }
}
