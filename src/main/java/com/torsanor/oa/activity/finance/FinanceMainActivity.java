/*
 * Hosts a five-tab bottom bar whose tabs swap fragments inside one container. Each tab click maps
 * to an index from 0 to 4 and goes to setTabSelection. That method first resets every tab's icon
 * and text color through resetBtn. Then, in one transaction, it hides every fragment the manager
 * already holds under the tag constants and either shows the chosen fragment or adds a new
 * instance under its tag. Fragments are looked up by tag on each call, so the fragment fields only
 * mirror what the manager holds at that moment. init selects the first tab.
 */
package com.torsanor.oa.activity.finance;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsanor.oa.R;
import com.torsanor.oa.activity.finance.fragment.ApprovalFragment;
import com.torsanor.oa.activity.finance.fragment.ChartFragment;
import com.torsanor.oa.activity.finance.fragment.CustomerFragment;
import com.torsanor.oa.activity.finance.fragment.DashboardFragment;
import com.torsanor.oa.activity.finance.fragment.SetFragment;
import com.torsanor.oa.base.BaseFragmentActivity;

public class FinanceMainActivity extends BaseFragmentActivity {
    /**
     * Fields marked BindView are assigned by FinanceMainActivity_ViewBinding, which throws if an
     * id is missing or has the wrong type, and sets them back to null on unbind.
     */
    @BindView(R.id.fl_main_container)
    FrameLayout flMainContainer;
    @BindView(R.id.iv_main_tab_1)
    ImageView ivMainTab1;
    @BindView(R.id.tv_main_tab_1)
    TextView tvMainTab1;
    /**
     * The first tab row is a RelativeLayout while the other four rows are LinearLayouts; the
     * binding casts to these exact types, so a change to the layout element needs a matching
     * change to the field type.
     */
    @BindView(R.id.ll_main_tab_1)
    RelativeLayout llMainTab1;
    @BindView(R.id.iv_main_tab_2)
    ImageView ivMainTab2;
    @BindView(R.id.tv_main_tab_2)
    TextView tvMainTab2;
    @BindView(R.id.tv_unread)
    TextView tvUnread;
    @BindView(R.id.ll_main_tab_2)
    LinearLayout llMainTab2;
    @BindView(R.id.iv_main_tab_3)
    ImageView ivMainTab3;
    @BindView(R.id.tv_main_tab_3)
    TextView tvMainTab3;
    @BindView(R.id.ll_main_tab_3)
    LinearLayout llMainTab3;
    @BindView(R.id.iv_main_tab_4)
    ImageView ivMainTab4;
    @BindView(R.id.tv_main_tab_4)
    TextView tvMainTab4;
    @BindView(R.id.ll_main_tab_4)
    LinearLayout llMainTab4;
    @BindView(R.id.iv_main_tab_5)
    ImageView ivMainTab5;
    @BindView(R.id.tv_main_tab_5)
    TextView tvMainTab5;
    @BindView(R.id.ll_main_tab_5)
    LinearLayout llMainTab5;
    @BindView(R.id.ll_bootom)
    LinearLayout llBootom;
    @BindView(R.id.main_view)
    RelativeLayout mainView;

    private boolean mIsExit;

    /**
     * Reassigned from getSupportFragmentManager on every setTabSelection call.
     */
    private FragmentManager fragmentManager;
    /**
     * These five references are overwritten by tag lookups at the start of each tab switch, so
     * they carry no state of their own between calls.
     */
    private DashboardFragment dashboardFragment;
    private ApprovalFragment approvalFragment;
    private ChartFragment chartFragment;
    private CustomerFragment customerFragment;
    private SetFragment setFragment;
    /**
     * Tags under which each fragment is added to the container; setTabSelection finds existing
     * instances by these tags, so each one must stay unique.
     */
    private static final String TAG_DASHBOARD = "tag_dashboard";
    private static final String TAG_APPROVAL = "tag_approval";
    private static final String TAG_CHART = "tag_chart";
    private static final String TAG_CUSTOMER = "tag_customer";
    private static final String TAG_SET = "tag_set";


    @Override
    protected int getLayout() {
        // This layout must contain every id that the binding class looks up, or binding fails.
        return R.layout.activity_finance_main;
    }

    /**
     * Selecting index 0 at start-up adds the dashboard fragment to the container the first time
     * the activity runs.
     */
    @Override
    protected void init() {
        //默认选择首页
        setTabSelection(0);
    }


    /**
     * Each tab row maps to its zero-based index; for example, tapping ll_main_tab_3 gives index 2,
     * which shows the chart fragment. Tapping the tab that is already selected runs the whole
     * switch again and ends with the same fragment shown.
     */
    @OnClick({R.id.ll_main_tab_1, R.id.ll_main_tab_2, R.id.ll_main_tab_3, R.id.ll_main_tab_4, R.id.ll_main_tab_5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_main_tab_1:
                //首页
                setTabSelection(0);
                break;
            case R.id.ll_main_tab_2:
                setTabSelection(1);
                break;
            case R.id.ll_main_tab_3:
                setTabSelection(2);
                break;
            case R.id.ll_main_tab_4:
                setTabSelection(3);
                break;
            case R.id.ll_main_tab_5:
                //设置
                setTabSelection(4);
                break;
        }
    }

    /**
     * Shows the fragment for index and highlights its tab. An index outside 0 to 4 matches no
     * case, so the transaction only hides the existing fragments and every tab keeps its reset
     * look.
     */
    private void setTabSelection(int index) {
        // 每次选中之前先清楚掉上次的选中状态
        resetBtn();
        //开启一个事务
        fragmentManager = getSupportFragmentManager();
        // All hides, shows and adds below go into this single transaction, so the switch appears
        // all at once when it is committed.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //通过TAG找回已添加的Fragment
        dashboardFragment = (DashboardFragment) fragmentManager.findFragmentByTag(TAG_DASHBOARD);
        approvalFragment = (ApprovalFragment) fragmentManager.findFragmentByTag(TAG_APPROVAL);
        chartFragment = (ChartFragment) fragmentManager.findFragmentByTag(TAG_CHART);
        customerFragment = (CustomerFragment) fragmentManager.findFragmentByTag(TAG_CUSTOMER);
        setFragment = (SetFragment) fragmentManager.findFragmentByTag(TAG_SET);


        // Hides every fragment that exists, so after commit only the fragment shown or added for
        // index is visible.
        if (dashboardFragment != null) {
            transaction.hide(dashboardFragment);
        }
        if (approvalFragment != null) {
            transaction.hide(approvalFragment);
        }
        if (chartFragment != null) {
            transaction.hide(chartFragment);
        }
        if (customerFragment != null) {
            transaction.hide(customerFragment);
        }
        if (setFragment != null) {
            transaction.hide(setFragment);
        }

        switch (index) {
            case 0:
                // The first selection adds the dashboard under its tag; later selections find it
                // by tag and show the same instance.
                if (dashboardFragment == null) {
                    dashboardFragment = new DashboardFragment();
                    transaction.add(R.id.fl_main_container, dashboardFragment, TAG_DASHBOARD);
                } else {
                    transaction.show(dashboardFragment);
                }

                // The other four fragments are only created and hidden here and are not added
                // under a tag. A later findFragmentByTag still returns null for them, so selecting
                // their own tab adds a new instance.
                if (approvalFragment == null) {
                    approvalFragment = new ApprovalFragment();
                    transaction.hide(approvalFragment);
                } else {
                    transaction.hide(approvalFragment);
                }

                if (chartFragment == null) {
                    chartFragment = new ChartFragment();
                    transaction.hide(chartFragment);
                } else {
                    transaction.hide(chartFragment);
                }

                if (customerFragment == null) {
                    customerFragment = new CustomerFragment();
                    transaction.hide(customerFragment);
                } else {
                    transaction.hide(customerFragment);
                }


                if (setFragment == null) {
                    setFragment = new SetFragment();
                    transaction.hide(setFragment);
                } else {
                    transaction.hide(setFragment);
                }

                // Tab 1 gets its selected icon and the other four get their unselected icons, on
                // top of what resetBtn already set.
                ivMainTab1.setImageResource(R.mipmap.icon_home_select);
                ivMainTab2.setImageResource(R.mipmap.icon_chat_select_un);
                ivMainTab3.setImageResource(R.mipmap.icon_adress_select_un);
                ivMainTab4.setImageResource(R.mipmap.icon_me_select_un);
                ivMainTab5.setImageResource(R.mipmap.icon_adress_select_un);

                // #14C7AE is the selected text color and #636363 the unselected one, the same pair
                // resetBtn uses.
                tvMainTab1.setTextColor(Color.parseColor("#14C7AE"));
                tvMainTab2.setTextColor(Color.parseColor("#636363"));
                tvMainTab3.setTextColor(Color.parseColor("#636363"));
                tvMainTab4.setTextColor(Color.parseColor("#636363"));
                tvMainTab5.setTextColor(Color.parseColor("#636363"));
                // Shows the dashboard in the same transaction, whether it was just added or was
                // already present.
                transaction.show(dashboardFragment);
                break;

            // Cases 1 to 4 rely on resetBtn for the other tabs and set only the chosen tab's color
            // and icon before adding or showing its fragment.
            case 1:
                tvMainTab2.setTextColor(Color.parseColor("#14C7AE"));
                ivMainTab2.setImageResource(R.mipmap.icon_chat_select);

                if (approvalFragment == null) {
                    approvalFragment = new ApprovalFragment();
                    transaction.add(R.id.fl_main_container, approvalFragment, TAG_APPROVAL);
                } else {
                    transaction.show(approvalFragment);
                }
                break;
            case 2:
                tvMainTab3.setTextColor(Color.parseColor("#14C7AE"));
                ivMainTab3.setImageResource(R.mipmap.icon_adress_select);

                if (chartFragment == null) {
                    chartFragment = new ChartFragment();
                    transaction.add(R.id.fl_main_container, chartFragment, TAG_CHART);
                } else {
                    transaction.show(chartFragment);
                }
                break;
            case 3:
                ivMainTab4.setImageResource(R.mipmap.icon_me);
                tvMainTab4.setTextColor(Color.parseColor("#14C7AE"));

                if (customerFragment == null) {
                    customerFragment = new CustomerFragment();
                    transaction.add(R.id.fl_main_container, customerFragment, TAG_CUSTOMER);
                } else {
                    transaction.show(customerFragment);
                }
                break;
            case 4:
                ivMainTab5.setImageResource(R.mipmap.icon_adress_select);
                tvMainTab5.setTextColor(Color.parseColor("#14C7AE"));

                if (setFragment == null) {
                    setFragment = new SetFragment();
                    transaction.add(R.id.fl_main_container, setFragment, TAG_SET);
                } else {
                    transaction.show(setFragment);
                }
                break;
        }
        // commit schedules the transaction instead of running it at once, so the fragment change
        // takes effect after this method returns.
        transaction.commit();
    }

    /**
     * 重置按钮颜色
     */
    private void resetBtn() {
        // Runs before each switch so that only the tab highlighted afterwards looks selected. The
        // fifth tab shares its unselected icon with the third.
        ivMainTab1.setImageResource(R.mipmap.icon_home_select_un);
        ivMainTab2.setImageResource(R.mipmap.icon_chat_select_un);
        ivMainTab3.setImageResource(R.mipmap.icon_adress_select_un);
        ivMainTab4.setImageResource(R.mipmap.icon_me_select_un);
        ivMainTab5.setImageResource(R.mipmap.icon_adress_select_un);

        tvMainTab1.setTextColor(Color.parseColor("#636363"));
        tvMainTab2.setTextColor(Color.parseColor("#636363"));
        tvMainTab3.setTextColor(Color.parseColor("#636363"));
        tvMainTab4.setTextColor(Color.parseColor("#636363"));
        tvMainTab5.setTextColor(Color.parseColor("#636363"));
    }

}
