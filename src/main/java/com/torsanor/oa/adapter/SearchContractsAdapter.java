/*
 * Backs a ListView of contact search results, each row a CNPinyinIndex wrapping a FollowListBean
 * plus the character ranges that matched the query. getView recycles rows through ViewHolder,
 * shows a group header on the first row of each group, builds a text avatar when the bean has no
 * image, and tints the matched ranges of the title and content lines. Selection lives in a
 * separate list compared by admin id, so checked state survives updateListView replacing the rows.
 * toggleChecked flips one entry and redraws, and callers read the live selection through
 * getSelectedList.
 */
package com.torsanor.oa.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsanor.oa.R;
import com.torsanor.oa.bean.FollowListBean;
import com.torsanor.oa.bean.contractlist.CNPinyinIndex;
import com.torsanor.oa.util.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchContractsAdapter extends BaseAdapter {

    /**
     * Read in getView; when true the image avatar is hidden on every row, whether or not the bean
     * has an image.
     */
    private boolean hideAvatr = false; //是否隐藏头像

    private Context mContext;
    private List<CNPinyinIndex<FollowListBean>> mList;
    /**
     * Beans the user has checked; membership is decided by comparing admin ids as strings, not by
     * object identity.
     */
    private List<FollowListBean> mSelectedList;

    public SearchContractsAdapter(Context context, List<CNPinyinIndex<FollowListBean>> list) {
        this.mContext = context;
        mSelectedList = new ArrayList<>();
        this.mList = list;
    }

    /**
     * Refills the list given to the constructor in place rather than swapping it, resets the
     * selection, then triggers a single refresh.
     */
    public void updateListView(List<CNPinyinIndex<FollowListBean>> cnPinyinIndices, List<FollowListBean> selected){
        mList.clear();
        mList.addAll(cnPinyinIndices);

        mSelectedList.clear();
        mSelectedList.addAll(selected);
        notifyDataSetChanged();
    }

    /**
     * Replaces only the selection, leaving rows untouched, then redraws so every checkbox follows
     * the new list.
     */
    public void updateListView2(List<FollowListBean> selected){

        mSelectedList.clear();
        mSelectedList.addAll(selected);

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CNPinyinIndex<FollowListBean> mContent = mList.get(position);
        final FollowListBean mData = mContent.cnPinyin.data;
        ViewHolder holder;
        // Views are inflated and looked up only once per row; recycled rows reuse the ViewHolder
        // kept in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_contact, null);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title_name);
            holder.llRoot = (LinearLayout) convertView.findViewById(R.id.ll_root);
            holder.tvHeader = (TextView) convertView.findViewById(R.id.tv_person_header);
            holder.ivHeader = (RoundedImageView) convertView.findViewById(R.id.iv_person_header);
            holder.tvCompany = (TextView) convertView.findViewById(R.id.tv_content_company);
            holder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
            holder.cbChecked = (CheckBox) convertView.findViewById(R.id.cbChecked);
            holder.viewDivider = convertView.findViewById(R.id.view_divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Rows are grouped by the first character of getDifferent, and the header appears only on
        // the first index of its group, e.g. rows 0 to 2 all starting with "*" show the header on
        // row 0 only.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {//自定义字母索引
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.viewDivider.setVisibility(View.VISIBLE);
            // The "*" marker selects the frequent-contacts header; any other group gets the
            // related-people label.
            if (StringUtils.equals(mData.getDifferent(), "*")) {
                holder.tvLetter.setText("常用联系人：");
            } else {
                holder.tvLetter.setText("相关人员");
            }
        } else {
            holder.tvLetter.setVisibility(View.GONE);
            holder.viewDivider.setVisibility(View.GONE);
        }

        String userName = mData.getUser_name();

        // Without an image URL a text avatar shows the last two characters of the name, e.g.
        // "ABCD" gives "CD"; a name shorter than two characters is shown whole.
        if (StringUtils.isEmpty(mData.getImg())) {
            holder.tvHeader.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(userName) && userName.length() >= 2)
                holder.tvHeader.setText(userName.substring(userName.length() - 2, userName.length()));
            else
                holder.tvHeader.setText(userName);
        } else {
            holder.ivHeader.setVisibility(View.VISIBLE);
            holder.tvHeader.setVisibility(View.GONE);
        }

        // Applied after the image check, so hideAvatr overrides the VISIBLE set above.
        if(hideAvatr)
            holder.ivHeader.setVisibility(View.GONE);
        else
            holder.ivHeader.setVisibility(View.VISIBLE);

        // Match ranges from the search; an end of 0 means no match, which falls back to the plain
        // user name.
        int startText = mContent.startText;
        int endText = mContent.endText;
        int startContent = mContent.startContent;
        int endContent = mContent.endContent;

        // Span bounds are start inclusive and end exclusive, e.g. startText 1 and endText 3 colour
        // characters 1 and 2 of chineseText(), so the range must lie inside that text.
        if (endText != 0 && endText >= startText) {
            SpannableStringBuilder builder = new SpannableStringBuilder(mData.chineseText());
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#14C7AE")), startText, endText, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvTitle.setText(builder);

        } else {
            holder.tvTitle.setText(userName);
        }

        // Same rule for the content line; without a match it shows the user name.
        if (endContent != 0 && endContent >= startContent) {
            SpannableStringBuilder builder = new SpannableStringBuilder(mData.chineseContent());
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#14C7AE")), startContent, endContent, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvCompany.setText(builder);

        } else {
            holder.tvCompany.setText(mData.getUser_name());
        }


        // Set on every bind so a recycled row never keeps the previous row's checked state.
        holder.cbChecked.setChecked(isSelected(mData));
        return convertView;
    }

    public static class ViewHolder {
        public TextView tvTitle;
        public LinearLayout llRoot;
        public TextView tvHeader;
        public RoundedImageView ivHeader;
        public CheckBox cbChecked;
        public TextView tvCompany;
        public TextView tvLetter;
        public View viewDivider;
    }

    //首字母Char Code
    public int getSectionForPosition(int position) {
        // Returns the char code of the first character of getDifferent without changing its case,
        // so that value must be non-empty.
        return mList.get(position).cnPinyin.data.getDifferent().charAt(0);
    }

    /**
     * Linear scan returning the first row whose uppercased first character equals section, or -1
     * when none does; it runs once for every bound row.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            if (mList.get(i).cnPinyin.data.getDifferent().toUpperCase(Locale.CHINESE).charAt(0) == section)
                return i;
        }
        return -1;
    }

    //是否被选中
    private boolean isSelected(FollowListBean data) {
        // Ids are joined with "" so both sides compare as strings.
        for (int i = 0; i < mSelectedList.size(); i++) {
            if (StringUtils.equals(mSelectedList.get(i).getAdmin_id() + "", data.getAdmin_id() + ""))
                return true;
        }
        return false;
    }

    /**
     * The checkbox follows the shared selection list rather than its own click state, so the
     * redraw is what updates it.
     */
    public void toggleChecked(int position) {
        FollowListBean data = mList.get(position).cnPinyin.data;
        if (isSelected(data))
            removeSelected(data);
        else
            setSelected(data);

        notifyDataSetChanged();
    }

    //添加选中项
    private void setSelected(FollowListBean data) {
        // Appends without a duplicate check; toggleChecked only calls it after isSelected returned
        // false.
        mSelectedList.add(data);
    }

    //移除选中
    private void removeSelected(FollowListBean data) {
        for (int i = 0; i < mSelectedList.size(); i++) {
            if (StringUtils.equals(mSelectedList.get(i).getAdmin_id() + "", data.getAdmin_id() + ""))
                mSelectedList.remove(mSelectedList.get(i));
        }
    }

    //获取列表
    public List<FollowListBean> getSelectedList() {
        // Returns the live field, so later toggles and updates are visible to the caller.
        return mSelectedList;
    }

    //是否隐藏头像
    public void hideAvatar(boolean flag){
        // Takes effect on the next getView, not on rows already drawn.
        hideAvatr = flag;
    }
}
