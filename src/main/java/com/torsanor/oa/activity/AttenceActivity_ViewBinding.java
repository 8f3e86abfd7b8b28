/*
 * Finds the punch-clock screen's views in AttenceActivity's layout and assigns them to the
 * activity's fields: the clock panel, statistics panel, calendar, profile card and on/off-work
 * records. Seven of these views are hooked to the activity's single onViewClicked handler. The
 * constructor must run after the layout is set, because each lookup is required and a missing id
 * or wrong type stops binding with an exception. unbind nulls every field set here and removes
 * each click listener, and a second call is rejected.
 */
package com.torsanor.oa.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.necer.calendar.Miui10Calendar;
import com.torsanor.oa.R;

/**
 * Binds AttenceActivity's views and routes its clicks.
 */
public class AttenceActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity between construction and unbind; null means the binding has been cleared.
     */
    private AttenceActivity target;

    /**
     * Each clickable view is kept here only so unbind can remove its listener; the activity's
     * fields are nulled first, so these are the remaining handles.
     */
    private View viewTvMore;
    private View viewLlClock;
    private View viewIvOnOff;
    private View viewIvOffWorkAvatar;
    private View viewIvOnWorkAvatar;
    private View viewLlBack;
    private View viewCard;

    @UiThread
    public AttenceActivity_ViewBinding(AttenceActivity target) {
        // Takes the decor view as the lookup root, so any view in the activity's window can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AttenceActivity_ViewBinding(final AttenceActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType looks up and casts in one step; the description string only
        // appears in the exception message if the id is missing or the view has another type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Clickable views are found and cast in two steps because the raw view is also kept for
        // unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
        target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
        viewTvMore = view;
        // Every listener forwards to the same onViewClicked, so the activity must tell the seven
        // views apart by id; the debouncing wrapper ignores a click that arrives before the main
        // thread has moved on from the last one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only views such as tvNowTime and tvInRange get no listener and no handle of
        // their own; unbind only nulls their fields.
        target.tvNowTime = Utils.findRequiredViewAsType(source, R.id.tv_now_time, "field 'tvNowTime'", TextView.class);
        target.tvInRange = Utils.findRequiredViewAsType(source, R.id.tv_in_range, "field 'tvInRange'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_clock, "field 'llClock' and method 'onViewClicked'");
        target.llClock = Utils.castView(view, R.id.ll_clock, "field 'llClock'", LinearLayout.class);
        viewLlClock = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvWorkOrOffClock = Utils.findRequiredViewAsType(source, R.id.tv_work_or_off_clock, "field 'tvWorkOrOffClock'", TextView.class);
        target.tvWorkHours = Utils.findRequiredViewAsType(source, R.id.tv_work_hours, "field 'tvWorkHours'", TextView.class);
        target.tvLateCount = Utils.findRequiredViewAsType(source, R.id.tv_late_count, "field 'tvLateCount'", TextView.class);
        target.tvEarlyCount = Utils.findRequiredViewAsType(source, R.id.tv_early_count, "field 'tvEarlyCount'", TextView.class);
        // ivOnOff is cast to ImageView; changing its type in the layout means changing the field
        // type too, or binding throws.
        view = Utils.findRequiredView(source, R.id.iv_on_off, "field 'ivOnOff' and method 'onViewClicked'");
        target.ivOnOff = Utils.castView(view, R.id.iv_on_off, "field 'ivOnOff'", ImageView.class);
        viewIvOnOff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Typed as Miui10Calendar, so the layout element with this id must be that class or a
        // subclass, else the cast fails during binding.
        target.miui10Calendar = Utils.findRequiredViewAsType(source, R.id.miui10Calendar, "field 'miui10Calendar'", Miui10Calendar.class);
        target.llOnWork = Utils.findRequiredViewAsType(source, R.id.ll_on_work, "field 'llOnWork'", LinearLayout.class);
        target.llOffWork = Utils.findRequiredViewAsType(source, R.id.ll_off_work, "field 'llOffWork'", LinearLayout.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
        target.tvNameSex = Utils.findRequiredViewAsType(source, R.id.tv_name_sex, "field 'tvNameSex'", TextView.class);
        target.tvPost = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'tvPost'", TextView.class);
        target.tvWorkShift = Utils.findRequiredViewAsType(source, R.id.tv_work_shift, "field 'tvWorkShift'", TextView.class);
        target.tvClosingTime = Utils.findRequiredViewAsType(source, R.id.tv_closing_time, "field 'tvClosingTime'", TextView.class);
        // Both avatar images use RoundedImageView; a plain ImageView in the layout would fail the
        // cast.
        view = Utils.findRequiredView(source, R.id.iv_off_work_avatar, "field 'ivOffWorkAvatar' and method 'onViewClicked'");
        target.ivOffWorkAvatar = Utils.castView(view, R.id.iv_off_work_avatar, "field 'ivOffWorkAvatar'", RoundedImageView.class);
        viewIvOffWorkAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_on_work_avatar, "field 'ivOnWorkAvatar' and method 'onViewClicked'");
        target.ivOnWorkAvatar = Utils.castView(view, R.id.iv_on_work_avatar, "field 'ivOnWorkAvatar'", RoundedImageView.class);
        viewIvOnWorkAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvOnWorkState = Utils.findRequiredViewAsType(source, R.id.tv_on_work_state, "field 'tvOnWorkState'", TextView.class);
        // Bound as plain View, so any view type in the layout is accepted here; the same holds for
        // viewOffWorkState and view.
        target.viewOnWorkState = Utils.findRequiredViewAsType(source, R.id.view_on_work_state, "field 'viewOnWorkState'", View.class);
        target.tvOnWorkAddress = Utils.findRequiredViewAsType(source, R.id.tv_on_work_address, "field 'tvOnWorkAddress'", TextView.class);
        target.tvOffWorkState = Utils.findRequiredViewAsType(source, R.id.tv_off_work_state, "field 'tvOffWorkState'", TextView.class);
        target.viewOffWorkState = Utils.findRequiredViewAsType(source, R.id.view_off_work_state, "field 'viewOffWorkState'", View.class);
        target.tvOffWorkAddress = Utils.findRequiredViewAsType(source, R.id.tv_off_work_address, "field 'tvOffWorkAddress'", TextView.class);
        target.tvWorkClockTime = Utils.findRequiredViewAsType(source, R.id.tv_work_clock_time, "field 'tvWorkClockTime'", TextView.class);
        target.tvOffWorkClockTime = Utils.findRequiredViewAsType(source, R.id.tv_off_work_clock_time, "field 'tvOffWorkClockTime'", TextView.class);
        target.llRootClock = Utils.findRequiredViewAsType(source, R.id.ll_root_clock, "field 'llRootClock'", LinearLayout.class);
        target.llRootStatistics = Utils.findRequiredViewAsType(source, R.id.ll_root_statistics, "field 'llRootStatistics'", LinearLayout.class);
        // The back button is bound like the other clickables, so closing the screen is handled in
        // onViewClicked too.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        viewLlBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
        target.tvMonthPool = Utils.findRequiredViewAsType(source, R.id.tv_month_pool, "field 'tvMonthPool'", TextView.class);
        target.tvTodayScheduling = Utils.findRequiredViewAsType(source, R.id.tv_today_scheduling, "field 'tvTodayScheduling'", TextView.class);
        target.llSwichClock = Utils.findRequiredViewAsType(source, R.id.ll_swich_clock, "field 'llSwichClock'", LinearLayout.class);
        target.ivStatistics = Utils.findRequiredViewAsType(source, R.id.iv_statistics, "field 'ivStatistics'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.card, "field 'card' and method 'onViewClicked'");
        target.card = Utils.castView(view, R.id.card, "field 'card'", CardView.class);
        viewCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Named view like the constructor's local variable, but this is the activity's field; the
        // local is reused for every clickable lookup above.
        target.view = Utils.findRequiredViewAsType(source, R.id.view, "field 'view'", View.class);
    }

    @Override
    public void unbind() {
        AttenceActivity target = this.target;
        // A second unbind finds target null and throws rather than failing on the already-nulled
        // view handles.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding stops referring to the activity even if a
        // later step throws.
        this.target = null;

        // After this block the activity no longer references any bound view.
        target.tvTitle = null;
        target.tvMore = null;
        target.tvNowTime = null;
        target.tvInRange = null;
        target.llClock = null;
        target.tvWorkOrOffClock = null;
        target.tvWorkHours = null;
        target.tvLateCount = null;
        target.tvEarlyCount = null;
        target.ivOnOff = null;
        target.miui10Calendar = null;
        target.llOnWork = null;
        target.llOffWork = null;
        target.ivAvatar = null;
        target.tvNameSex = null;
        target.tvPost = null;
        target.tvWorkShift = null;
        target.tvClosingTime = null;
        target.ivOffWorkAvatar = null;
        target.ivOnWorkAvatar = null;
        target.tvOnWorkState = null;
        target.viewOnWorkState = null;
        target.tvOnWorkAddress = null;
        target.tvOffWorkState = null;
        target.viewOffWorkState = null;
        target.tvOffWorkAddress = null;
        target.tvWorkClockTime = null;
        target.tvOffWorkClockTime = null;
        target.llRootClock = null;
        target.llRootStatistics = null;
        target.llBack = null;
        target.tvMonth = null;
        target.tvMonthPool = null;
        target.tvTodayScheduling = null;
        target.llSwichClock = null;
        target.ivStatistics = null;
        target.card = null;
        target.view = null;

        // Listeners are removed through the kept handles, not the activity's fields, which are
        // already null at this point.
        viewTvMore.setOnClickListener(null);
        viewTvMore = null;
        viewLlClock.setOnClickListener(null);
        viewLlClock = null;
        viewIvOnOff.setOnClickListener(null);
        viewIvOnOff = null;
        viewIvOffWorkAvatar.setOnClickListener(null);
        viewIvOffWorkAvatar = null;
        viewIvOnWorkAvatar.setOnClickListener(null);
        viewIvOnWorkAvatar = null;
        viewLlBack.setOnClickListener(null);
        viewLlBack = null;
        // Last handle cleared; after this the binding holds no view or activity references.
        viewCard.setOnClickListener(null);
        viewCard = null;
    }
}
