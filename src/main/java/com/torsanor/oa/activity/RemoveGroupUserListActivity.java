/*
 * Builds a screen for picking members to remove from an IM group, lists them alphabetically with a
 * side index and search, and removes the picked ones through JMessageClient. init() creates the
 * shared lists, then initView() wires views, adapters and listeners, then getData() fetches the
 * group members, drops the current IM user and hands the rest to setContractData().
 * setContractData() builds sorted copies and starts an async pinyin build, whose result mHandler
 * stores so that later search text can be indexed against it. The main adapter's selected list is
 * the single source of the selection: the header chip row, the search list and the final removal
 * all read it or write it back. Pressing the finish button confirms in a dialog, then removes the
 * members by their IM user names and returns RESULT_CODE_ALL_MEMBER on success.
 */
package com.torsanor.oa.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.api.BasicCallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsanor.oa.R;
import com.torsanor.oa.adapter.ContactsSortAdapter;
import com.torsanor.oa.adapter.SearchContractsAdapter;
import com.torsanor.oa.adapter.SearchHeaderAdapter;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.base.BaseActivity;
import com.torsanor.oa.bean.FollowListBean;
import com.torsanor.oa.bean.contractlist.CNPinyin;
import com.torsanor.oa.bean.contractlist.CNPinyinFactory;
import com.torsanor.oa.bean.contractlist.CNPinyinIndex;
import com.torsanor.oa.bean.contractlist.CNPinyinIndexFactory;
import com.torsanor.oa.bean.contractlist.CharacterParser;
import com.torsanor.oa.bean.contractlist.PinyinComparator;
import com.torsanor.oa.util.SoftKeyBoardListener;
import com.torsanor.oa.util.StringUtils;
import com.torsanor.oa.view.ToastUtil;
import com.torsanor.oa.view.im.DialogCreator;
import com.torsanor.oa.view.widget.SideBar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @description 移除群成员
 */
public class RemoveGroupUserListActivity extends BaseActivity {

    /**
     * Passed to CNPinyinFactory, so the finished pinyin list arrives as this message.
     */
    public static final int MSG_INITS_RESULTS = 0;
    /**
     * What code carries the search matches back to mHandler; CNPinyinIndexFactory.indexList is
     * given it and mHandler reads msg.obj as the matching list.
     */
    public static final int MSG_SEARCH_RESULTS = 1;

    /**
     * Read from the launching Intent's "groupId" extra in getData(); 0 when the extra is absent.
     * Used both to fetch members and to remove them.
     */
    private long mGroupId;

    private EditText mEtRemark;
    //Contacts
    ListView mListView;
    private TextView mDialog;
    private SideBar mSideBar;
    private ContactsSortAdapter mContactsSortadapter;
    /**
     * Beans with totalTimes above 0, tagged "*" and capped at five, which setContractData() puts
     * ahead of the alphabetical entries.
     */
    private List<FollowListBean> mOftenDataList;
    private PinyinComparator mPinyinComparator;
    private CharacterParser mCharacterParser;
    //header
    private RecyclerView mRecyclerView;
    private SearchHeaderAdapter mSearchHeaderAdapter;
    /**
     * Backs the horizontal chip row; initHeadList() refills it from the main adapter's selected
     * list, and tapping a chip removes from it.
     */
    private List<FollowListBean> mSearchHeaderList;
    //人员搜索的Adapter
    private List<CNPinyinIndex<FollowListBean>> filterDataList;
    private ListView mSearchListView;
    private SearchContractsAdapter mSearchContractsAdapter;
    //左侧搜索图标
    private ImageView mIvSearchIcon;
    //右侧搜索编辑
    private EditText mEtSearch;
    private LinearLayout mLlSearchResults;
    private Dialog mLoadingDialog;


    //数据结构；
    private ArrayList<CNPinyin<FollowListBean>> mCnPinyinArrayList;
    private List<FollowListBean> mPersonDatas;
    private List<FollowListBean> mSourceDateList;
    private View parentView;
    private TextView mTvNoData;

    /**
     * Filled only by the getGroupMembers callback, with every member except the current IM user,
     * then passed to setContractData().
     */
    private List<FollowListBean> data;

    //接收拼音列表的创建结果和搜索结果
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INITS_RESULTS:
                    // Keeps the prebuilt pinyin list so each later keystroke in the search box is
                    // matched against it instead of rebuilding it.
                    mCnPinyinArrayList = (ArrayList) msg.obj;
                    break;
                case MSG_SEARCH_RESULTS:
                    ArrayList results = (ArrayList) msg.obj;
                    // Any match shows the result list and hides the "no results" text; an empty or
                    // null result does the reverse.
                    if (results != null && results.size() != 0) {
                        if (mSearchListView != null && mSearchListView.getVisibility() == View.GONE) {
                            mSearchListView.setVisibility(View.VISIBLE);
                        }
                        if (mTvNoData != null && mTvNoData.getVisibility() == View.VISIBLE) {
                            mTvNoData.setVisibility(View.GONE);
                        }
                        // Passing the current selection lets the search rows show which members
                        // are already checked.
                        List<FollowListBean> selectedList = mContactsSortadapter.getSelectedList();
                        mSearchContractsAdapter.updateListView(results, selectedList);
                    } else {
                        if (mSearchListView != null && mSearchListView.getVisibility() == View.VISIBLE) {
                            mSearchListView.setVisibility(View.GONE);
                        }
                        if (mTvNoData != null && mTvNoData.getVisibility() == View.GONE) {
                            mTvNoData.setVisibility(View.VISIBLE);
                        }
                        // edittext holds the last non-empty search text from afterTextChanged(),
                        // so the message quotes what was typed, shown in the highlight colour.
                        mTvNoData.setText(Html.fromHtml("没有找到“<font color='#14C7AE' size='20'>"
                                + edittext
                                + "</font>”相关的结果"));
                    }
                    break;
            }
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_friend_list;
    }

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_more)
    TextView tvMore;
    private ImageView ivNoData;
    private RelativeLayout rlNoData;
    private TextView tvNoData;
    private LinearLayout mLayout;
    private Dialog mDialogs;
    /**
     * Set in afterTextChanged() only when the box is non-empty, so it keeps the previous query
     * after the box is cleared.
     */
    private String edittext;
    /**
     * Screen width in pixels, used for the chip row cap (three quarters) and the confirm dialog
     * width (80 percent).
     */
    private int width;
    private int height;
    private String mProjectId;
    private String mUserId;
    private List<String> userNameList;

    /**
     * 初始化
     */
    @Override
    protected void init() {
        // These lists must exist before initView(), because the adapters built there are given
        // them directly.
        mSearchHeaderList = new ArrayList<>();
        data = new ArrayList<>();
        filterDataList = new ArrayList<>();
        userNameList = new ArrayList<>();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        width = metrics.widthPixels;   //当前设备屏幕宽度
        height = metrics.heightPixels;  //当前设备屏幕高度

        // initView() must run first: the getGroupMembers callback reached from getData() uses the
        // list view, comparator, parser and header adapter that initView() sets up.
        initView();
        getData();

    }


    /**
     * 初始化UI
     */
    protected void initView() {
        tvTitle.setText("移除成员");
        tvMore.setText("完成");



        mEtRemark = (EditText) findViewById(R.id.et_remark);
        //Contacts
        mSideBar = (SideBar) findViewById(R.id.sidrbar);
        mDialog = (TextView) findViewById(R.id.dialog);
        mSideBar.setTextView(mDialog);
        mListView = (ListView) findViewById(R.id.lv_contacts);
        //header
        mIvSearchIcon = (ImageView) findViewById(R.id.iv_search_icon);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_header);
        // The header shows selected members as a horizontal strip of chips rather than a vertical
        // list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //人员搜索的Adapter
        mEtSearch = (EditText) findViewById(R.id.et_search_person);
        mLlSearchResults = (LinearLayout) findViewById(R.id.ll_search_results);
        mSearchListView = (ListView) findViewById(R.id.lv_search_contacts);
        mLayout = (LinearLayout) findViewById(R.id.ll_content);
        mLayout.setVisibility(View.GONE);
        mTvNoData = (TextView) findViewById(R.id.tv_no_search_data);
        rlNoData = (RelativeLayout) findViewById(R.id.rl_no_data);
        ivNoData = (ImageView) findViewById(R.id.iv_no_data);
        tvNoData = (TextView) findViewById(R.id.tv_no_data);

        // Converts names to pinyin for the first-letter grouping in filledData(); the comparator
        // then orders entries by those letters.
        mCharacterParser = CharacterParser.getInstance();
        mPinyinComparator = new PinyinComparator();
        mSearchContractsAdapter = new SearchContractsAdapter(this, filterDataList);
        mSearchListView.setAdapter(mSearchContractsAdapter);


        mSearchHeaderAdapter = new SearchHeaderAdapter(this, mSearchHeaderList, width);
        mRecyclerView.setAdapter(mSearchHeaderAdapter);
        setListener();


        Type listType2 = new TypeToken<List<FollowListBean>>() {
        }.getType();
        Gson gson2 = new Gson();
        List<FollowListBean> localData = gson2.fromJson("[{\"imgColur\":\"#F7B55E\",\"img\":\"user/img/13800000001/4f7fa899-3463-4c28-acd1-bde5ed3bf44d.jpg\",\"totalTimes\":4,\"companyName\":\"甲公司\",\"id\":\"1\",\"userName\":\"安卓123\"},{\"imgColur\":\"#F7B55E\",\"totalTimes\":0,\"id\":\"daf4de1495144aa9ab1c354c22558c46\",\"userName\":\"大型设备\"},{\"imgColur\":\"#B38979\",\"totalTimes\":0,\"companyName\":\"甲公司\",\"id\":\"f43593a7bd7f404e9c93ebb9220e20a6\",\"userName\":\"用户甲\"},{\"imgColur\":\"#B38979\",\"totalTimes\":0,\"companyName\":\"甲公司\",\"id\":\"cf5886cc0011451dbbb44c2df9025439\",\"userName\":\"测试项目授权\"},{\"imgColur\":\"#50E3C2\",\"totalTimes\":0,\"companyName\":\"丁公司\",\"id\":\"7790d32cd1f146dda1fa0d56fa873207\",\"userName\":\"oss\"},{\"imgColur\":\"#B38979\",\"totalTimes\":0,\"companyName\":\"乙公司\",\"id\":\"05cc48c88edc4c84b8d9fd1d8fa21d6f\",\"userName\":\"二级审核\"},{\"imgColur\":\"#4DA9EB\",\"totalTimes\":0,\"companyName\":\"乙公司\",\"id\":\"0eadf19865184834991ac7dc400ad1bb\",\"userName\":\"凤凰之家\"},{\"imgColur\":\"#4DA9EB\",\"img\":\"user/img/13800000002/06d0016a-6d6e-4c04-b4f9-6cd31e6fc507.jpg\",\"totalTimes\":0,\"companyName\":\"戊公司\",\"id\":\"7b17b43e810f4df1a91129c06a44ef5a\",\"userName\":\"用户乙\"},{\"imgColur\":\"#F7B55E\",\"totalTimes\":0,\"companyName\":\"甲公司\",\"id\":\"140b63a1ac7a457fa96bde1b46ed2426\",\"userName\":\"用户丙\"},{\"imgColur\":\"#4DA9EB\",\"totalTimes\":0,\"companyName\":\"己公司\",\"id\":\"058d38b0c3b74c928213c5c799cf84fe\",\"userName\":\"user02\"},{\"imgColur\":\"#17C295\",\"totalTimes\":0,\"id\":\"a991da8702804f1ba8b5127e7e6158ad\",\"userName\":\"租赁站大型设备\"},{\"imgColur\":\"#5F70A7\",\"totalTimes\":0,\"companyName\":\"丙公司\",\"id\":\"43a92155cbae400ea502cf3e479f2f07\",\"userName\":\"用户丁\"},{\"imgColur\":\"#B38979\",\"totalTimes\":0,\"id\":\"8905e04f85a74bda8cf194088d25e819\",\"userName\":\"交接\"},{\"imgColur\":\"#568AAD\",\"img\":\"user/img/13800000001/2b8e8fff-6aa2-4f82-969e-e30c26cf8f2e.jpg\",\"totalTimes\":0,\"companyName\":\"甲公司\",\"id\":\"11\",\"userName\":\"用户戊\"},{\"imgColur\":\"#F87C7F\",\"totalTimes\":0,\"id\":\"e1782ddea7d74f03ba0be74a48a188c6\",\"userName\":\"壬公司\"},{\"imgColur\":\"#568AAD\",\"img\":\"user/img/13800000003/3bcd2949-8086-4f62-8adf-85f6b5c2f393.jpg\",\"totalTimes\":0,\"companyName\":\"甲公司\",\"id\":\"b1c796bb54984df48a5c8911e85fe7a0\",\"userName\":\"用户己\"},{\"imgColur\":\"#17C295\",\"totalTimes\":0,\"companyName\":\"庚公司\",\"id\":\"f16507278fcd4f09b355de93ac319e44\",\"userName\":\"安卓\"},{\"imgColur\":\"#B38979\",\"totalTimes\":0,\"companyName\":\"辛公司\",\"id\":\"8f340d13138f4a338bacdf6f4b436afe\",\"userName\":\"平安大楼\"},{\"imgColur\":\"#F87C7F\",\"totalTimes\":0,\"companyName\":\"乙公司\",\"id\":\"fc702f5dac704a2cab02ed8cb1095d03\",\"userName\":\"用户庚\"},{\"imgColur\":\"#B38979\",\"totalTimes\":0,\"id\":\"84d9e62eec38410b94d33d41d090dc6c\",\"userName\":\"庚公司\"},{\"imgColur\":\"#B38979\",\"img\":\"user/img/13800000004/5ea800cc-b3f4-4e15-b22f-6b4e8701c778.jpg\",\"totalTimes\":0,\"companyName\":\"己公司\",\"id\":\"7b92cbc20c72423c9fd015406ae55209\",\"userName\":\"test1\"},{\"imgColur\":\"#568AAD\",\"totalTimes\":0,\"companyName\":\"测试001\",\"id\":\"7ac848af23a746ed838ea4ed4d5f0960\",\"userName\":\"user03\"},{\"imgColur\":\"#4DA9EB\",\"totalTimes\":0,\"companyName\":\"甲公司\",\"id\":\"ba86cce7c81a46aab09d7a6116c7fc8e\",\"userName\":\"user01\"},{\"imgColur\":\"#568AAD\",\"img\":\"user/img/13800000005/f7020c38-ac1c-409b-9ddb-8938231d2aa1.jpg\",\"totalTimes\":0,\"companyName\":\"己公司\",\"id\":\"2\",\"userName\":\"用户辛\"},{\"imgColur\":\"#F87C7F\",\"totalTimes\":0,\"companyName\":\"甲公司\",\"id\":\"be54362b80e14b99997ed34a7aefd61e\",\"userName\":\"用户壬\"},{\"imgColur\":\"#B38979\",\"totalTimes\":0,\"id\":\"6bbb3c8951c4477db8c0a8fdcb2ed9a2\",\"userName\":\"两制检查\"},{\"imgColur\":\"#F7B55E\",\"totalTimes\":0,\"id\":\"89434352e07d457c90783b81960c68b3\",\"userName\":\"用户癸\"}]", listType2);

    }

    /**
     * Empty or null input shows the no-data view and returns early, so mContactsSortadapter stays
     * null in that case. Otherwise it builds the sorted list, starts the pinyin build and attaches
     * the main adapter.
     */
    public void setContractData(List<FollowListBean> data) {
        if (data != null && data.size() != 0) {
            if (mLayout != null) {
                if (mLayout.getVisibility() != View.VISIBLE) {
                    mLayout.setVisibility(View.VISIBLE);
                }
            }
            if (rlNoData != null) {
                if (rlNoData.getVisibility() == View.VISIBLE) {
                    rlNoData.setVisibility(View.GONE);
                }
            }
        } else {
            // Leaving here skips adapter creation; onViewClicked() guards against the null adapter
            // for this reason.
            initNoData();
            return;
        }
        //将除了自己以外的人放在一个集合中
        for (int i = 0; i < data.size(); i++) {
            if (StringUtils.equals(data.get(i).getAdmin_id() + "", mUserId)) {
                data.remove(i);
                break;
            }
        }
        // filledData() returns new beans, so sorting and tagging below do not reorder the caller's
        // list.
        mSourceDateList = filledData(data);

        // Reads from the same list as filledData(), so the often block holds the original beans,
        // not the copies.
        mOftenDataList = getOftenData(data);

        // Sorting happens before the often block is prepended, so those "*" entries stay at
        // positions 0 to 4 and are not mixed into the letters.
        Collections.sort(mSourceDateList, mPinyinComparator);
        mSourceDateList.addAll(0, mOftenDataList);
        //创建集合


        CNPinyinFactory.createCNPinyinList(mSourceDateList, MSG_INITS_RESULTS, mHandler);
        mContactsSortadapter = new ContactsSortAdapter(mContext, mSourceDateList, mPersonDatas);
        mListView.setAdapter(mContactsSortadapter);
        // Syncs the chip row with the fresh adapter, which starts with whatever selection
        // ContactsSortAdapter derives from its arguments.
        initHeadList();
    }

    /**
     * 集合获取最多5个元素
     */
    private List<FollowListBean> getOftenData(List<FollowListBean> data) {
        // Keeps every bean with totalTimes above 0, in input order; beans at 0 or below are left
        // out.
        List<FollowListBean> newData = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getTotalTimes() > 0) {
                newData.add(data.get(i));
            }
        }
        // Both fields are set to "*" so these beans sort and group as a separate block ahead of
        // the letters, matching the side bar's top entry.
        for (int i = 0; i < newData.size(); i++) {
            newData.get(i).setSortLetters("*");
            newData.get(i).setDifferent("*");
        }
        // Keeps the first five in input order; subList returns a view backed by newData, so eight
        // matches yield the first five only.
        if (newData.size() > 5) {
            newData = newData.subList(0, 5);
            return newData;
        } else {
            return newData;
        }
    }

    /**
     * Shows the empty-state panel and hides the content panel; returns at once if the panel view
     * was never found.
     */
    private void initNoData() {
        if (rlNoData == null) {
            return;
        }
        if (rlNoData != null) {
            if (rlNoData.getVisibility() != View.VISIBLE) {
                rlNoData.setVisibility(View.VISIBLE);
            }
        }
        if (mLayout != null) {
            if (mLayout.getVisibility() == View.VISIBLE) {
                mLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 为ListView填充数据
     */
    private List<FollowListBean> filledData(List<FollowListBean> data) {
        List<FollowListBean> mSortList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {


            // A new bean is filled with only the name, image, admin id and IM user name. Other
            // fields of the source bean are not carried over.
            FollowListBean sortModel = new FollowListBean();
            FollowListBean bean = data.get(i);

            sortModel.setUser_name(bean.getUser_name());
            sortModel.setImg(bean.getImg());
            sortModel.setAdmin_id(bean.getAdmin_id());
            sortModel.setJpushName(bean.getJpushName());
            sortModel.setDifferent("#");
            //汉字转换成拼音
            String pinyin = mCharacterParser.getSelling(data.get(i).getUser_name());
            // Takes the first pinyin character and upper-cases it, so a name whose pinyin begins
            // with "zh" is filed under "Z".
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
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
     * 设置监听
     */
    public void setListener() {
        // Touching a letter on the side bar jumps the list to the first entry filed under that
        // letter.
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                if (mContactsSortadapter != null && mListView != null) {
                    // The "常" entry maps to position 0, where the often block was put by
                    // setContractData().
                    if (StringUtils.equals(s, "常")) {
                        mListView.setSelection(0);
                    } else {
                        // The adapter returns -1 when no entry starts with the touched letter, and
                        // then the list keeps its current position.
                        int position = mContactsSortadapter.getPositionForSection(s.charAt(0));
                        if (position != -1) {
                            mListView.setSelection(position);
                        }
                    }
                }
            }
        });


        // A row tap flips that member's checked state in the adapter, then rebuilds the chip row
        // from the new selection.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mContactsSortadapter.toggleChecked(position);
                initHeadList();
            }
        });

        // Only afterTextChanged does work; the other two callbacks are required by TextWatcher and
        // left empty.
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text runs a search and shows the results panel; clearing the box hides
                // it, which also happens when a search row is picked and the text is reset.
                if (s.length() > 0) {
                    edittext = s.toString();
                    mLlSearchResults.setVisibility(View.VISIBLE);
                    // Searches the prebuilt pinyin list and posts the matches to mHandler as
                    // MSG_SEARCH_RESULTS, where the result view is updated.
                    CNPinyinIndexFactory.indexList(mCnPinyinArrayList, s.toString(), MSG_SEARCH_RESULTS, mHandler);

                } else {
                    mLlSearchResults.setVisibility(View.GONE);
                }

            }
        });

        // When the soft keyboard closes, focus leaves the search box; opening it needs no action.
        SoftKeyBoardListener.setListener(mContext, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

                //键盘显示

            }

            @Override
            public void keyBoardHide(int height) {
                //键盘隐藏
                //清除焦点
                mEtSearch.clearFocus();
            }
        });

        // Picking a search result copies the search adapter's selection into the main list, closes
        // the search and refreshes the chips.
        mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSearchContractsAdapter.toggleChecked(position);
                List<FollowListBean> selectedList = mSearchContractsAdapter.getSelectedList();
                // The main adapter takes its selection from the search adapter's list here, so
                // both agree after the pick.
                mContactsSortadapter.updateListView(selectedList);
                mLlSearchResults.setVisibility(View.GONE);
                // Setting empty text fires afterTextChanged() with length 0, which hides the
                // results panel as well.
                mEtSearch.setText("");
                initHeadList();
            }
        });

        // Tapping a chip deselects that member: it is removed from the header list, and the rest
        // becomes the main adapter's selection.
        mSearchHeaderAdapter.setOnItemClickListener(new SearchHeaderAdapter.OnClickLisenerI() {
            @Override
            public void setOnClickListener(View v, int position) {
                // position is the chip's index in mSearchHeaderList, which initHeadList() keeps in
                // the same order as the adapter's selected list.
                mSearchHeaderList.remove(position);
                mContactsSortadapter.updateListView(mSearchHeaderList);
                initHeadList();
                if (mLlSearchResults != null && mLlSearchResults.getVisibility() == View.VISIBLE
                        && mSearchListView != null && mSearchListView.getVisibility() == View.VISIBLE) {
                    // Only when results are on screen is the search list updated, so its check
                    // marks drop the removed member too.
                    mSearchContractsAdapter.updateListView2(mSearchHeaderList);
                }
            }
        });

    }

    /**
     * Mirrors the main adapter's selection into the chip row, hiding the search icon while at
     * least one member is picked and showing it again when none is.
     */
    private void initHeadList() {
        List<FollowListBean> selectedList = mContactsSortadapter.getSelectedList();
        if (selectedList.size() > 0) {
            mIvSearchIcon.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mSearchHeaderList.clear();
            mSearchHeaderList.addAll(selectedList);
            mSearchHeaderAdapter.notifyDataSetChanged();
            int count = mSearchHeaderAdapter.getItemCount();
            ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
            // Six or more chips cap the row at three quarters of the screen so it scrolls; with
            // width 1080 the row becomes 810 pixels. Fewer chips wrap their content.
            if (count >= 6) {
                layoutParams.width = width * 3 / 4;
            } else {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            mRecyclerView.setLayoutParams(layoutParams);
            // Scrolls to the last index so the newest chip is in view; with 7 chips this scrolls
            // to position 6.
            count--;
            mRecyclerView.scrollToPosition(count);
        } else {
            mIvSearchIcon.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.ll_back, R.id.tv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_more:
                // Collects the IM user names, not display names, because removeGroupMembers()
                // identifies members by user name.
                List<String> userNames = new ArrayList<>();
                // No adapter is made when nobody but the user is in the group.
                for (FollowListBean bean : mContactsSortadapter == null ? new ArrayList<FollowListBean>() : mContactsSortadapter.getSelectedList()) {
                    userNames.add(bean.getJpushName());
                }
                // An empty selection shows a toast and never opens the confirm dialog.
                if (userNames.size() > 0) {
                    showDeleteMemberDialog(userNames);
                } else {
                    ToastUtil.show("请至少选择一个成员");
                }
                break;
        }
    }

    /**
     * 删除群成员确认窗口
     */
    private void showDeleteMemberDialog(final List<String> userNames) {
        // Handles both buttons of the confirm dialog; cancel only closes it, commit closes it and
        // starts the removal.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.jmui_cancel_btn:
                        mDialogs.dismiss();
                        break;
                    case R.id.jmui_commit_btn:
                        mDialogs.dismiss();
                        // The loading dialog stays up until the removal callback arrives and
                        // dismisses it.
                        mLoadingDialog = DialogCreator.createLoadingDialog(mContext, mContext.getString(R.string.deleting_hint));
                        mLoadingDialog.show();
                        // Asks the IM service to drop the given user names from mGroupId; the
                        // answer comes back through gotResult.
                        JMessageClient.removeGroupMembers(mGroupId, userNames, new BasicCallback() {
                            @Override
                            public void gotResult(int status, String desc) {
                                mLoadingDialog.dismiss();
                                // Status 0 means success: the activity returns
                                // RESULT_CODE_ALL_MEMBER to its caller and closes. Any other
                                // status stays on screen and shows the service's description in a
                                // toast.
                                if (status == 0) {
                                    Intent intent = new Intent();
                                    //成功删除成功
                                    setResult(AppOA.RESULT_CODE_ALL_MEMBER, intent);
                                    finish();
                                } else {
                                    ToastUtil.show("删除失败" + desc);
                                }
                            }
                        });
                        break;
                }
            }
        };
        // The dialog is kept in mDialogs so the click listener above can dismiss it.
        mDialogs = DialogCreator.createDeleteMemberDialog(mContext, onClickListener, false);
        Window window = mDialogs.getWindow();
        // Sets the dialog to 80 percent of screen width; with width 1080 that is 864 pixels, and
        // its height follows its content.
        window.setLayout((int) (0.80 * width), ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialogs.show();
    }


    //读取assets获取Json数据
    public String getJson(String fileName) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        //获取assets资源管理器
        AssetManager assetManager = getAssets();
        //通过管理器打开文件并读取
        try {
            // Reads the asset as UTF-8 line by line and joins the lines without separators. On
            // IOException the trace is printed and whatever was read so far is returned, possibly
            // an empty string.
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName), "utf-8"));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Fetches the member list for the group id passed in the launching Intent and turns each
     * member into a FollowListBean.
     */
    private void getData() {
        mGroupId = getIntent().getLongExtra("groupId", 0L);


        // The callback builds beans with IM user name, nickname and user id; the long id is
        // narrowed to int, keeping its low 32 bits.
        JMessageClient.getGroupMembers(mGroupId, new RequestCallback<List<GroupMemberInfo>>() {
            @Override
            public void gotResult(int i, String s, List<GroupMemberInfo> groupMemberInfos) {
                if (i == 0) {
                    for (int j = 0; j<groupMemberInfos.size();j++){
                        FollowListBean followListBean = new FollowListBean();
                        followListBean.setJpushName(groupMemberInfos.get(j).getUserInfo().getUserName());
                        followListBean.setUser_name(groupMemberInfos.get(j).getUserInfo().getNickname());
                        followListBean.setAdmin_id((int)groupMemberInfos.get(j).getUserInfo().getUserID());
                        // Members whose IM user name equals AppOA.jpushid() are left out, so the
                        // current user never appears as a removal candidate.
                        if (!(groupMemberInfos.get(j).getUserInfo().getUserName().equals(AppOA.jpushid()))){
                            data.add(followListBean);
                        }
                    }
                    // Runs only on result code 0; any other code shows a toast and logs the
                    // message, leaving the content panel hidden.
                    setContractData(data);
                } else {
                    ToastUtil.show("获取群成员失败：" + s);
                    Log.e("demo", "获取群成员失败=====" + s);
                }

            }

        });

    }
}
