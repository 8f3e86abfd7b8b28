/*
 * Robolectric tests of FriendListActivity used as a contact picker. Each test signs in an account,
 * builds the activity, runs pending work with idle(), then works its views and checks what the
 * adapters hold and what result intent the activity sets. The first test follows one flow in
 * order: it reads the list, touches the side index, taps a row to add a chip, searches by pinyin
 * to add a second chip, then confirms. Each step relies on the state the step before it left. The
 * other tests check how a reused search row shows a person with no image, and what an account with
 * no contacts sees and returns.
 */
package com.torsanor.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torsanor.oa.activity.FriendListActivity;
import com.torsanor.oa.bean.FollowListBean;
import com.torsanor.oa.bean.contractlist.CNPinyinIndex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The contact picker: the people one follows, A-Z with frequent ones on top, search, chips, the result. */
public class FriendListTest extends AppTestBase {

    /**
     * Casts every element to FollowListBean, so it throws ClassCastException on a list holding
     * anything else; it is only called on lists whose items are all beans.
     */
    private static List<String> names(List<?> beans) {
        List<String> names = new ArrayList<>();
        for (Object b : beans) {
            names.add(((FollowListBean) b).getUser_name());
        }
        return names;
    }

    @Test
    public void contactsAreSortedSearchedChosenAndReturned() throws Exception {
        signIn("lina");
        FriendListActivity a = Robolectric.buildActivity(FriendListActivity.class).setup().get();
        idle();
        ListView list = a.findViewById(R.id.lv_contacts);
        // Copies the adapter's rows in adapter order, so the names can be compared as one list.
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getItem(i));
        }
        // Five rows for three people: per the class comment, frequent contacts are listed on top
        // and again in their A-Z place, so two names occur twice.
        assertEquals(Arrays.asList("王芳", "刘洋", "刘洋", "王芳", "张伟"), names(rows));

        View side = a.findViewById(R.id.sidrbar);
        long t = SystemClock.uptimeMillis();
        // Touches the side index at y = height × 26.5 / 28, the middle of the 27th of 28 equal
        // slots. With a height of 280 that is y = 265, inside slot 26 counted from 0 (260–270).
        // The list is expected to jump to position 4, its last row.
        side.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, side.getHeight() * 26.5f / 28, 0));
        idle();
        assertEquals(4, list.getSelectedItemPosition());

        // Choosing a row adds exactly one chip and makes the hidden chip strip visible.
        shadowOf(list).performItemClick(4);
        RecyclerView chips = a.findViewById(R.id.recyclerview_header);
        assertEquals(View.VISIBLE, chips.getVisibility());
        assertEquals(1, chips.getAdapter().getItemCount());
        ListView found = a.findViewById(R.id.lv_search_contacts);
        // Search results arrive asynchronously. Each pass sets the key again, sleeps 50 ms and
        // idles, for at most 100 passes (about 5 s), and stops as soon as the result list has any
        // row.
        for (int i = 0; i < 100 && found.getAdapter().getCount() == 0; i++) {
            ((EditText) a.findViewById(R.id.et_search_person)).setText("wangf");
            Thread.sleep(50);
            idle();
        }
        assertEquals(2, found.getAdapter().getCount());
        shadowOf(found).performItemClick(0);
        // Tapping the first search hit adds a second chip beside the one from the A-Z list.
        assertEquals(2, chips.getAdapter().getItemCount());

        a.findViewById(R.id.tv_more).performClick();
        // tv_more confirms the choice; the picked beans come back as a Serializable list under the
        // "list" extra.
        List<?> chosen = (List<?>) shadowOf(a).getResultIntent().getSerializableExtra("list");
        // The result keeps the order in which the people were chosen, and each bean carries its
        // chat id.
        assertEquals(Arrays.asList("张伟", "王芳"), names(chosen));
        assertEquals("oa19", ((FollowListBean) chosen.get(0)).getJpushName());
        assertTrue(a.isFinishing());
    }

    /** Searches for key until the first row found is the named person. */
    private static ListView search(FriendListActivity a, String key, String name) throws InterruptedException {
        ListView found = a.findViewById(R.id.lv_search_contacts);
        // Runs while the list is empty or its first row is someone else, because results from an
        // earlier key can still be showing. Search rows are CNPinyinIndex wrappers whose
        // cnPinyin.data is the bean.
        for (int i = 0; i < 100 && (found.getAdapter().getCount() == 0
                || !name.equals(((CNPinyinIndex<FollowListBean>) found.getAdapter().getItem(0)).cnPinyin.data.getUser_name())); i++) {
            ((EditText) a.findViewById(R.id.et_search_person)).setText(key);
            Thread.sleep(50);
            idle();
        }
        return found;
    }

    @Test
    public void aSearchRowReusedForAPersonWithNoImageShowsTheInitials() throws Exception {
        signIn("lina");
        // Blanks user 19's head_pic on the test server before the activity loads, so that person
        // has no image.
        server.store().user(19).addProperty("head_pic", "");
        FriendListActivity a = Robolectric.buildActivity(FriendListActivity.class).setup().get();
        idle();
        ListView found = search(a, "wangf", "王芳");
        // A null convertView makes the adapter inflate a fresh row; for a person who has an image
        // the initials view is GONE.
        View row = found.getAdapter().getView(0, null, found);
        assertEquals(View.GONE, row.findViewById(R.id.tv_person_header).getVisibility());
        found = search(a, "zhangw", "张伟");
        // Passing the earlier row as convertView makes the adapter reuse it. The check is that
        // binding a person without an image turns the initials view back to VISIBLE and sets its
        // text.
        row = found.getAdapter().getView(0, row, found);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_person_header).getVisibility());
        assertEquals("张伟", ((TextView) row.findViewById(R.id.tv_person_header)).getText().toString());
    }

    @Test
    public void noContactsShowsTheEmptyPanelAndReturnsAnEmptyChoice() {
        // This account follows nobody.
        signIn("chenjing");
        FriendListActivity a = Robolectric.buildActivity(FriendListActivity.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_no_data).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_content).getVisibility());
        // Confirming with nothing chosen still returns RESULT_OK, and the "list" extra is empty
        // rather than missing.
        a.findViewById(R.id.tv_more).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(0, ((List<?>) shadowOf(a).getResultIntent().getSerializableExtra("list")).size());
    }
}
