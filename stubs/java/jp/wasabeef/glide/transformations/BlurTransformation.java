// Stand-in for glide-transformations 2.x (jp.wasabeef.glide.transformations), which no registry here serves: only BlurTransformation.
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/** Shrinks the bitmap by sampling, then box-blurs it with the given radius (rows, then columns). */
public class BlurTransformation extends BitmapTransformation {
    private final int radius;
    private final int sampling;

    public BlurTransformation(Context context, int radius, int sampling) {
        super(context);
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int w = Math.max(1, source.getWidth() / sampling), h = Math.max(1, source.getHeight() / sampling);
        Bitmap bitmap = pool.get(w, h, Bitmap.Config.ARGB_8888);
        if (bitmap == null) bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / sampling, 1f / sampling);
        canvas.drawBitmap(source, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        blur(pixels, w, h, 1, w);
        blur(pixels, h, w, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    // One pass over count lines of len pixels; step is the index distance inside a line, stride between lines.
    private void blur(int[] pixels, int len, int count, int step, int stride) {
        int[] line = new int[len];
        int div = 2 * radius + 1;
        for (int l = 0; l < count; l++) {
            for (int i = 0; i < len; i++) line[i] = pixels[l * stride + i * step];
            for (int shift = 0; shift < 32; shift += 8) {
                int sum = 0;
                for (int k = -radius; k <= radius; k++) sum += channel(line, k, shift);
                for (int i = 0; i < len; i++) {
                    int p = l * stride + i * step;
                    pixels[p] = pixels[p] & ~(0xff << shift) | (sum / div) << shift;
                    sum += channel(line, i + radius + 1, shift) - channel(line, i - radius, shift);
                }
            }
        }
    }

    // Edge pixels repeat outside the line.
    private static int channel(int[] line, int i, int shift) {
        return line[Math.min(line.length - 1, Math.max(0, i))] >>> shift & 0xff;
    }

    @Override
    public String getId() {
        return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }
}
