/*
 * Supplies the fragment_approval layout to BaseFragment; init is empty, so the fragment adds no
 * setup of its own.
 */
package com.torsanor.oa.activity.finance.fragment;

import com.torsanor.oa.R;
import com.torsanor.oa.base.BaseFragment;

public class ApprovalFragment extends BaseFragment {

    @Override
    protected int getLayout() {
        return R.layout.fragment_approval;
    }

    @Override
    protected void init() {

    }
}
