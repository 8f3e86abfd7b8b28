/*
 * Builds one StudentPayFragment per project name from three string-list extras. Each fragment sits
 * under a heading in its own container inside ll_content, and all of them are added in one
 * transaction. A project's category is the 1-based position of its list: 1 for "xueliList", 2 for
 * "zigezhengList" and 3 for "kaoyanList". The teacher name arrives as a TeacherEvent over
 * EventBus, so the activity registers in init and unregisters in onDestroy. next reads each
 * fragment's fee, builds a matching group entry, stores both lists on AppOA.studentInFoBean and
 * moves on.
 */
package com.torsanor.oa.activity.student;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.torsanor.oa.R;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.base.BaseActivity;
import com.torsanor.oa.base.BaseSubscriber;
import com.torsanor.oa.bean.BasicModel;
import com.torsanor.oa.bean.FollowListBean;
import com.torsanor.oa.bean.StudentInFoBean;
import com.torsanor.oa.bean.event.TeacherEvent;
import com.torsanor.oa.fragment.student.StudentPayFragment;
import com.torsanor.oa.view.ToastUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 项目费用: one fee form per project chosen in StudentBActivity (extras "xueliList",
 * "zigezhengList", "kaoyanList"; "list" is all of them) and the admission teacher, picked in
 * StudentEActivity from the people the user follows. "next" writes the fees and groups into
 * AppOA.studentInFoBean and opens StudentIActivity.
 */
public class StudentDActivity extends BaseActivity {

    /**
     * Fragments are kept in the order they were added, so fees and groups come out with all xueli
     * projects first, then zigezheng, then kaoyan.
     */
    private final List<StudentPayFragment> fragments = new ArrayList<>();
    private TextView tvTeacher;

    @Override
    protected int getLayout() {
        return R.layout.activity_student_d;
    }

    @Override
    protected void init() {
        // Registered before any picker is opened, so the TeacherEvent posted from StudentEActivity
        // reaches onTeacher.
        EventBus.getDefault().register(this);
        ((TextView) findViewById(R.id.tv_title)).setText("项目费用");
        tvTeacher = findViewById(R.id.tv_teacher);
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        findViewById(R.id.ll_teacher).setOnClickListener(v -> pickTeacher());
        findViewById(R.id.tv_next).setOnClickListener(v -> next());
        LinearLayout content = findViewById(R.id.ll_content);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // keys[type - 1] links each list to its type number.
        String[] keys = {"xueliList", "zigezhengList", "kaoyanList"};
        for (int type = 1; type <= keys.length; type++) {
            // Each of the three extras must be present, because a missing one returns null and the
            // for-each throws. Example: xueliList ["A"], zigezhengList [] and kaoyanList ["B","C"]
            // give three fragments with types 1, 3 and 3.
            for (String name : getIntent().getStringArrayListExtra(keys[type - 1])) {
                TextView head = new TextView(this, null, 0, R.style.Head);
                head.setText(name);
                content.addView(head);
                FrameLayout box = new FrameLayout(this);
                // Each box gets a fresh id because the transaction adds by container id; a
                // repeated id would put several fragments into the first matching box.
                box.setId(View.generateViewId());
                content.addView(box);
                // uiType 1 shows every fee field, as getData reads them all.
                Bundle bundle = new Bundle();
                bundle.putString("title", name);
                bundle.putInt("type", type);
                bundle.putInt("uiType", 1);
                StudentPayFragment fragment = new StudentPayFragment();
                fragment.setArguments(bundle);
                transaction.add(box.getId(), fragment);
                fragments.add(fragment);
            }
        }
        // One commit adds every fragment; an empty set of lists leaves the page with no fee forms.
        transaction.commit();
    }

    private void pickTeacher() {
        Map<String, String> map = new HashMap<>();
        map.put("admin_id", AppOA.adminId());
        map.put("token", AppOA.token());
        // Fetches the list of people the current admin follows, using the stored admin id and
        // token.
        getHttpService().followList(map)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<List<FollowListBean>>>(mContext, true) {
                    @Override
                    protected void onDoNext(BasicModel<List<FollowListBean>> model) {
                        // The fetched list goes whole to StudentEActivity as extra "bean", cast to
                        // Serializable for the Intent.
                        startActivity(new Intent(mContext, StudentEActivity.class)
                                .putExtra("bean", (Serializable) model.getData()));
                    }
                });
    }

    /**
     * MAIN delivery lets the handler update the TextView even if the event is posted from another
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeacher(TeacherEvent event) {
        tvTeacher.setText(event.name);
    }

    private void next() {
        // The label's text is the only record of the chosen teacher, so an empty label means none
        // has been picked.
        String teacher = tvTeacher.getText().toString();
        if (TextUtils.isEmpty(teacher)) {
            ToastUtil.show("请选择招生老师");
            return;
        }
        // The creation date for every group is today in yyyy-MM-dd form, using the device's
        // default time zone.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        List<StudentInFoBean.StudentInfoBean.FeeDetBean> fees = new ArrayList<>();
        List<StudentInFoBean.StudentInfoBean.GroupNameDetBean> groups = new ArrayList<>();
        for (StudentPayFragment fragment : fragments) {
            StudentInFoBean.StudentInfoBean.FeeDetBean fee;
            // getData reports an unreadable fee as a NumberFormatException. The first failing
            // form's title is named in the toast, and nothing is stored.
            try {
                fee = fragment.getData();
            } catch (NumberFormatException e) {
                ToastUtil.show("请填写" + fragment.getArguments().getString("title") + "的费用");
                return;
            }
            fees.add(fee);
            // Each group copies its fee's parameter and parent names, and the same teacher is
            // written into both teacher fields.
            StudentInFoBean.StudentInfoBean.GroupNameDetBean group = new StudentInFoBean.StudentInfoBean.GroupNameDetBean();
            group.setGroupParametersName(fee.getPayFeeParametersName());
            group.setParentName(fee.getParentName());
            group.setJunior_admission_teacher(teacher);
            group.setRegular_admission_teache(teacher);
            group.setCreated_date(today);
            groups.add(group);
        }
        // The lists are written only after every fragment has succeeded, so a failed form leaves
        // the shared bean as it was; studentInFoBean and its student_info must already exist.
        AppOA.studentInFoBean.getStudent_info().setFeeDet(fees);
        AppOA.studentInFoBean.getStudent_info().setGroupNameDet(groups);
        startActivity(new Intent(mContext, StudentIActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering events to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
