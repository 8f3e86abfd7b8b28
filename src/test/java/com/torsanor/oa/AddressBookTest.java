/*
 * Robolectric tests for the address-book tab of MainActivity, run after signIn("lina") from
 * AppTestBase. Each test opens the tab by clicking its tab view, then reads the department list,
 * the people list, the breadcrumb and the search results. Small helpers lay out a RecyclerView and
 * collect its rows or one TextView's text per row. Department depth is checked as the back-stack
 * size of the child fragment manager of the fragment tagged "tag_address". Expected names, counts
 * and ids are those seen for this signed-in user: one top department holding five people.
 */
package com.torsanor.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torsanor.oa.activity.MainActivity;
import com.torsanor.oa.activity.PersonHomeActivity;
import com.torsanor.oa.bean.AddressBean;
import com.torsanor.oa.http.Const;
import com.torsanor.oa.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The address-book tab: department tree, levels, breadcrumb, back key, search. */
public class AddressBookTest extends AppTestBase {

    private MainActivity openTab() {
        // setup drives the activity through create, start, resume and visible before the tab is
        // clicked.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.ll_main_tab_3).performClick();
        idle();
        return activity;
    }

    private static FragmentManager levels(MainActivity activity) {
        // Department levels are pushed on this child fragment manager, so its back-stack size is
        // the depth below the root.
        return activity.getSupportFragmentManager().findFragmentByTag("tag_address").getChildFragmentManager();
    }

    private static List<View> rows(MainActivity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // Measuring with zero specs and then laying out in a 1000 x 5000 box makes the
        // RecyclerView attach its rows; rows outside that box would be missing.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static List<String> texts(List<View> views, int textId) {
        List<String> texts = new ArrayList<>();
        for (View v : views) {
            // Every row must contain a TextView with that id, or the cast or lookup fails.
            texts.add(((TextView) v.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private static List<View> crumbs(MainActivity activity) {
        ViewGroup nav = activity.findViewById(R.id.ll_dept_nav);
        List<View> crumbs = new ArrayList<>();
        for (int i = 0; i < nav.getChildCount(); i++) {
            crumbs.add(nav.getChildAt(i));
        }
        return crumbs;
    }

    private static void open(MainActivity activity, String dept) {
        List<View> rows = rows(activity, R.id.rv_dept);
        // indexOf gives -1 for a missing name, so get throws and a wrong name fails loudly.
        rows.get(texts(rows, R.id.tv_name).indexOf(dept)).performClick();
        idle();
    }

    private static void back(MainActivity activity) {
        // Sent straight to onKeyDown, without going through normal key dispatch.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void treeAndCountAreLoadedCachedAndReadFromTheCache() {
        signIn("lina");
        MainActivity activity = openTab();
        assertEquals(Arrays.asList("总经办"), texts(rows(activity, R.id.rv_dept), R.id.tv_name));
        assertEquals(Arrays.asList("5"), texts(rows(activity, R.id.rv_dept), R.id.tv_num));
        assertEquals(Arrays.asList("示例机构(5)"), texts(crumbs(activity), R.id.tv_nav_name));
        // The total shown in the breadcrumb as "(5)" is also stored in preferences and in
        // Const.Config.deptListData.
        assertEquals(5, PreferencesUtils.getSharePreInt(activity, "total"));
        assertEquals(5, Const.Config.deptListData.getCount());
        List<AddressBean.ChildrenBean> cached = PreferencesUtils.getAddressBean(activity, "address");
        assertEquals("总经办", cached.get(0).getName());

        // Edits the cached tree and then opens a second activity; seeing the edited name shows the
        // tab reads its tree from the cache.
        cached.get(0).setName("缓存的部门");
        PreferencesUtils.putAddressBean(activity, "address", cached);
        assertEquals(Arrays.asList("缓存的部门"), texts(rows(openTab(), R.id.rv_dept), R.id.tv_name));
    }

    @Test
    public void departmentOpensItsChildrenAndPeopleAsANewLevel() {
        signIn("lina");
        MainActivity activity = openTab();
        // Opening a department pushes one level that lists its child departments and its people.
        open(activity, "总经办");
        assertEquals(1, levels(activity).getBackStackEntryCount());
        assertEquals(Arrays.asList("招生部", "财务部"), texts(rows(activity, R.id.rv_dept), R.id.tv_name));
        List<View> people = rows(activity, R.id.rv_dept_user);
        assertEquals(Arrays.asList("张伟"), texts(people, R.id.tv_name));
        assertEquals(Arrays.asList("示例机构(5)", "总经办"), texts(crumbs(activity), R.id.tv_nav_name));

        people.get(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonHomeActivity.class.getName(), next.getComponent().getClassName());
        // The person row passes that person's id as the look_id extra.
        assertEquals(19, next.getIntExtra("look_id", -1));
    }

    @Test
    public void breadcrumbJumpsBackToAnyLevel() {
        signIn("lina");
        MainActivity activity = openTab();
        open(activity, "总经办");
        open(activity, "招生部");
        assertEquals(Arrays.asList("示例机构(5)", "总经办", "招生部"), texts(crumbs(activity), R.id.tv_nav_name));

        // Clicking the second crumb returns to the first level and pops the deeper one.
        crumbs(activity).get(1).performClick();
        idle();
        assertEquals(1, levels(activity).getBackStackEntryCount());
        assertEquals(Arrays.asList("招生部", "财务部"), texts(rows(activity, R.id.rv_dept), R.id.tv_name));
        assertEquals(Arrays.asList("示例机构(5)", "总经办"), texts(crumbs(activity), R.id.tv_nav_name));

        // The root crumb clears every level.
        crumbs(activity).get(0).performClick();
        idle();
        assertEquals(0, levels(activity).getBackStackEntryCount());
        assertEquals(Arrays.asList("总经办"), texts(rows(activity, R.id.rv_dept), R.id.tv_name));
        assertEquals(Arrays.asList("示例机构(5)"), texts(crumbs(activity), R.id.tv_nav_name));
    }

    @Test
    public void backKeyPopsALevelBeforeTheDoubleExit() {
        signIn("lina");
        MainActivity activity = openTab();
        open(activity, "总经办");
        open(activity, "招生部");

        // Each back press first pops one level and trims the breadcrumb.
        back(activity);
        assertEquals(Arrays.asList("示例机构(5)", "总经办"), texts(crumbs(activity), R.id.tv_nav_name));
        back(activity);
        assertEquals(0, levels(activity).getBackStackEntryCount());
        assertEquals(Arrays.asList("示例机构(5)"), texts(crumbs(activity), R.id.tv_nav_name));
        assertFalse(activity.isFinishing());

        // At the root, the first back press only shows a toast, and the second finishes the
        // activity.
        back(activity);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        back(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchListsMatchesHighlightedAndOpensThePerson() {
        signIn("lina");
        MainActivity activity = openTab();
        ((EditText) activity.findViewById(R.id.et_search)).setText("招生一组");
        // Only setText is applied, with no submit or IME action, so the search must run from the
        // text change itself.
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_search_results).getVisibility());
        List<View> found = rows(activity, R.id.recycler_search);
        assertEquals(Arrays.asList("王芳"), texts(found, R.id.tv_title_name));
        assertEquals(Arrays.asList("13800000021"), texts(found, R.id.tv_phone));
        Spanned organ = (Spanned) ((TextView) found.get(0).findViewById(R.id.tv_post)).getText();
        // The matched part of the post line carries a ForegroundColorSpan covering exactly the
        // query text.
        ForegroundColorSpan span = organ.getSpans(0, organ.length(), ForegroundColorSpan.class)[0];
        assertEquals("招生一组", organ.subSequence(organ.getSpanStart(span), organ.getSpanEnd(span)).toString());

        found.get(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(21, next.getIntExtra("look_id", -1));
    }

    @Test
    public void searchThatFindsNobodySaysSo() {
        signIn("lina");
        MainActivity activity = openTab();
        ((EditText) activity.findViewById(R.id.et_search)).setText("赵");
        // "赵" matches nobody, so the list hides and the empty message takes its place.
        idle();
        TextView none = activity.findViewById(R.id.tv_no_search_data);
        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_search).getVisibility());
        // The no-results message quotes the query back.
        assertEquals("没有找到“赵”相关的结果", none.getText().toString());
    }
}
