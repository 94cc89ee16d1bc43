/*
 * Shows a list of images full screen in a ViewPager, opening at the position handed to start.
 * initData must run before initView, because the pager's page count, its pages and the "n/total"
 * label all read the image list and position that initData takes from the intent. Each page is an
 * ImageView that loads the item's big image url and finishes the activity when tapped. The save
 * button and the permission result both go through ImagePreviewPermissions, and
 * onStoragePermissionGranted saves the big image of whichever page is current when it runs.
 */
package com.valnofen.wankegame.ui.act;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnofen.wankegame.R;
import com.valnofen.wankegame.mvp.model.ImageInfo;
import com.valnofen.wankegame.ui.act.base.BaseActivity;
import com.valnofen.wankegame.util.ImageLoader;

import java.util.ArrayList;

/**
 * The game's screenshots full screen, paged from the tapped one. A tap closes it; the save button
 * stores the shown image once the storage permission is held.
 */
public class ImagePreviewActivity extends BaseActivity {

    public static final String KEY_POSITION = "key_position";
    public static final String KEY_IMAGES = "key_images";

    private ArrayList<ImageInfo> images;
    private int position;
    private ViewPager viewPager;
    private TextView tvIndex;

    /**
     * The list travels as a Serializable extra, so its ImageInfo elements must be serializable for
     * the list to arrive; currentPosition is the page shown first.
     */
    public static void start(Activity activity, int currentPosition, ArrayList<ImageInfo> images) {
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putExtra(KEY_POSITION, currentPosition);
        intent.putExtra(KEY_IMAGES, images);
        activity.startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initData() {
        // Falls back to page 0 when the intent carries no position.
        position = getIntent().getIntExtra(KEY_POSITION, 0);
        images = (ArrayList<ImageInfo>) getIntent().getSerializableExtra(KEY_IMAGES);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_preview;
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.viewpager);
        tvIndex = findViewById(R.id.tv_index);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int index) {
                // Each page gets a fresh ImageView, which destroyItem removes again, so the pager
                // holds only the views for pages near the current one.
                ImageView imageView = new ImageView(ImagePreviewActivity.this);
                imageView.setOnClickListener(v -> finish());
                ImageLoader.loadImage(ImagePreviewActivity.this, imageView, images.get(index).getBigImageUrl());
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int index, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                showIndex(index);
            }
        });
        // showIndex is called directly because setting the page that is already current, such as
        // 0, may fire no onPageSelected, and the label would then stay empty.
        viewPager.setCurrentItem(position);
        showIndex(position);
        findViewById(R.id.tv_save).setOnClickListener(v -> ImagePreviewPermissions.requestStoragePermission(this));
    }

    private void showIndex(int index) {
        // The page number is 1-based: index 2 of 5 images reads "3/5".
        tvIndex.setText((index + 1) + "/" + images.size());
    }

    void onStoragePermissionGranted() {
        // The current item is read when this runs, not when the button was tapped, so a page
        // turned in between decides which image is saved.
        ImageLoader.saveImage(this, images.get(viewPager.getCurrentItem()).getBigImageUrl());
    }

    void onStoragePermissionDenied() {
        showToast("没有存储权限，无法保存图片");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code and grant results are forwarded so ImagePreviewPermissions can match
        // them to its own request.
        ImagePreviewPermissions.handlePermissionResult(this, requestCode, grantResults);
    }
}
