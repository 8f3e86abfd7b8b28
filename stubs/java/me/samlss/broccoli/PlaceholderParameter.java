package me.samlss.broccoli;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/** Stand-in for the broccoli library (not served here): which view gets a placeholder, and how it looks. */
public class PlaceholderParameter {

    private final View view;
    private final Drawable drawable;

    private PlaceholderParameter(View view, Drawable drawable) {
        this.view = view;
        this.drawable = drawable;
    }

    View getView() {
        return view;
    }

    Drawable getDrawable() {
        return drawable;
    }

    public static class Builder {
        private View view;
        private Drawable drawable;

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        /** Fill of the placeholder; plain light grey when not set. */
        public Builder setDrawable(Drawable drawable) {
            this.drawable = drawable;
            return this;
        }

        public PlaceholderParameter build() {
            return new PlaceholderParameter(view, drawable != null ? drawable : new ColorDrawable(Color.parseColor("#DDDDDD")));
        }
    }
}
