/*
 * Wraps Glide requests for the app's image cases: content pictures, avatars, launcher-style icons,
 * blurred backgrounds and saving a remote picture. Each loader shows the same resource as
 * placeholder and error image and cross-fades into the ImageView. saveImage hands the downloaded
 * bytes to FileUtils.savePicture and reports any failure with a toast.
 */
package com.valnofen.wankegame.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.valnofen.wankegame.R;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ImageLoader {
    public static void loadImage(Context context, ImageView view, String url) {
        // RESULT keeps only the cropped, resized output in the disk cache, not the original
        // download.
        Glide.with(context)
                .load(url)
                .placeholder(R.color.colorPlaceholder)
                .centerCrop()
                .error(R.color.colorPlaceholder)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .crossFade()
                .into(view);
    }

    public static void loadAvatar(Activity activity, ImageView view, String url) {
        // Binding to the Activity ties the request to its lifecycle; ALL caches both the source
        // and the transformed result.
        Glide.with(activity)
                .load(url)
                .placeholder(R.drawable.ic_avatar_logout)
                .error(R.drawable.ic_avatar_logout)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .into(view);
    }

    public static void loadLauncherIcon(Activity activity, ImageView view, String url) {
        Glide.with(activity)
                .load(url)
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .into(view);
    }

    public static void saveImage(final Context context, String url) {
        // The URL is decoded to a Bitmap and re-encoded to bytes, so the saved file holds
        // re-encoded data rather than the original download.
        Glide.with(context)
                .load(url)
                .asBitmap().toBytes()
                .into(new SimpleTarget<byte[]>() {
                    @Override
                    public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                        try {
                            FileUtils.savePicture(resource);
                        } catch (Exception e) {
                            // Any exception from savePicture, including IO errors, ends here with
                            // a failure toast.
                            ToastUtil.showToast(context, "保存失败");
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Blurs the cropped image with radius 15 and a downsampling factor of 4 before cross-fading it
     * in.
     */
    public static void loadBlurred(Context context, ImageView view, String url) {
        Glide.with(context)
                .load(url)
                .centerCrop()
                .error(R.color.colorPlaceholder)
                .placeholder(R.color.colorPlaceholder)
                .bitmapTransform(new Transformation[]{new BlurTransformation(context, 15, 4)})
                .crossFade()
                .into(view);
    }
}
