// Stand-in for com.theartofdev.edmodo.cropper.CropImageActivity (android-image-cropper), not the
// real library: the crop screen of the small replacement. It shows no interactive crop view and
// so draws no guide lines: on start it crops the largest centred rectangle of the asked aspect
// ratio (the whole image when none was asked), writes it as JPEG to the output Uri (or a new file
// in the cache directory) and finishes with RESULT_OK; when the image cannot be read or written it
// finishes with CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE and the error. CropImage.getActivityResult
// reads either result back.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    private static final int JPEG_QUALITY = 90;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Uri source = request.getParcelableExtra(CropImage.EXTRA_SOURCE);
        Uri output = request.getParcelableExtra(CropImage.EXTRA_OUTPUT);
        int aspectX = request.getIntExtra(CropImage.EXTRA_ASPECT_X, 0);
        int aspectY = request.getIntExtra(CropImage.EXTRA_ASPECT_Y, 0);
        Intent result = new Intent();
        try {
            Bitmap image;
            try (InputStream in = getContentResolver().openInputStream(source)) {
                image = BitmapFactory.decodeStream(in);
            }
            if (image == null) {
                throw new IOException("Not an image: " + source);
            }
            Bitmap cropped = cropCentre(image, aspectX, aspectY);
            if (output == null) {
                output = Uri.fromFile(File.createTempFile("cropped", ".jpg", getCacheDir()));
            }
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                if (!cropped.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                    throw new IOException("Cannot write the cropped image to " + output);
                }
            }
            result.putExtra(CropImage.EXTRA_RESULT_URI, output);
            setResult(RESULT_OK, result);
        } catch (IOException | SecurityException e) {
            result.putExtra(CropImage.EXTRA_RESULT_ERROR, e);
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        }
        finish();
    }

    /**
     * The largest rectangle of ratio aspectX:aspectY centred in the image. For example a 9:16 crop
     * of a 1600x1200 image is 675x1200 at x=462.
     */
    static Bitmap cropCentre(Bitmap image, int aspectX, int aspectY) {
        int width = image.getWidth();
        int height = image.getHeight();
        if (aspectX <= 0 || aspectY <= 0) {
            return image;
        }
        int cropWidth = width;
        int cropHeight = (int) ((long) width * aspectY / aspectX);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = (int) ((long) height * aspectX / aspectY);
        }
        return Bitmap.createBitmap(image, (width - cropWidth) / 2, (height - cropHeight) / 2,
                cropWidth, cropHeight);
    }
}
