/*
 * Supplies the fragment_chart layout to BaseFragment; init is empty, so the fragment adds no setup
 * of its own.
 */
package com.torsanor.oa.activity.finance.fragment;

import com.torsanor.oa.R;
import com.torsanor.oa.base.BaseFragment;

public class ChartFragment extends BaseFragment {

    @Override
    protected int getLayout() {
        return R.layout.fragment_chart;
    }

    @Override
    protected void init() {

    }
}
