package com.torsanor.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.torsanor.oa.R;
import com.torsanor.oa.bean.FollowListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * ListView adapter for the contact pickers. Rows come sorted by getSortLetters() and are grouped
 * by its first character: "*" (frequent contacts, labelled 常用联系人), "A" to "Z", "#". The first
 * row of each group shows the group label. Contacts can be checked; the selection is kept in its
 * own list and matched by admin_id, so a contact listed twice (frequent and by letter) shows
 * checked in both places.
 */
public class ContactsSortAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<FollowListBean> mList;
    private final ArrayList<FollowListBean> mSelectedList = new ArrayList<>();
    private boolean showCheck = true;
    private boolean showHead = true;

    /**
     * @param list       the sorted rows, kept (not copied)
     * @param personDatas contacts to show checked at the start, or null for none
     */
    public ContactsSortAdapter(Context context, List<FollowListBean> list, List<FollowListBean> personDatas) {
        this.mContext = context;
        this.mList = list;
        if (personDatas != null) {
            mSelectedList.addAll(personDatas);
        }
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FollowListBean mData = mList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_contact, null);
            holder.tvTitle = convertView.findViewById(R.id.tv_title_name);
            holder.tvHeader = convertView.findViewById(R.id.tv_person_header);
            holder.ivHeader = convertView.findViewById(R.id.iv_person_header);
            holder.tvCompany = convertView.findViewById(R.id.tv_content_company);
            holder.tvLetter = convertView.findViewById(R.id.catalog);
            holder.cbChecked = convertView.findViewById(R.id.cbChecked);
            holder.viewDivider = convertView.findViewById(R.id.view_divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Group label on the first row of each group only.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.viewDivider.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(section == '*' ? "常用联系人" : String.valueOf((char) section));
        } else {
            holder.tvLetter.setVisibility(View.GONE);
            holder.viewDivider.setVisibility(View.GONE);
        }

        String userName = mData.getUser_name();
        holder.tvTitle.setText(userName);
        holder.tvCompany.setText(mData.chineseContent());

        // Avatar: the picture when there is one, else the last two characters of the name.
        if (!showHead) {
            holder.ivHeader.setVisibility(View.GONE);
            holder.tvHeader.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(mData.getImg())) {
            holder.ivHeader.setVisibility(View.GONE);
            holder.tvHeader.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(userName) && userName.length() >= 2) {
                holder.tvHeader.setText(userName.substring(userName.length() - 2));
            } else {
                holder.tvHeader.setText(userName);
            }
        } else {
            holder.tvHeader.setVisibility(View.GONE);
            holder.ivHeader.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(mData.getImg()).placeholder(R.mipmap.icon_defult_head).into(holder.ivHeader);
        }

        holder.cbChecked.setVisibility(showCheck ? View.VISIBLE : View.GONE);
        holder.cbChecked.setChecked(isSelected(mData));
        return convertView;
    }

    public static class ViewHolder {
        public TextView tvTitle;
        public TextView tvHeader;
        public RoundedImageView ivHeader;
        public CheckBox cbChecked;
        public TextView tvCompany;
        public TextView tvLetter;
        public View viewDivider;
    }

    /**
     * The group of a row: the char code of the first character of its sort letters ('#' when
     * there are none).
     */
    public int getSectionForPosition(int position) {
        String letters = mList.get(position).getSortLetters();
        return TextUtils.isEmpty(letters) ? '#' : letters.toUpperCase(Locale.ROOT).charAt(0);
    }

    /**
     * The first row of a group given by its char code (as the side bar passes s.charAt(0)), or
     * -1 when the group has no rows.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            if (getSectionForPosition(i) == section) {
                return i;
            }
        }
        return -1;
    }

    public void isShowCheck(boolean show) {
        showCheck = show;
        notifyDataSetChanged();
    }

    public void isShowHead(boolean show) {
        showHead = show;
        notifyDataSetChanged();
    }

    public void toggleChecked(int position) {
        FollowListBean data = mList.get(position);
        if (isSelected(data)) {
            removeSelected(data);
        } else {
            mSelectedList.add(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the selection with the given contacts (copied).
     */
    public void updateListView(List<FollowListBean> selected) {
        List<FollowListBean> copy = new ArrayList<>(selected);
        mSelectedList.clear();
        mSelectedList.addAll(copy);
        notifyDataSetChanged();
    }

    /**
     * The live selection, an ArrayList and so Serializable for an Intent extra.
     */
    public List<FollowListBean> getSelectedList() {
        return mSelectedList;
    }

    private boolean isSelected(FollowListBean data) {
        for (FollowListBean selected : mSelectedList) {
            if (selected.getAdmin_id() == data.getAdmin_id()) {
                return true;
            }
        }
        return false;
    }

    private void removeSelected(FollowListBean data) {
        for (int i = mSelectedList.size() - 1; i >= 0; i--) {
            if (mSelectedList.get(i).getAdmin_id() == data.getAdmin_id()) {
                mSelectedList.remove(i);
            }
        }
    }
}
