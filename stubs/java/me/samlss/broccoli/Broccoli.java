package me.samlss.broccoli;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the broccoli library (not served here): covers views with placeholders while their
 * data loads. show() gives every added view its placeholder as background and hides the view's own
 * content (text made transparent, image taken out); the placeholder's pulsing runs until the
 * placeholders are taken off. removeAllPlaceholders() puts the views back as they were and forgets
 * the placeholders; clearAllPlaceholders() puts the views back but keeps them for a later show().
 */
public class Broccoli {

    private final List<PlaceholderParameter> parameters = new ArrayList<>();
    private final Map<View, SavedState> shown = new HashMap<>();

    public void addPlaceholder(PlaceholderParameter parameter) {
        if (parameter != null && parameter.getView() != null) {
            parameters.add(parameter);
        }
    }

    public void addPlaceholders(PlaceholderParameter... parameters) {
        for (PlaceholderParameter parameter : Arrays.asList(parameters)) {
            addPlaceholder(parameter);
        }
    }

    public void show() {
        for (PlaceholderParameter parameter : parameters) {
            View view = parameter.getView();
            if (shown.containsKey(view)) {
                continue;
            }
            SavedState state = new SavedState();
            state.background = view.getBackground();
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                state.textColors = textView.getTextColors();
                state.hintColors = textView.getHintTextColors();
                textView.setTextColor(Color.TRANSPARENT);
                textView.setHintTextColor(Color.TRANSPARENT);
            }
            if (view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                state.image = imageView.getDrawable();
                imageView.setImageDrawable(null);
            }
            state.placeholder = parameter.getDrawable();
            view.setBackground(state.placeholder);
            if (state.placeholder instanceof BroccoliGradientDrawable) {
                ((BroccoliGradientDrawable) state.placeholder).startAnimation();
            }
            shown.put(view, state);
        }
    }

    public void removeAllPlaceholders() {
        clearAllPlaceholders();
        parameters.clear();
    }

    public void clearAllPlaceholders() {
        for (Map.Entry<View, SavedState> entry : shown.entrySet()) {
            View view = entry.getKey();
            SavedState state = entry.getValue();
            if (state.placeholder instanceof BroccoliGradientDrawable) {
                ((BroccoliGradientDrawable) state.placeholder).stopAnimation();
            }
            view.setBackground(state.background);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(state.textColors);
                ((TextView) view).setHintTextColor(state.hintColors);
            }
            if (view instanceof ImageView && ((ImageView) view).getDrawable() == null) {
                ((ImageView) view).setImageDrawable(state.image);
            }
        }
        shown.clear();
    }

    /** What a view looked like before its placeholder. */
    private static class SavedState {
        Drawable background;
        ColorStateList textColors;
        ColorStateList hintColors;
        Drawable image;
        Drawable placeholder;
    }
}
