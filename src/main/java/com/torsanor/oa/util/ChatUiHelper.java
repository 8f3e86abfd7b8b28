/*
 * Drives a chat input bar whose views are bound one by one through a fluent chain that starts with
 * with(). The listeners set by the bind methods move the bar between three modes: typing with the
 * keyboard, hold-to-talk with the record button, and a bottom layout that shows either the emoji
 * pages or the add panel. Each listener reads shared view state (the visibility of the bottom
 * layout, its two panels, the record button and the text box) to decide the next mode. Before a
 * panel and the keyboard swap, the content layout is pinned at its current pixel height, and its
 * own size is restored after a short delay. The text box and the bottom, emoji and add layouts
 * must be bound before any button is tapped, because the listeners use them directly.
 */
package com.torsanor.oa.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torsanor.oa.R;
import com.torsanor.oa.view.widget.RecordButton;
import com.torsanor.oa.view.widget.StateButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Wires a chat input bar: text box, send button, voice button, and a bottom panel that shows
 * either the emoji pages or the "add" actions in place of the keyboard.
 * <p>
 * While the keyboard and a panel swap, the content area's height is held fixed for a moment so
 * the list above does not jump.
 * Expected layout: the content layout is the weighted area above the input bar; the bottom layout
 * holds the emoji layout (with a ViewPager and a RadioGroup for the page dots) and the add layout.
 */
public class ChatUiHelper {
    /**
     * The emoji grid on each page is 7 columns by 3 rows, 21 cells in all.
     */
    private static final int EMOJI_COLUMNS = 7;
    private static final int EMOJI_ROWS = 3;
    /**
     * Per page: the grid minus one cell, which is the delete key.
     */
    private static final int EMOJI_PER_PAGE = EMOJI_COLUMNS * EMOJI_ROWS - 1;
    /**
     * Time the content layout stays pinned after a swap before its saved height and weight return.
     * It gives the keyboard or panel time to settle.
     */
    private static final int UNLOCK_DELAY_MS = 200;

    private final Activity mActivity;
    private final InputMethodManager mInputManager;

    private LinearLayout mRootView;
    private LinearLayout mContentLayout;
    private StateButton mSendButton;
    private EditText mEditText;
    private RelativeLayout mBottomLayout;
    private LinearLayout mEmojiLayout;
    private LinearLayout mAddLayout;
    private ImageView mAddButton;
    private ImageView mEmojiButton;
    private RecordButton mAudioButton;
    private ImageView mAudioIv;
    /**
     * Picks the white icon variants. Every icon change reads it, so it also applies to icons set
     * after isWhite is called.
     */
    private boolean mWhite;

    /**
     * Values the content layout had before lockContentHeight pinned it, written back by
     * unlockContentHeightDelayed. Only one pair is kept, so each lock is meant to be followed by
     * one unlock.
     */
    private int mLockedHeight;
    private float mLockedWeight;

    /**
     * Private, so instances come only from with(). Each call returns a new helper that holds no
     * views yet.
     */
    private ChatUiHelper(Activity activity) {
        mActivity = activity;
        mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window must resize for the keyboard so its height can be measured and the bottom
        // panel can take its place.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public static ChatUiHelper with(Activity activity) {
        return new ChatUiHelper(activity);
    }

    /**
     * Optional. It is only used to measure the keyboard; when it is not bound, the window's decor
     * view is measured.
     */
    public ChatUiHelper bindRootView(LinearLayout rootView) {
        mRootView = rootView;
        return this;
    }

    /**
     * Optional. When it is not bound, lockContentHeight and unlockContentHeightDelayed return at
     * once, and the content area resizes freely during swaps.
     */
    public ChatUiHelper bindContentLayout(LinearLayout contentLayout) {
        mContentLayout = contentLayout;
        return this;
    }

    /**
     * The send button is shown only while the text box has text; the add button takes its place
     * otherwise.
     */
    public ChatUiHelper bindttToSendButton(StateButton sendButton) {
        // Visibility is not touched here: updateSendButton returns early until the add button and
        // the text box are bound as well.
        mSendButton = sendButton;
        return this;
    }

    public ChatUiHelper bindEditText(EditText editText) {
        mEditText = editText;
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the text box while a panel is open swaps the panel for the keyboard.
                if (event.getAction() == MotionEvent.ACTION_UP && isBottomLayoutShown()) {
                    lockContentHeight();
                    hideBottomLayout(true);
                    setEmojiIcon(false);
                    unlockContentHeightDelayed();
                }
                // Returning false lets the text box still handle the touch itself, so the cursor
                // moves and focus is taken as usual.
                return false;
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change to the text, including emoji inserted or deleted from
                // the panel, so the send/add swap always follows the text.
                updateSendButton();
            }
        });
        return this;
    }

    public ChatUiHelper bindBottomLayout(RelativeLayout bottomLayout) {
        mBottomLayout = bottomLayout;
        return this;
    }

    public ChatUiHelper bindEmojiLayout(LinearLayout emojiLayout) {
        mEmojiLayout = emojiLayout;
        return this;
    }

    public ChatUiHelper bindAddLayout(LinearLayout addLayout) {
        mAddLayout = addLayout;
        return this;
    }

    public ChatUiHelper bindToAddButton(ImageView addButton) {
        mAddButton = addButton;
        // Sets the first send/add state if the send button and text box are already bound.
        // Otherwise the state first appears on the next text change or mode switch.
        updateSendButton();
        mAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add panel replaces any emoji panel, so voice mode is left and the emoji
                // button goes back to its emoji icon first.
                leaveAudioMode();
                setEmojiIcon(false);
                if (isBottomLayoutShown()) {
                    if (mAddLayout.getVisibility() == View.VISIBLE) {
                        // Second tap on the open add panel brings the keyboard back.
                        lockContentHeight();
                        hideBottomLayout(true);
                        unlockContentHeightDelayed();
                    } else {
                        // The bottom layout is already open at its height, so only the inner panel
                        // changes.
                        showPanel(mAddLayout, mEmojiLayout);
                    }
                } else {
                    // The panel is chosen before openBottomLayout, so the bottom layout appears
                    // with the add panel already in place.
                    showPanel(mAddLayout, mEmojiLayout);
                    openBottomLayout();
                }
            }
        });
        return this;
    }

    public ChatUiHelper bindToEmojiButton(ImageView emojiButton) {
        mEmojiButton = emojiButton;
        mEmojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leaveAudioMode();
                if (isBottomLayoutShown()) {
                    if (mEmojiLayout.getVisibility() == View.VISIBLE) {
                        // The emoji button shows a keyboard icon while the emoji panel is open.
                        lockContentHeight();
                        hideBottomLayout(true);
                        setEmojiIcon(false);
                        unlockContentHeightDelayed();
                    } else {
                        // The emoji panel replaces the add panel inside the open bottom layout,
                        // and the emoji button switches to the keyboard icon to show that a tap
                        // returns to typing.
                        showPanel(mEmojiLayout, mAddLayout);
                        setEmojiIcon(true);
                    }
                } else {
                    // Same order as for the add button: pick the panel, then open the bottom
                    // layout in place of the keyboard.
                    showPanel(mEmojiLayout, mAddLayout);
                    setEmojiIcon(true);
                    openBottomLayout();
                }
            }
        });
        return this;
    }

    public ChatUiHelper bindAudioBtn(RecordButton audioButton) {
        mAudioButton = audioButton;
        return this;
    }

    /**
     * Toggles between typing and the hold-to-talk button.
     */
    public ChatUiHelper bindAudioIv(ImageView audioIv) {
        mAudioIv = audioIv;
        mAudioIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAudioMode()) {
                    leaveAudioMode();
                    // Returning from voice mode goes straight to typing, so the keyboard is
                    // requested for the text box.
                    showSoftInput();
                } else {
                    // Passing false closes any panel without calling for the keyboard, which
                    // hideSoftInput then closes.
                    hideBottomLayout(false);
                    hideSoftInput();
                    setEmojiIcon(false);
                    mEditText.setVisibility(View.GONE);
                    mAudioButton.setVisibility(View.VISIBLE);
                    mAudioIv.setImageResource(mWhite ? R.mipmap.ic_keyboard_white : R.mipmap.ic_keyboard);
                    // In voice mode hasText is always false, so this hides send and shows add even
                    // if the text box holds text.
                    updateSendButton();
                }
            }
        });
        return this;
    }

    /**
     * White icons for dark input bars.
     */
    public ChatUiHelper isWhite(boolean white) {
        mWhite = white;
        // The emoji button shows the keyboard icon only while the bottom layout is open with the
        // emoji panel visible. This call reads the bottom layout, so that must already be bound.
        if (mEmojiButton != null) {
            setEmojiIcon(isBottomLayoutShown() && mEmojiLayout.getVisibility() == View.VISIBLE);
        }
        if (mAudioIv != null) {
            if (isAudioMode()) {
                mAudioIv.setImageResource(mWhite ? R.mipmap.ic_keyboard_white : R.mipmap.ic_keyboard);
            } else {
                mAudioIv.setImageResource(mWhite ? R.mipmap.ic_voice_white : R.mipmap.ic_voice);
            }
        }
        return this;
    }

    /**
     * Fills the emoji layout's ViewPager with pages of emoji (a delete key last on each page) and
     * its RadioGroup with one dot per page. Tapping an emoji inserts its tag at the cursor.
     */
    public ChatUiHelper bindEmojiData() {
        // Both are found by a depth-first search of the emoji layout, and the first match of each
        // is used. Without a pager nothing is filled; without a RadioGroup only the dots are
        // skipped.
        ViewPager pager = findChild(mEmojiLayout, ViewPager.class);
        RadioGroup dots = findChild(mEmojiLayout, RadioGroup.class);
        if (pager == null) {
            return this;
        }
        // Pages follow the iteration order of TextRender.EMOJIS's keys, so that order decides
        // which emoji land on which page and where.
        List<String> tags = new ArrayList<>(TextRender.EMOJIS.keySet());
        final List<View> pages = new ArrayList<>();
        // With 20 emoji per page, 45 tags give sublists 0–20, 20–40 and 40–45. The last page has 5
        // emoji plus its delete key.
        for (int start = 0; start < tags.size(); start += EMOJI_PER_PAGE) {
            pages.add(createEmojiPage(tags.subList(start, Math.min(start + EMOJI_PER_PAGE, tags.size()))));
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Pages are built once above and reused. destroyItem removes a page from the
                // container so it can be added again when the user swipes back.
                View page = pages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        if (dots != null) {
            // Clears dots left from an earlier call so the dot count matches the new page count.
            dots.removeAllViews();
            int size = DpUtil.dp2px(6);
            int margin = DpUtil.dp2px(4);
            for (int i = 0; i < pages.size(); i++) {
                RadioButton dot = new RadioButton(mActivity);
                // RadioGroup keeps track of its checked child by id, so each dot gets a unique one
                // and checking it unchecks the previous dot.
                dot.setId(View.generateViewId());
                // No radio circle is drawn; each dot's look comes only from the state-list
                // background.
                dot.setButtonDrawable(null);
                dot.setBackground(createDotDrawable());
                // Dots only show the page; tapping them does nothing.
                dot.setClickable(false);
                RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(size, size);
                lp.setMargins(margin, 0, margin, 0);
                dots.addView(dot, lp);
            }
            // The first dot is checked to match the pager's first page. It is skipped when there
            // are no emoji, since then no dots exist.
            if (pages.size() > 0) {
                ((RadioButton) dots.getChildAt(0)).setChecked(true);
            }
            final RadioGroup group = dots;
            // Dot index equals page index, so the dot for the page that is swiped to becomes
            // checked.
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    ((RadioButton) group.getChildAt(position)).setChecked(true);
                }
            });
        }
        return this;
    }

    /**
     * Hides the emoji/add panel if it is open.
     *
     * @param showSoftInput whether to bring up the keyboard afterwards
     */
    public void hideBottomLayout(boolean showSoftInput) {
        // Only a visible layout is hidden. When showSoftInput is true, the keyboard is still
        // requested even if no panel was open.
        if (isBottomLayoutShown()) {
            mBottomLayout.setVisibility(View.GONE);
        }
        if (showSoftInput) {
            showSoftInput();
        }
    }

    public void hideSoftInput() {
        mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * Focuses the text box and opens the keyboard for it.
     */
    public void showSoftInput() {
        mEditText.requestFocus();
        // Posted, so the keyboard request runs on a later pass of the main thread after
        // requestFocus has taken effect.
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                mInputManager.showSoftInput(mEditText, 0);
            }
        });
    }

    private boolean isBottomLayoutShown() {
        return mBottomLayout.getVisibility() == View.VISIBLE;
    }

    private boolean isAudioMode() {
        // Voice mode means only that the record button is visible. While no record button is
        // bound, the bar is never in voice mode.
        return mAudioButton != null && mAudioButton.getVisibility() == View.VISIBLE;
    }

    private void leaveAudioMode() {
        // Returns early outside voice mode, so the add and emoji buttons can call it on every tap.
        if (!isAudioMode()) {
            return;
        }
        mAudioButton.setVisibility(View.GONE);
        mEditText.setVisibility(View.VISIBLE);
        if (mAudioIv != null) {
            mAudioIv.setImageResource(mWhite ? R.mipmap.ic_voice_white : R.mipmap.ic_voice);
        }
        updateSendButton();
    }

    private void updateSendButton() {
        if (mSendButton == null || mAddButton == null || mEditText == null) {
            return;
        }
        // Typing "hi" shows send and hides add. In voice mode, or with an empty box, add shows
        // instead.
        boolean hasText = !isAudioMode() && mEditText.getText().length() > 0;
        mSendButton.setVisibility(hasText ? View.VISIBLE : View.GONE);
        mAddButton.setVisibility(hasText ? View.GONE : View.VISIBLE);
    }

    private void setEmojiIcon(boolean panelOpen) {
        if (panelOpen) {
            // While its panel is open, the emoji button shows the keyboard icon, because tapping
            // it then brings the keyboard back.
            mEmojiButton.setImageResource(mWhite ? R.mipmap.ic_keyboard_white : R.mipmap.ic_keyboard);
        } else {
            mEmojiButton.setImageResource(mWhite ? R.mipmap.ic_emoji_white : R.mipmap.ic_emoji);
        }
    }

    private void showPanel(View show, View hide) {
        show.setVisibility(View.VISIBLE);
        hide.setVisibility(View.GONE);
    }

    /**
     * Opens the bottom panel in place of the keyboard: if the keyboard is up, the panel takes its
     * height and the content area is held still while the keyboard goes.
     */
    private void openBottomLayout() {
        // Must be measured before hideSoftInput below, while the keyboard is still up.
        int keyboardHeight = getSoftInputHeight();
        if (keyboardHeight > 0) {
            lockContentHeight();
            ViewGroup.LayoutParams lp = mBottomLayout.getLayoutParams();
            // The panel takes the keyboard's exact height so the input bar stays where it is when
            // the keyboard goes. The height stays on the layout for later openings.
            lp.height = keyboardHeight;
            mBottomLayout.setLayoutParams(lp);
            mBottomLayout.setVisibility(View.VISIBLE);
            hideSoftInput();
            unlockContentHeightDelayed();
        } else {
            // No keyboard is up, so the panel opens at whatever height its layout params already
            // hold, and the content is not pinned.
            mBottomLayout.setVisibility(View.VISIBLE);
            hideSoftInput();
        }
    }

    /**
     * @return the keyboard's current height in pixels, 0 when it is not shown
     */
    private int getSoftInputHeight() {
        // When the root view is not bound, the window's decor view is measured instead.
        View root = mRootView != null ? mRootView : mActivity.getWindow().getDecorView();
        Rect r = new Rect();
        root.getWindowVisibleDisplayFrame(r);
        int screenHeight = root.getRootView().getHeight();
        // The visible frame ends where the keyboard starts, so the full root height minus that
        // bottom is the keyboard height. For example, 2340 minus 1500 gives 840 px.
        int height = screenHeight - r.bottom;
        // A small difference is the navigation bar, not a keyboard.
        return height > DpUtil.dp2px(100) ? height : 0;
    }

    private void lockContentHeight() {
        if (mContentLayout == null) {
            return;
        }
        ViewGroup.LayoutParams lp = mContentLayout.getLayoutParams();
        // Saves the layout's own height value, for a weighted child often 0 or a match-parent
        // constant, not its measured pixels.
        mLockedHeight = lp.height;
        lp.height = mContentLayout.getHeight();
        // Weight is saved and cleared only under a LinearLayout; otherwise only the height is
        // pinned, and weighted sizing cannot override it there.
        if (lp instanceof LinearLayout.LayoutParams) {
            mLockedWeight = ((LinearLayout.LayoutParams) lp).weight;
            ((LinearLayout.LayoutParams) lp).weight = 0f;
        }
        mContentLayout.setLayoutParams(lp);
    }

    private void unlockContentHeightDelayed() {
        if (mContentLayout == null) {
            return;
        }
        // Posted on the text box so the restore runs on the main thread once the delay has passed.
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams lp = mContentLayout.getLayoutParams();
                lp.height = mLockedHeight;
                if (lp instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) lp).weight = mLockedWeight;
                }
                mContentLayout.setLayoutParams(lp);
            }
        }, UNLOCK_DELAY_MS);
    }

    private View createEmojiPage(final List<String> tags) {
        GridView grid = new GridView(mActivity);
        grid.setNumColumns(EMOJI_COLUMNS);
        grid.setGravity(Gravity.CENTER);
        // An empty drawable as the selector, so pressing a cell shows no default highlight.
        grid.setSelector(new GradientDrawable());
        int padding = DpUtil.dp2px(8);
        grid.setPadding(padding, padding, padding, padding);
        grid.setVerticalSpacing(padding);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // One extra cell at the end for the delete key. A full page has 20 emoji plus
                // delete, exactly the 21 cells of the 7 × 3 grid.
                return tags.size() + 1;
            }

            @Override
            public Object getItem(int position) {
                return position < tags.size() ? tags.get(position) : null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled ImageView when the grid hands one back, and sets its size
                // and image afresh either way.
                ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mActivity);
                int size = DpUtil.dp2px(30);
                iv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (position < tags.size()) {
                    // The map's value for the tag is used as the drawable resource for the cell.
                    iv.setImageResource(TextRender.EMOJIS.get(tags.get(position)));
                } else {
                    iv.setImageResource(R.drawable.emoji_delete);
                }
                return iv;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cells below tags.size() are emoji; the single cell after them is the delete key.
                if (position < tags.size()) {
                    insertEmoji(tags.get(position));
                } else {
                    deleteBeforeCursor();
                }
            }
        });
        return grid;
    }

    private void insertEmoji(String tag) {
        Editable text = mEditText.getText();
        // Without a cursor the selection is negative, which counts as 0. The ends are then
        // ordered, so a selection from 5 back to 2 replaces characters 2 to 5.
        int start = Math.max(mEditText.getSelectionStart(), 0);
        int end = Math.max(mEditText.getSelectionEnd(), 0);
        // The selection is replaced by whatever TextRender.renderChatMessage returns for the tag,
        // not by the bare tag string.
        text.replace(Math.min(start, end), Math.max(start, end), TextRender.renderChatMessage(tag));
    }

    /**
     * Deletes the emoji tag that ends at the cursor as a whole, otherwise one character.
     */
    private void deleteBeforeCursor() {
        Editable text = mEditText.getText();
        // Only the selection start is used, so with a selection the deletion works backwards from
        // its start.
        int cursor = mEditText.getSelectionStart();
        if (cursor <= 0) {
            return;
        }
        int from = cursor - 1;
        // With "hi[abc]" and the cursor at 7, the last '[' before index 6 is at 2, and
        // subSequence(2, 7) is "[abc]". If that is an EMOJIS key, all five characters go;
        // otherwise only the ']' does.
        if (text.charAt(cursor - 1) == ']') {
            int open = text.toString().lastIndexOf('[', cursor - 1);
            if (open >= 0 && TextRender.EMOJIS.containsKey(text.subSequence(open, cursor).toString())) {
                from = open;
            }
        }
        text.delete(from, cursor);
    }

    private static StateListDrawable createDotDrawable() {
        StateListDrawable d = new StateListDrawable();
        // Checked dot darker grey, others light grey. The checked state is added first because a
        // StateListDrawable uses the first state that matches, and the empty state set matches any
        // state.
        d.addState(new int[]{android.R.attr.state_checked}, oval(Color.parseColor("#8A8A8A")));
        d.addState(new int[]{}, oval(Color.parseColor("#D8D8D8")));
        return d;
    }

    private static GradientDrawable oval(int color) {
        GradientDrawable g = new GradientDrawable();
        g.setShape(GradientDrawable.OVAL);
        g.setColor(color);
        return g;
    }

    /**
     * Depth-first search in child order. It returns the view itself if it has the type, otherwise
     * the first descendant that does, or null when none does.
     */
    private static <T extends View> T findChild(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findChild(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
