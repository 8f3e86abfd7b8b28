/*
 * Shows a list of month strings, one row each, reusing recycled rows.
 */
package com.torsanor.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torsanor.oa.R;

import java.util.List;

/**
 * ListView adapter for the month picker: one text row per entry ("2020年03月").
 */
public class SalaryMonthAdapter extends BaseAdapter {

    private final List<String> list;
    private final Context context;

    public SalaryMonthAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against parent without attaching it, so the row gets the list's layout
            // params; recycled views skip this and only get new text.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_salary_month, parent, false);
        }
        TextView tvMonth = convertView.findViewById(R.id.tv_month);
        tvMonth.setText(list.get(position));
        return convertView;
    }
}
