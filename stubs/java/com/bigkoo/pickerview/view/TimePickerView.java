/*
 * Showing and dismissing run with no slide animation, and show(View) is absent. Outside dialog
 * mode the picker is added to the activity's content view, and show() does nothing when the
 * context is not an Activity.
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for Android-PickerView (not served here): a date/time picker. A title bar holds the
 * cancel and submit buttons (their texts as set); below it one WheelView per column turned on by
 * setType (year 1900-2100, month, day, hours, minutes, seconds), starting at the current date and
 * time. Submit hands the picked Date to OnTimeSelectListener and closes; cancel just closes. In
 * dialog mode the picker lives in its own Dialog (getDialog()), otherwise it is laid over the
 * bottom of the activity.
 */
public class TimePickerView {

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final TimePickerBuilder options;
    private final Context context;
    private final LinearLayout rootView;
    private final WheelView[] wheels = new WheelView[6];
    /** Picked values: year, month (1-12), day, hour, minute, second. */
    private final int[] values = new int[6];
    private Dialog dialog;
    private FrameLayout overlay;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
        this.context = options.context;
        Calendar now = Calendar.getInstance();
        values[0] = now.get(Calendar.YEAR);
        values[1] = now.get(Calendar.MONTH) + 1;
        values[2] = now.get(Calendar.DAY_OF_MONTH);
        values[3] = now.get(Calendar.HOUR_OF_DAY);
        values[4] = now.get(Calendar.MINUTE);
        values[5] = now.get(Calendar.SECOND);

        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setClickable(true);
        rootView.addView(createTitleBar());

        LinearLayout wheelRow = new LinearLayout(context);
        wheelRow.setBackgroundColor(options.bgColor);
        for (int column = 0; column < 6; column++) {
            final int c = column;
            WheelView wheel = new WheelView(context);
            wheel.setStyle(options.itemVisibleCount, options.lineSpacingMultiplier, options.isAlphaGradient,
                    options.contentTextSize);
            wheel.setItems(itemsOf(c));
            wheel.setCurrentItem(values[c] - firstValueOf(c));
            wheel.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    values[c] = firstValueOf(c) + index;
                    if (c < 2) {
                        refreshDays();
                    }
                }
            });
            wheels[c] = wheel;
            boolean shown = options.type != null && c < options.type.length && options.type[c];
            if (shown) {
                wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
        }
        rootView.addView(wheelRow);

        if (options.isDialog) {
            dialog = new Dialog(context);
            dialog.setCancelable(true);
            dialog.setContentView(rootView);
        }
    }

    private View createTitleBar() {
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(options.titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(16);
        TextView cancel = new TextView(context);
        cancel.setText(options.cancelText);
        cancel.setTextColor(options.cancelColor);
        cancel.setTextSize(options.titleSize);
        cancel.setPadding(pad, dp(10), pad, dp(10));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        View space = new View(context);
        TextView submit = new TextView(context);
        submit.setText(options.submitText);
        submit.setTextColor(options.submitColor);
        submit.setTextSize(options.titleSize);
        submit.setPadding(pad, dp(10), pad, dp(10));
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (options.timeSelectListener != null) {
                    // The view argument is always null here, while Android-PickerView passes the
                    // view given to show(View).
                    options.timeSelectListener.onTimeSelect(getPickedDate(), null);
                }
                dismiss();
            }
        });
        bar.addView(cancel);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        return bar;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    private int firstValueOf(int column) {
        switch (column) {
            case 0:
                return START_YEAR;
            case 1:
            case 2:
                return 1;
            default:
                return 0;
        }
    }

    private int lastValueOf(int column) {
        switch (column) {
            case 0:
                return END_YEAR;
            case 1:
                return 12;
            case 2:
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                calendar.set(values[0], values[1] - 1, 1);
                return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    private List<String> itemsOf(int column) {
        List<String> items = new ArrayList<>();
        for (int v = firstValueOf(column); v <= lastValueOf(column); v++) {
            items.add(v + LABELS[column]);
        }
        return items;
    }

    /** Keeps the day column to the days of the picked month (the day is clamped). */
    private void refreshDays() {
        int last = lastValueOf(2);
        if (values[2] > last) {
            values[2] = last;
        }
        wheels[2].setItems(itemsOf(2));
        wheels[2].setCurrentItem(values[2] - 1);
    }

    private Date getPickedDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(values[0], values[1] - 1, values[2], values[3], values[4], values[5]);
        return calendar.getTime();
    }

    /** The picker's Dialog in dialog mode, else null. */
    public Dialog getDialog() {
        return dialog;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
            return;
        }
        if (overlay == null && context instanceof Activity) {
            ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
            overlay = new FrameLayout(context);
            overlay.setBackgroundColor(0x7F000000);
            overlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            overlay.addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            content.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (overlay != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
            overlay = null;
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }
}
