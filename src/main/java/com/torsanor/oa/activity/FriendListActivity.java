/*
 * Shows a pickable contact list from the follow-list service and hands the chosen people back to
 * the caller. init reads the screen size, builds views, adapters and listeners in initView, then
 * getData fetches the list. setContractData drops the current user, puts up to five
 * often-contacted people on top of a pinyin-sorted list, and asks CNPinyinFactory for a search
 * index, which mHandler stores. Typing a query sends that index to CNPinyinIndexFactory, and its
 * results return to mHandler as well. The selection lives in ContactsSortAdapter; initHeadList
 * copies it into mSearchHeaderList for the horizontal strip of chips, and tv_more returns it.
 */
package com.torsanor.oa.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsanor.oa.R;
import com.torsanor.oa.adapter.ContactsSortAdapter;
import com.torsanor.oa.adapter.SearchContractsAdapter;
import com.torsanor.oa.adapter.SearchHeaderAdapter;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.base.BaseActivity;
import com.torsanor.oa.base.BaseSubscriber;
import com.torsanor.oa.bean.BasicModel;
import com.torsanor.oa.bean.FollowListBean;
import com.torsanor.oa.bean.contractlist.CNPinyin;
import com.torsanor.oa.bean.contractlist.CNPinyinFactory;
import com.torsanor.oa.bean.contractlist.CNPinyinIndex;
import com.torsanor.oa.bean.contractlist.CNPinyinIndexFactory;
import com.torsanor.oa.bean.contractlist.CharacterParser;
import com.torsanor.oa.bean.contractlist.PinyinComparator;
import com.torsanor.oa.util.SoftKeyBoardListener;
import com.torsanor.oa.util.StringUtils;
import com.torsanor.oa.view.widget.SideBar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendListActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    /**
     * Looked up in initView rather than bound, so it is null until initView runs.
     */
    ListView mListView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_more)
    TextView tvMore;
    private View parentView;
    private TextView mDialog;
    private SideBar mSideBar;

    private CharacterParser mCharacterParser;
    /**
     * Rows of the main list: the often-contacted group first, then the letter-sorted copies made
     * by filledData.
     */
    private List<FollowListBean> mSourceDateList;
    private PinyinComparator mPinyinComparator;

    private EditText mEtRemark;

    private ContactsSortAdapter mContactsSortadapter;

    private ImageView mIvSearchIcon;
    private RecyclerView mRecyclerView;
    private EditText mEtSearch;
    private LinearLayout mLlSearchResults;
    private ListView mSearchListView;
    /**
     * Shared by reference with SearchContractsAdapter, which is built over it in initView.
     */
    private List<CNPinyinIndex<FollowListBean>> filterDataList = new ArrayList<>();
    /**
     * Pinyin index for the search box; null until mHandler receives MSG_INITS_RESULTS after
     * setContractData.
     */
    private ArrayList<CNPinyin<FollowListBean>> mCnPinyinArrayList;
    /**
     * Message codes for mHandler, passed at the pinyin build and when indexing a search.
     */
    public static final int MSG_INITS_RESULTS = 0;
    public static final int MSG_SEARCH_RESULTS = 1;

    private SearchContractsAdapter mSearchContractsAdapter;
    private SearchHeaderAdapter mSearchHeaderAdapter;
    /**
     * Last non-empty query, kept so mHandler can quote it in the "no result" text.
     */
    private String edittext;
    private LinearLayout mLayout;
    /**
     * At most five entries whose totalTimes is above zero, taken from getOftenData.
     */
    private List<FollowListBean> mOftenDataList;
    private TextView mTvNoData;
    private List<FollowListBean> mPersonDatas;
    /**
     * Shared with SearchHeaderAdapter; initHeadList clears and refills it from the main adapter's
     * selection, so it mirrors that selection.
     */
    private List<FollowListBean> mSearchHeaderList = new ArrayList<>();
    private String mProjectId;
    private String mUserId;
    /**
     * Screen width in pixels, also passed to SearchHeaderAdapter and used to cap the chip strip's
     * width.
     */
    private int width;
    private int height;
    /**
     * The last list the service returned; setContractData removes the current user from this same
     * list.
     */
    private List<FollowListBean> data;
    private RelativeLayout rlNoData;
    private ImageView ivNoData;
    private TextView tvNoData;
    private List<String> userNameList = new ArrayList<>();


    @Override
    protected int getLayout() {
        return R.layout.activity_friend_list;
    }

    /**
     * initView has to run before getData, because the response handler fills the list view and
     * adapters that initView creates.
     */
    @Override
    protected void init() {
        //screen width & height
        DisplayMetrics dm = getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;
        // Id of the signed-in user; setContractData uses it to leave that user out of the list.
        mUserId = AppOA.adminId();
        initView();
        getData();
    }


    protected void initView() {
        tvTitle.setText("通讯录");
        tvMore.setText("完成");
        mEtRemark = findViewById(R.id.et_remark);
        mSideBar = findViewById(R.id.sidrbar);
        mDialog = findViewById(R.id.dialog);
        mSideBar.setTextView(mDialog);

        mListView = findViewById(R.id.lv_contacts);

        mIvSearchIcon = findViewById(R.id.iv_search_icon);

        mRecyclerView = findViewById(R.id.recyclerview_header);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mEtSearch = findViewById(R.id.et_search_person);
        mLlSearchResults = findViewById(R.id.ll_search_results);
        mSearchListView = findViewById(R.id.lv_search_contacts);
        mLayout = findViewById(R.id.ll_content);
        // Stays hidden until setContractData has data, and rl_no_data shows in its place when the
        // list is empty.
        mLayout.setVisibility(View.GONE);

        mTvNoData = findViewById(R.id.tv_no_search_data);
        rlNoData = findViewById(R.id.rl_no_data);
        ivNoData = findViewById(R.id.iv_no_data);
        tvNoData = findViewById(R.id.tv_no_data);
        mCharacterParser = CharacterParser.getInstance();
        mPinyinComparator = new PinyinComparator();

        // Both search adapters wrap the shared lists above, so they must exist before setListener
        // registers listeners that use them.
        mSearchContractsAdapter = new SearchContractsAdapter(this, filterDataList);
        mSearchListView.setAdapter(mSearchContractsAdapter);

        mSearchHeaderAdapter = new SearchHeaderAdapter(this, mSearchHeaderList, width);
        mRecyclerView.setAdapter(mSearchHeaderAdapter);

        setListener();
        Type listType = new TypeToken<List<FollowListBean>>() {
        }.getType();
        Gson gson = new Gson();
        String s="[{\"imgColur\":\"#F7B55E\",\"img\":\"user/img/10000000001/4f7fa899-3463-4c28-acd1-bde5ed3bf44d.jpg\",\"totalTimes\":4,\"companyName\":\"示例公司甲\",\"id\":\"1\",\"userName\":\"安卓123\"},{\"imgColur\":\"#F7B55E\",\"totalTimes\":0,\"id\":\"daf4de1495144aa9ab1c354c22558c46\",\"userName\":\"大型设备\"},{\"imgColur\":\"#B38979\",\"totalTimes\":0,\"companyName\":\"示例公司甲\",\"id\":\"f43593a7bd7f404e9c93ebb9220e20a6\",\"userName\":\"用户01\"},{\"imgColur\":\"#B38979\",\"totalTimes\":0,\"companyName\":\"示例公司甲\",\"id\":\"cf5886cc0011451dbbb44c2df9025439\",\"userName\":\"测试项目授权\"},{\"imgColur\":\"#50E3C2\",\"totalTimes\":0,\"companyName\":\"示例公司乙\",\"id\":\"7790d32cd1f146dda1fa0d56fa873207\",\"userName\":\"oss\"},{\"imgColur\":\"#B38979\",\"totalTimes\":0,\"companyName\":\"示例公司丙\",\"id\":\"05cc48c88edc4c84b8d9fd1d8fa21d6f\",\"userName\":\"二级审核\"},{\"imgColur\":\"#4DA9EB\",\"totalTimes\":0,\"companyName\":\"示例公司丙\",\"id\":\"0eadf19865184834991ac7dc400ad1bb\",\"userName\":\"凤凰之家\"},{\"imgColur\":\"#4DA9EB\",\"img\":\"user/img/10000000002/06d0016a-6d6e-4c04-b4f9-6cd31e6fc507.jpg\",\"totalTimes\":0,\"companyName\":\"示例公司丁\",\"id\":\"7b17b43e810f4df1a91129c06a44ef5a\",\"userName\":\"用户02\"},{\"imgColur\":\"#F7B55E\",\"totalTimes\":0,\"companyName\":\"示例公司甲\",\"id\":\"140b63a1ac7a457fa96bde1b46ed2426\",\"userName\":\"用户03\"},{\"imgColur\":\"#4DA9EB\",\"totalTimes\":0,\"companyName\":\"示例公司戊\",\"id\":\"058d38b0c3b74c928213c5c799cf84fe\",\"userName\":\"user04\"},{\"imgColur\":\"#17C295\",\"totalTimes\":0,\"id\":\"a991da8702804f1ba8b5127e7e6158ad\",\"userName\":\"租赁站大型设备\"},{\"imgColur\":\"#5F70A7\",\"totalTimes\":0,\"companyName\":\"示例公司己\",\"id\":\"43a92155cbae400ea502cf3e479f2f07\",\"userName\":\"用户05\"},{\"imgColur\":\"#B38979\",\"totalTimes\":0,\"id\":\"8905e04f85a74bda8cf194088d25e819\",\"userName\":\"交接\"},{\"imgColur\":\"#568AAD\",\"img\":\"user/img/10000000001/2b8e8fff-6aa2-4f82-969e-e30c26cf8f2e.jpg\",\"totalTimes\":0,\"companyName\":\"示例公司甲\",\"id\":\"11\",\"userName\":\"用户06\"},{\"imgColur\":\"#F87C7F\",\"totalTimes\":0,\"id\":\"e1782ddea7d74f03ba0be74a48a188c6\",\"userName\":\"示例公司壬\"},{\"imgColur\":\"#568AAD\",\"img\":\"user/img/10000000003/3bcd2949-8086-4f62-8adf-85f6b5c2f393.jpg\",\"totalTimes\":0,\"companyName\":\"示例公司甲\",\"id\":\"b1c796bb54984df48a5c8911e85fe7a0\",\"userName\":\"用户07\"},{\"imgColur\":\"#17C295\",\"totalTimes\":0,\"companyName\":\"示例公司庚\",\"id\":\"f16507278fcd4f09b355de93ac319e44\",\"userName\":\"安卓\"},{\"imgColur\":\"#B38979\",\"totalTimes\":0,\"companyName\":\"示例公司辛\",\"id\":\"8f340d13138f4a338bacdf6f4b436afe\",\"userName\":\"平安大楼\"},{\"imgColur\":\"#F87C7F\",\"totalTimes\":0,\"companyName\":\"示例公司丙\",\"id\":\"fc702f5dac704a2cab02ed8cb1095d03\",\"userName\":\"用户08\"},{\"imgColur\":\"#B38979\",\"totalTimes\":0,\"id\":\"84d9e62eec38410b94d33d41d090dc6c\",\"userName\":\"示例公司庚\"},{\"imgColur\":\"#B38979\",\"img\":\"user/img/10000000004/5ea800cc-b3f4-4e15-b22f-6b4e8701c778.jpg\",\"totalTimes\":0,\"companyName\":\"示例公司戊\",\"id\":\"7b92cbc20c72423c9fd015406ae55209\",\"userName\":\"test1\"},{\"imgColur\":\"#568AAD\",\"totalTimes\":0,\"companyName\":\"测试001\",\"id\":\"7ac848af23a746ed838ea4ed4d5f0960\",\"userName\":\"user09\"},{\"imgColur\":\"#4DA9EB\",\"totalTimes\":0,\"companyName\":\"示例公司甲\",\"id\":\"ba86cce7c81a46aab09d7a6116c7fc8e\",\"userName\":\"user10\"},{\"imgColur\":\"#568AAD\",\"img\":\"user/img/10000000005/f7020c38-ac1c-409b-9ddb-8938231d2aa1.jpg\",\"totalTimes\":0,\"companyName\":\"示例公司戊\",\"id\":\"2\",\"userName\":\"用户11\"},{\"imgColur\":\"#F87C7F\",\"totalTimes\":0,\"companyName\":\"示例公司甲\",\"id\":\"be54362b80e14b99997ed34a7aefd61e\",\"userName\":\"用户12\"},{\"imgColur\":\"#B38979\",\"totalTimes\":0,\"id\":\"6bbb3c8951c4477db8c0a8fdcb2ed9a2\",\"userName\":\"两制检查\"},{\"imgColur\":\"#F7B55E\",\"totalTimes\":0,\"id\":\"89434352e07d457c90783b81960c68b3\",\"userName\":\"用户13\"}]";
        List<FollowListBean> data = gson.fromJson(s, listType);
    }

    /**
     * Called on the service response. A null or empty list shows the no-data view. Otherwise the
     * content shows, the user is removed, and the list is built and bound.
     */
    public void setContractData(List<FollowListBean> data) {
        if (data != null && data.size() != 0) {
            if (mLayout != null && mLayout.getVisibility() != View.VISIBLE) {
                mLayout.setVisibility(View.VISIBLE);
            }
            if (rlNoData != null && rlNoData.getVisibility() == View.VISIBLE) {
                rlNoData.setVisibility(View.GONE);
            }
            // Removes only the first entry whose admin id, turned into a string, equals mUserId;
            // it changes the caller's list, and the break stops the scan so removal does not skip
            // indexes.
            for (int i = 0; i < data.size(); i++) {
                String adminId = data.get(i).getAdmin_id() + "";
                if (StringUtils.equals(adminId, mUserId)) {
                    data.remove(i);
                    break;
                }
            }
            // Both helpers read data after the removal, so the current user is in neither group.
            mSourceDateList = filledData(data);
            mOftenDataList = getOftenData(data);
            // Sorting runs before the often group is put in front, so those rows stay at the top
            // in service order and are not mixed into the letters. An often entry also keeps a
            // copy in its letter group, so it appears twice.
            Collections.sort(mSourceDateList, mPinyinComparator);
            mSourceDateList.addAll(0, mOftenDataList);
            //为搜索框提供数据初始化数据
            CNPinyinFactory.createCNPinyinList(mSourceDateList, MSG_INITS_RESULTS, mHandler);
            mContactsSortadapter = new ContactsSortAdapter(mContext, mSourceDateList, mPersonDatas);

            mListView.setAdapter(mContactsSortadapter);
            // A new adapter is made on each response, so the chip strip is rebuilt from its
            // selection at once.
            initHeadList();
        } else {
            initNoData();
        }
    }

    /**
     * Collects people with totalTimes above zero and marks them with "*" as both sort letter and
     * group tag. It changes the original beans, not copies. With eight such people only the first
     * five in service order are returned, as a subList view of the new list.
     */
    private List<FollowListBean> getOftenData(List<FollowListBean> data) {
        List<FollowListBean> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getTotalTimes() > 0) {
                list.add(data.get(i));
            }
        }
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSortLetters("*");
            list.get(i).setDifferent("*");
        }
        if (list.size() > 5) {
            return list.subList(0, 5);
        } else {
            return list;
        }

    }

    /**
     * Shows rl_no_data and hides the content, changing visibility only when needed; it does
     * nothing if the views are not bound yet.
     */
    private void initNoData() {
        if (rlNoData == null) {
            return;
        }

        if (rlNoData != null && rlNoData.getVisibility() != View.VISIBLE) {
            rlNoData.setVisibility(View.VISIBLE);
        }
        if (mLayout != null && mLayout.getVisibility() == View.VISIBLE) {
            mLayout.setVisibility(View.GONE);
        }
    }

    //初始化监听事件
    @SuppressLint("ClickableViewAccessibility")
    public void setListener() {
        // "常" jumps to row 0, where the often group sits; any other letter goes to the first row
        // of its group.
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (mContactsSortadapter != null && mListView != null) {
                    if (StringUtils.equals(s, "常")) {
                        mListView.setSelection(0);
                    } else {
                        //取 s 首字母对应分组在列表中的位置
                        int position = mContactsSortadapter.getPositionForSection(s.charAt(0));
                        //如果position相对于 Adapter 有值的话，就滚到当前位置
                        if (position != -1) {
                            mListView.setSelection(position);
                        }
                    }
                }
            }
        });
        // The position counts the often rows too, since they lead the adapter's data; the strip is
        // rebuilt after each toggle.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                mContactsSortadapter.toggleChecked(i);
                initHeadList();
            }
        });
        //搜索框的监听
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //输入字符之前返回的文本状态
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //输入字符串之后，展示搜索页面
                //1.先将要查询的字符串缓存
                if (editable.length() > 0) {
                    edittext = editable.toString();
                    mLlSearchResults.setVisibility(View.VISIBLE);
                    //生成索引表
                    CNPinyinIndexFactory.indexList(mCnPinyinArrayList, editable.toString(), MSG_SEARCH_RESULTS, mHandler);
                } else {
                    mLlSearchResults.setVisibility(View.GONE);
                }
            }
        });
        SoftKeyBoardListener.setListener(mContext, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }
            @Override
            public void keyBoardHide(int height) {
                // Hiding the keyboard also drops focus from the search box.
                mEtSearch.clearFocus();
            }
        });
        //搜索结果列表的item点击事件
        mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                mSearchContractsAdapter.toggleChecked(i);
                List<FollowListBean> selectedList = mSearchContractsAdapter.getSelectedList();
                mContactsSortadapter.updateListView(selectedList);
                mLlSearchResults.setVisibility(View.GONE);
                // Clearing the text fires afterTextChanged with an empty string, which hides the
                // results panel again.
                mEtSearch.setText("");
                initHeadList();
            }
        });

        // Removing a chip drops it from mSearchHeaderList and pushes the remaining entries to the
        // main adapter as the new selection. initHeadList then refills the strip from that
        // adapter.
        mSearchHeaderAdapter.setOnItemClickListener(new SearchHeaderAdapter.OnClickLisenerI() {
            @Override
            public void setOnClickListener(View v, int position) {
                mSearchHeaderList.remove(position);
                mContactsSortadapter.updateListView(mSearchHeaderList);
                initHeadList();
                // Open search results are refreshed only when both the panel and its list are
                // visible, so their check state follows the removal.
                if (mLlSearchResults != null && mLlSearchResults.getVisibility() == View.VISIBLE) {
                    if (mSearchListView != null && mSearchListView.getVisibility() == View.VISIBLE) {
                        mSearchContractsAdapter.updateListView2(mSearchHeaderList);
                    }
                }
            }
        });
    }

    /**
     * Needs mContactsSortadapter, which setContractData creates. With any selection the search
     * icon gives way to the chip strip, which is refilled and scrolled to its last chip.
     */
    private void initHeadList() {
        List<FollowListBean> selectedList = mContactsSortadapter.getSelectedList();
        if (selectedList.size() > 0) {
            mIvSearchIcon.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mSearchHeaderList.clear();
            mSearchHeaderList.addAll(selectedList);
            mSearchHeaderAdapter.notifyDataSetChanged();
            int itemCount = mSearchHeaderAdapter.getItemCount();
            ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();
            // Six or more chips cap the strip at three quarters of the screen: with width 1080
            // that is 1080 * 3 / 4 = 810 px. Fewer chips use WRAP_CONTENT.
            if (itemCount >= 6) {
                params.width = width * 3 / 4;
            } else {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            mRecyclerView.setLayoutParams(params);
            mRecyclerView.scrollToPosition(itemCount - 1);
        } else {
            mIvSearchIcon.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * Builds new beans holding only name, image, admin id, push name and the "#" group tag;
     * totalTimes is not copied. The sort letter is the first character of the name's pinyin,
     * upper-cased.
     */
    private List<FollowListBean> filledData(List<FollowListBean> list) {
        List<FollowListBean> mSortList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            FollowListBean sortModel = new FollowListBean();
            FollowListBean listBean = list.get(i);
            sortModel.setUser_name(listBean.getUser_name());
            sortModel.setImg(listBean.getImg());
            sortModel.setAdmin_id(listBean.getAdmin_id());
            sortModel.setJpushName(listBean.getJpushName());
            sortModel.setDifferent("#");
            String pinyin = mCharacterParser.getSelling(list.get(i).getUser_name());
            // getSelling must return at least one character here. A pinyin starting with "z" gives
            // "Z"; a first character outside A-Z files the person under "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;
    }

    /**
     * Reads an asset as UTF-8, joining lines with no separator. On IOException it returns whatever
     * was read before the error, which may be an empty string.
     */
    public String getJson(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        //获得assets资源管理器
        AssetManager assetManager = getAssets();
        //使用IO流读取json文件内容
        try {
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName), "utf-8"));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
            return stringBuilder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Sends the user's admin_id and token. Success stores the list in data and fills the screen;
     * errors go to BaseSubscriber's handling.
     */
    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("admin_id", AppOA.adminId());
        params.put("token", AppOA.token());
        getHttpService().followList(params)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<List<FollowListBean>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<FollowListBean>> o) {
                        data = o.getData();
                        setContractData(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @OnClick({R.id.ll_back, R.id.tv_more})
    public void onViewClicked(View view) {
        // Back closes the screen without setting a result.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            // Returns the current selection under the extra "list" with RESULT_OK, an empty one when
            // nobody is listed (no adapter is made then). The cast means the adapter's selected
            // list must be Serializable for putExtra.
            case R.id.tv_more:
                Intent intent = new Intent();
                intent.putExtra("list", (Serializable) (mContactsSortadapter == null ? new ArrayList<FollowListBean>() : mContactsSortadapter.getSelectedList()));
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    //接收拼音列表与搜索结果的消息
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INITS_RESULTS:
                    // Stores the pinyin index that later queries search; nothing is shown at this
                    // point.
                    mCnPinyinArrayList = (ArrayList<CNPinyin<FollowListBean>>) msg.obj;
                    break;
                case MSG_SEARCH_RESULTS:
                    ArrayList<CNPinyinIndex<FollowListBean>> array = (ArrayList<CNPinyinIndex<FollowListBean>>) msg.obj;
                    if (array != null && array.size() != 0) {
                        if (mSearchListView != null && mSearchListView.getVisibility() == View.GONE) {
                            mSearchListView.setVisibility(View.VISIBLE);
                        }
                        if (mTvNoData != null && mTvNoData.getVisibility() == View.VISIBLE) {
                            mTvNoData.setVisibility(View.GONE);
                        }
                        // Matches are shown with the main list's current selection, so people
                        // already picked appear checked.
                        List<FollowListBean> selectedList = mContactsSortadapter.getSelectedList();
                        mSearchContractsAdapter.updateListView(array, selectedList);
                    } else {
                        if (mSearchListView != null && mSearchListView.getVisibility() == View.VISIBLE) {
                            mSearchListView.setVisibility(View.GONE);
                        }
                        if (mTvNoData != null && mTvNoData.getVisibility() == View.GONE) {
                            mTvNoData.setVisibility(View.VISIBLE);
                        }
                        // Shows the last query in the highlight color inside the "no result"
                        // sentence.
                        mTvNoData.setText(Html.fromHtml("没有找到“<font color='#14C7AE' size='20'>" + edittext + "</font>”相关的结果"));
                    }
                    break;
            }
        }
    };
}
