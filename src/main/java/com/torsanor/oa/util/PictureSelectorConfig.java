package com.torsanor.oa.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Opens PictureSelector on the given activity. Results come back to that activity's
 * onActivityResult with request code 188 (PictureConfig.CHOOSE_REQUEST) for the album and
 * 909 (PictureConfig.REQUEST_CAMERA) for the camera; read them with
 * PictureSelector.obtainMultipleResult(data). With crop on, LocalMedia.getCutPath() holds the
 * cropped file.
 */
public class PictureSelectorConfig {
    private static final ImageEngine GLIDE_ENGINE = new GlideEngine();

    /**
     * Album of images and videos, up to max items; one video at most, not mixed with images.
     */
    public static void goPhoto(Activity activity, int max) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofAll())
                .imageEngine(GLIDE_ENGINE)
                .selectionMode(max > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .maxSelectNum(max)
                .maxVideoSelectNum(1)
                .isWithVideoImage(false)
                .isCamera(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Album of images only, up to max items, optionally cropping the picked image.
     */
    public static void goOnlyPhoto(Activity activity, int max, boolean crop) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GLIDE_ENGINE)
                .selectionMode(max > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .maxSelectNum(max)
                .isCamera(true)
                .isEnableCrop(crop)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Takes one photo with the camera, optionally cropping it.
     */
    public static void goCamera(Activity activity, boolean crop) {
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GLIDE_ENGINE)
                .isEnableCrop(crop)
                .forResult(PictureConfig.REQUEST_CAMERA);
    }

    /**
     * Loads the picker's thumbnails and previews with Glide.
     */
    private static class GlideEngine implements ImageEngine {
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView,
                              SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            Glide.with(context).asBitmap().load(url).centerCrop().into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).centerCrop().into(imageView);
        }
    }
}
