package com.solvito.tiku.picture;

import android.widget.ImageView;

/**
 * PhotoView's attacher (zoom, drag and tap on an ImageView) under this package's name.
 */
public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {

    public PhotoViewAttacher(ImageView imageView) {
        super(imageView);
    }
}
