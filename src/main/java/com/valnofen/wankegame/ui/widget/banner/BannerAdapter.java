/*
 * Supplies a ViewPager with one centre-cropped ImageView per url, loaded through ImageLoader, and
 * removes each view again when the pager drops its page. A tap reports that page's position to the
 * click listener. The listener is read at tap time, so it may be set or replaced after pages
 * exist, and taps do nothing while it is null.
 */
package com.valnofen.wankegame.ui.widget.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valnofen.wankegame.util.ImageLoader;

import java.util.List;

/**
 * 轮播图Adapter: one page per image url; a tap reports the page position.
 */
public class BannerAdapter extends PagerAdapter {
    private final Context context;
    private final List<String> imageUrls;
    private BannerLayout.OnBannerClickListener onBannerClickListener;

    public BannerAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    public void setOnBannerClickListener(BannerLayout.OnBannerClickListener onBannerClickListener) {
        this.onBannerClickListener = onBannerClickListener;
    }

    @Override
    public int getCount() {
        // A null url list gives no pages; BannerLayout reads this count to skip both autoplay and
        // dots.
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The position indexes imageUrls directly, so page i shows the i-th url.
        ImageLoader.loadImage(context, imageView, imageUrls.get(position));
        imageView.setOnClickListener(v -> {
            if (onBannerClickListener != null) {
                onBannerClickListener.onBannerClick(position);
            }
        });
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
