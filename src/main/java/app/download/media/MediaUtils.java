/*
 * Static helpers for the browser's media code: rendering a View into a fixed-size Bitmap, encoding
 * a Bitmap as PNG bytes, and judging a video type from a URL string. AddHomeTabListener chains
 * captureView into toPngBytes, and fromView, toByteArray and convert only forward to those two.
 * The two URL checks follow different rules: isVideoUrl lowercases and looks only at the end of
 * the string, while getVideoExtension is case-sensitive and finds an extension anywhere in it. No
 * state is kept between calls.
 */
package app.download.media;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;

import java.io.ByteArrayOutputStream;

public class MediaUtils {

    /**
     * Suffixes tested by isVideoUrl; they are lowercase because the URL is lowercased before
     * comparing, and each keeps its leading dot, so "file.ts" matches but "posts" does not.
     */
    public static final String[] VIDEO_EXTENSIONS = {".mp4", ".m3u8", ".3gp", ".mov",
            ".mpg", ".wmv",".mpeg",".ts"};

    public static final String[] EXTERNAL_URL_PATTERNS = {"target=external", "play.google.com/store", "youtube.com/watch", "whatsapp://"};
    public static final String[] WEBVIEW_TARGETS = {"target=webview", "target=internal", "target=blank", "target=_blank"};

    /**
     * Draws v on white into a new targetWidth x targetHeight bitmap. Only the width sets the
     * scale, which applies to both axes: a view 500 px wide and 600 px tall with targetWidth 100
     * gets scale 0.2 and draws 100 x 120, so a target height of another ratio crops the view or
     * leaves white below it.
     */
    @SuppressLint("WrongConstant")
    public static Bitmap captureView(View v, float targetWidth, float targetHeight, Bitmap.Config bitmapConfig) {

        // Both this cache flag and the layer type below stay changed on v after the capture
        // returns.
        if (!v.isDrawingCacheEnabled()) {
            v.setDrawingCacheEnabled(true);
        }
        v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        Bitmap bitmap;

        // The (int) casts truncate, so 100.9 gives 100 px; a size that truncates to 0 makes
        // createBitmap throw IllegalArgumentException.
        bitmap = Bitmap.createBitmap((int) targetWidth, (int) targetHeight, bitmapConfig);
        bitmap.eraseColor(Color.WHITE);

        Canvas canvas = new Canvas(bitmap);

        int x = v.getLeft();
        int y = v.getTop();

        // save and restoreToCount bracket the translate and scale, so they affect only v.draw.
        final int saveCount = canvas.save();
        canvas.translate(-x, -y);
        final float scale = targetWidth / v.getWidth();
        canvas.scale(scale, scale, x, y);
        v.draw(canvas);
        canvas.restoreToCount(saveCount);

        Paint paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
        canvas.drawRect(0, 0, 1, targetHeight, paint);
        canvas.drawRect(targetWidth - 1, 0, targetWidth, targetHeight, paint);
        canvas.drawRect(0, 0, targetWidth, 1, paint);
        canvas.drawRect(0, targetHeight - 1, targetWidth, targetHeight, paint);

        // Detaches the bitmap so the canvas no longer draws into the bitmap handed back.
        canvas.setBitmap(null);
        return bitmap;
    }

    /**
     * True only when the lowercased URL ends with a listed suffix, so "A.MP4" matches but
     * "a.mp4?x=1" does not; a null url throws NullPointerException.
     */
    public static boolean isVideoUrl(String url){

        String normalizedURL = url.toLowerCase();

        for (String extension: VIDEO_EXTENSIONS) {
            if(normalizedURL.endsWith(extension))
                return true;
        }

        return  false;
    }
    /**
     * PNG is lossless, so the quality value 100 has no effect; each toByteArray call returns a
     * fresh copy of the stream's bytes.
     */
    public static byte[] toPngBytes(Bitmap bitmap) {
        // Create an output stream to write data to
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Compress the Bitmap as PNG with maximum quality
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        // Log the byte array for debugging
        Log.d("pppppppppppppppppp","stream.toByteArray() :::   "+stream.toByteArray());
        // Convert the stream to a byte array and return it
        return stream.toByteArray();
    }


    /**
     * Tests extensions in a fixed order and returns the first whose dotted form appears anywhere
     * in videoUrl, else "novideo". Matching is case-sensitive, so ".MP4" is not found, and order
     * decides when several appear: "clip.mp4/thumb.3gp" yields ".3gp" because .3gp is tested
     * first.
     */
    public static String getVideoExtension(String videoUrl) {


        String ext = "novideo";

        if(videoUrl.matches(".*\\.3gp.*")){
            ext = ".3gp";
        }else if(videoUrl.matches(".*\\.mp4.*")){
            ext = ".mp4";
        }else if(videoUrl.matches(".*\\.wmv.*")){
            ext = ".wmv";
        }else if(videoUrl.matches(".*\\.mpg.*")){
            ext = ".mpg";
        }else if(videoUrl.matches(".*\\.mov.*")){
            ext = ".mov";
        }else if(videoUrl.matches(".*\\.mp3.*")){
            ext = ".mp3";
        }else if(videoUrl.matches(".*\\.m4a.*") || videoUrl.matches(".*\\.mpeg.*")){
            ext = ".m4a";
        }else if(videoUrl.matches(".*\\.wav.*")){
            ext = ".wav";
        }


        return ext;
    }

    // The names the main menu and the new-tab listener give to captureView and toPngBytes.

    public static Bitmap fromView(View v, float targetWidth, float targetHeight, Bitmap.Config bitmapConfig) {
        return captureView(v, targetWidth, targetHeight, bitmapConfig);
    }

    public static byte[] toByteArray(Bitmap bitmap) {
        return toPngBytes(bitmap);
    }

    /**
     * Gives the same PNG bytes as toByteArray.
     */
    public static byte[] convert(Bitmap bitmap) {
        return toPngBytes(bitmap);
    }

}
