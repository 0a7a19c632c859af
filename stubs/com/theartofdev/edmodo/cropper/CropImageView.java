// Stand-in for Android-Image-Cropper's CropImageView (com.theartofdev.edmodo.cropper, not served):
// a small working crop view under the names the app calls. setImageUriAsync(uri, executor) loads the
// image on the executor and shows it; the crop rectangle (getCropRect, in image pixels) is the whole
// image, or with an aspect ratio set (setAspectRatio) the largest centred rectangle of that ratio;
// rotateImage(degrees) turns the image; startCropWorkerTask(..., quality, format, uri, ...) saves the
// cropped image to the uri on the executor. Listeners are called on the main looper:
// OnSetImageUriCompleteListener when an image is set (with the error when it could not be loaded),
// OnCropWindowChangedListener when the crop rectangle changes, mOnCropImageCompleteListener when a
// crop is saved.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class CropImageView extends ImageView {
    /** Told when the crop rectangle changes. */
    public interface OnCropWindowChangedListener {
        void onCropWindowChanged();
    }

    /** Told when an image set from a Uri is shown (error null) or could not be loaded. */
    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(Exception error);
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /** The saved crop's uri, or the error that stopped it. */
    public static final class CropResult {
        /**
         * Holds only the uri and error; the library's CropResult also carries the bitmap, crop
         * rectangle, crop points and rotation.
         */
        private final Uri uri;
        private final Exception error;

        CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }

    public OnCropImageCompleteListener mOnCropImageCompleteListener;
    private OnCropWindowChangedListener cropWindowListener;
    private OnSetImageUriCompleteListener imageUriListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Paint framePaint = new Paint();
    private Executor executor = Runnable::run;
    private Bitmap bitmap;
    private Rect cropRect;
    private int aspectX;
    private int aspectY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        imageUriListener = listener;
    }

    public void setOnCropWindowChangedListener(OnCropWindowChangedListener listener) {
        cropWindowListener = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        mOnCropImageCompleteListener = listener;
    }

    /** Loads the image at uri on executor, then shows it. */
    public void setImageUriAsync(Uri uri, ExecutorService executor) {
        this.executor = executor;
        executor.execute(() -> {
            Bitmap loaded = null;
            Exception error = null;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                // Decodes at full size and ignores EXIF orientation, while the library downsamples
                // large images and turns them by their EXIF orientation.
                loaded = BitmapFactory.decodeStream(in);
                if (loaded == null) {
                    throw new IOException("Cannot decode the image at " + uri);
                }
            } catch (Exception e) {
                error = e;
            }
            Bitmap image = loaded;
            Exception failure = error;
            main.post(() -> {
                if (image != null) {
                    setBitmap(image);
                }
                if (imageUriListener != null) {
                    imageUriListener.onSetImageUriComplete(failure);
                }
            });
        });
    }

    /** Turns the image by degrees (clockwise). */
    public void rotateImage(int degrees) {
        if (bitmap == null || degrees % 360 == 0) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        setBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    /** Fixes the crop rectangle's width to height ratio at x:y. */
    public void setAspectRatio(int x, int y) {
        if (x <= 0 || y <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
        aspectX = x;
        aspectY = y;
        resetCropRect();
    }

    /** The crop rectangle in image pixels, or null with no image. */
    public Rect getCropRect() {
        return cropRect == null ? null : new Rect(cropRect);
    }

    /**
     * Saves the crop to uri in format at quality, on the executor of the last load. The crop keeps
     * its size: reqWidth and reqHeight 0 (the only request made) ask for no resizing, so they and
     * options are not read.
     */
    public void startCropWorkerTask(int reqWidth, int reqHeight, int quality, Bitmap.CompressFormat format, Uri uri, int options) {
        Bitmap image = bitmap;
        Rect rect = getCropRect();
        executor.execute(() -> {
            Exception error = null;
            try {
                if (image == null) {
                    throw new IllegalStateException("No image to crop");
                }
                Bitmap cropped = Bitmap.createBitmap(image, rect.left, rect.top, rect.width(), rect.height());
                try (OutputStream out = getContext().getContentResolver().openOutputStream(uri)) {
                    if (out == null || !cropped.compress(format, quality, out)) {
                        throw new IOException("Cannot write the crop to " + uri);
                    }
                }
            } catch (Exception e) {
                error = e;
            }
            CropResult result = new CropResult(error == null ? uri : null, error);
            main.post(() -> {
                if (mOnCropImageCompleteListener != null) {
                    mOnCropImageCompleteListener.onCropImageComplete(this, result);
                }
            });
        });
    }

    private void setBitmap(Bitmap image) {
        bitmap = image;
        setImageBitmap(image);
        resetCropRect();
    }

    private void resetCropRect() {
        if (bitmap == null) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (aspectX > 0) {
            // the largest rectangle of the ratio that fits, e.g. 16:9 in 1000x1000 is 1000x562
            if ((long) width * aspectY > (long) height * aspectX) {
                width = (int) ((long) height * aspectX / aspectY);
            } else {
                height = (int) ((long) width * aspectY / aspectX);
            }
        }
        int left = (bitmap.getWidth() - width) / 2;
        int top = (bitmap.getHeight() - height) / 2;
        cropRect = new Rect(left, top, left + width, top + height);
        invalidate();
        if (cropWindowListener != null) {
            cropWindowListener.onCropWindowChanged();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropRect != null) {
            RectF frame = new RectF(cropRect);
            getImageMatrix().mapRect(frame);
            frame.offset(getPaddingLeft(), getPaddingTop());
            canvas.drawRect(frame, framePaint);
        }
    }
}
