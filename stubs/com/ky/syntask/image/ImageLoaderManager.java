/*
 * Stand-in for the maker's syntask library: loads pictures through Glide.
 */
package com.ky.syntask.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoaderManager {

    private static final ImageLoaderManager instance = new ImageLoaderManager();

    public static ImageLoaderManager getInstance() {
        return instance;
    }

    public void displayImage(String url, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }

    /** A person's or a college's photo. */
    public void displayPhoto(String url, ImageView imageView) {
        displayImage(url, imageView);
    }
}
