package com.zennetro.jrj.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zennetro.jrj.R;

/**
 * Shows a remote image in an ImageView through Universal Image Loader (initialised by
 * MyApplication), with memory and disk caching. A missing URL (null, "", "null" or ending in
 * "/null") shows the no_pic placeholder without a network call; no_pic is also shown while loading
 * and on failure.
 */
public class ImageLoaderUtil {

    private static DisplayImageOptions options;

    private String url;
    private ImageView imageView;

    public ImageLoaderUtil(String url, ImageView imageView) {
        this.url = url;
        this.imageView = imageView;
    }

    public void setUrlImage() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (url == null || url.trim().length() == 0 || url.trim().equals("null") || url.endsWith("/null")) {
            // A recycled row may still have a load pending for its previous URL.
            if (imageLoader.isInited()) {
                imageLoader.cancelDisplayTask(imageView);
            }
            imageView.setImageResource(R.drawable.no_pic);
            return;
        }
        imageLoader.displayImage(url, imageView, getOptions());
    }

    private static DisplayImageOptions getOptions() {
        if (options == null) {
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.no_pic)
                    .showImageForEmptyUri(R.drawable.no_pic)
                    .showImageOnFail(R.drawable.no_pic)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
        }
        return options;
    }
}
