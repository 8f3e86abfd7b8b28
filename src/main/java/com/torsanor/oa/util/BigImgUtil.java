/*
 * Builds a full-screen dialog from a black FrameLayout that holds a ViewPager of PhotoView pages
 * and a counter centred at the bottom. single wraps one path in a list and more copies the
 * caller's list; both hand off to show, which creates a new dialog on each call. The pager creates
 * each page when it needs it, and that page loads its path through Glide. Tapping any page
 * dismisses the dialog. A page-change listener keeps the counter text in step with the pager, and
 * show sets the text once itself for the starting page.
 */
package com.torsanor.oa.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.photoview.PhotoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows images full screen in a black dialog: pinch or double tap to zoom, swipe between images,
 * tap to close. Paths may be URLs or local files.
 */
public class BigImgUtil {

    public static void single(Context context, String path) {
        show(context, Collections.singletonList(path), 0);
    }

    /**
     * Opens at position; a "n/total" counter is shown when there is more than one image.
     */
    public static void more(Context context, List<String> paths, int position) {
        // The copy keeps later changes to the caller's list from altering the pager's page count
        // while the dialog is open.
        show(context, new ArrayList<>(paths), position);
    }

    private static void show(final Context context, final List<String> paths, int position) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);

        ViewPager pager = new ViewPager(context);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        final TextView counter = new TextView(context);
        counter.setTextColor(Color.WHITE);
        counter.setTextSize(16);
        FrameLayout.LayoutParams counterLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        counterLp.bottomMargin = DpUtil.dp2px(30);
        root.addView(counter, counterLp);
        // With zero or one image the counter stays hidden, though its text is still set below.
        counter.setVisibility(paths.size() > 1 ? View.VISIBLE : View.GONE);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page object is its own PhotoView, so a view matches only the object it was
                // returned as.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(context);
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any tap on an image closes the whole viewer, whatever page is showing.
                        dialog.dismiss();
                    }
                });
                container.addView(photoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                Glide.with(context).load(paths.get(position)).into(photoView);
                return photoView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Pages the pager drops are removed here; instantiateItem builds a new PhotoView
                // and loads the image again if the user swipes back.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page index is 0-based, so the third page reads "3/5" for five images.
                counter.setText((position + 1) + "/" + paths.size());
            }
        });
        // Clamps position into the list: 5 with 3 paths gives min(5, 2) = 2, shown as "3/3"; -1
        // gives 0. With an empty list, min(position, -1) is -1 and max makes it 0.
        int start = Math.max(0, Math.min(position, paths.size() - 1));
        pager.setCurrentItem(start, false);
        // Set here because onPageSelected fires only when the page actually changes, which does
        // not happen when the start is page 0.
        counter.setText((start + 1) + "/" + paths.size());

        dialog.setContentView(root);
        dialog.show();
    }
}
