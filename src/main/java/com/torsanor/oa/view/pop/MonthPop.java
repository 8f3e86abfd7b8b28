package com.torsanor.oa.view.pop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torsanor.oa.R;
import com.torsanor.oa.adapter.SalaryMonthAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The month drop-down of pop_salary_month as MyStudentActivity shows it: every month from 2010 to
 * this year as "yyyy年MM月", under the label that shows the chosen month.
 */
public final class MonthPop {
    private static final int START_YEAR = 2010;

    private MonthPop() {
    }

    /** This month as "yyyy年MM月". */
    public static String now() {
        Calendar c = Calendar.getInstance();
        return String.format(Locale.US, "%d年%02d月", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
    }

    /** The label's month as "yyyy-MM", the form sent as chooseDate. */
    public static String date(TextView label) {
        return label.getText().toString().replace("年", "-").replace("月", "");
    }

    /** Shows the drop-down under label; a picked month is written to the label, then onPick runs. */
    public static void show(Activity activity, TextView label, Runnable onPick) {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_salary_month, null);
        ListView listView = view.findViewById(R.id.list);
        List<String> list = new ArrayList<>();
        for (int year = START_YEAR; year <= Calendar.getInstance().get(Calendar.YEAR); year++) {
            for (int month = 1; month < 13; month++) {
                list.add(String.format(Locale.US, "%d年%02d月", year, month));
            }
        }
        listView.setAdapter(new SalaryMonthAdapter(list, activity));
        listView.setSelection(list.indexOf(label.getText().toString()));
        CustomPopWindow pop = new CustomPopWindow.PopupWindowBuilder(activity)
                .setView(view)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .create()
                .showAsDropDown(label, -20, 8);
        listView.setOnItemClickListener((parent, v, position, id) -> {
            label.setText(list.get(position));
            onPick.run();
            pop.dissmiss();
        });
    }
}
