package ir.norrera.bookm27;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Reads a picture from its address off the main thread and hands it, or null when it cannot be read, to a callback.
 */
public class ImageLoader extends AsyncTask<String, Void, Bitmap> {

    /**
     * Receives the picture read, or null.
     */
    public interface Callback {
        void onLoaded(Bitmap bitmap);
    }

    private final Callback callback;

    public ImageLoader(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(String... address) {
        try {
            // Only address[0] is read. A malformed address throws MalformedURLException, an
            // IOException, so it also gives null.
            InputStream in = new URL(address[0]).openStream();
            // decodeStream gives null for data that is not a picture, which reaches the callback
            // like a failed read.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // Runs on the main thread, so callbacks may touch views.
        callback.onLoaded(bitmap);
    }
}
