/*
 * Loads one business-trip request, chosen by the intent extra "id", and shows it read-only. init
 * sets the title and back button, then sends admin_id, token and that id through beawayDetail. The
 * subscriber fills the reason, status and creation time, and packs every leg of the trip into one
 * multi-line text view. Status wording comes from LeaveBean.statusText, so trips and leave
 * requests show the same labels for the same status code.
 */
package com.torsanor.oa.activity.approve;

import android.widget.TextView;

import com.torsanor.oa.R;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.base.BaseActivity;
import com.torsanor.oa.base.BaseSubscriber;
import com.torsanor.oa.bean.BasicModel;
import com.torsanor.oa.bean.BeawayBean;
import com.torsanor.oa.bean.BeawayHistoryBean;
import com.torsanor.oa.bean.LeaveBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 出差详情: the trip request of the extra "id", one line per leg.
 */
public class BeawayDetialActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_beaway_detial;
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.tv_title)).setText("出差详情");
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        Map<String, String> map = new HashMap<>();
        map.put("admin_id", AppOA.adminId());
        map.put("token", AppOA.token());
        // If the extra is absent, getStringExtra returns null and the request goes out with a null
        // id.
        map.put("id", getIntent().getStringExtra("id"));
        getHttpService().beawayDetail(map).compose(this.apply())
                .subscribe(new BaseSubscriber<BasicModel<BeawayHistoryBean>>(mContext, true) {
                    @Override
                    protected void onDoNext(BasicModel<BeawayHistoryBean> bean) {
                        BeawayHistoryBean trip = bean.getData();
                        ((TextView) findViewById(R.id.tv_reason)).setText(trip.getReason());
                        ((TextView) findViewById(R.id.tv_status)).setText(LeaveBean.statusText(trip.getStatus()));
                        ((TextView) findViewById(R.id.tv_created)).setText(trip.getCreated());
                        // Builds the legs into one block, one line per leg, and puts a newline
                        // only before the second and later legs so there is no trailing blank
                        // line. For example, two legs give "行程1：A  s ~ e  t" and then "行程2：…" on
                        // the next line. An empty list leaves the view blank.
                        StringBuilder text = new StringBuilder();
                        List<BeawayBean> legs = trip.getTrips();
                        for (int i = 0; i < legs.size(); i++) {
                            BeawayBean leg = legs.get(i);
                            // Leg numbers are 1-based for display (i + 1), while the list index
                            // stays 0-based.
                            text.append(i == 0 ? "" : "\n").append("行程").append(i + 1).append("：").append(leg.getAddress())
                                    .append("  ").append(leg.getStartTime()).append(" ~ ").append(leg.getEndTime())
                                    .append("  ").append(leg.getTotal());
                        }
                        ((TextView) findViewById(R.id.tv_trips)).setText(text);
                    }
                });
    }
}
