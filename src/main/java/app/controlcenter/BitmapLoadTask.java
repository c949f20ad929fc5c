/*
 * Blurs a bitmap on a background thread and shows it in an image view: doInBackground replaces the
 * bitmap field with the result of ToolkitHelpers.blurBitmap, and onPostExecute, on the UI thread,
 * sets whatever that field then holds.
 */
package app.controlcenter;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import app.center.util.ToolkitHelpers;

public final class BitmapLoadTask extends AsyncTask<Void, Void, Void> {
    public final ImageView imageView;
    public Bitmap bitmap;

    @Override
    public final Void doInBackground(Void... voidArr) {
        try {
            // If blurring throws, the field keeps the input bitmap, so the view gets the unblurred
            // image.
            this.bitmap = ToolkitHelpers.blurBitmap(this.bitmap);
            return null;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    @Override
    public final void onPostExecute(Void obj) {
        super.onPostExecute(obj);
        this.imageView.setImageBitmap(this.bitmap);
    }

    public BitmapLoadTask(ImageView imageView2, Bitmap bitmap2) {
        this.imageView = imageView2;
        this.bitmap = bitmap2;
    }
}
