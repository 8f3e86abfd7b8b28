/*
 * Shows the signed-in user's followed contacts as a pinyin-sorted, multi-select list and returns
 * the chosen contacts' IM user names to the caller. init measures the screen, looks up views,
 * builds the adapters and listeners, then requests the list from the followList service. The
 * response goes through setContractData, which drops the current user, sorts by pinyin initial,
 * puts up to five frequent contacts on top and creates the main adapter. That adapter's selected
 * list holds the selection: taps in the main list, the search results or the header strip change
 * it, then initHeadList rebuilds the header from it.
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
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddGroupUserListActivity extends BaseActivity {
    /**
     * Codes handed to the pinyin factories so their results come back to mHandler as msg.what; the
     * handler's switch tells the two kinds of result apart by these values.
     */
    public static final int MSG_INITS_RESULTS = 0;
    public static final int MSG_SEARCH_RESULTS = 1;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_more)
    TextView tvMore;
    /**
     * Main contact list; its adapter is set only once setContractData receives a non-empty list.
     */
    ListView mListView;
    private ImageView mIvSearchIcon;
    private EditText mEtSearch;
    private LinearLayout mLlSearchResults;
    private ListView mSearchListView;
    private LinearLayout mLayout;
    private SideBar mSideBar;
    private TextView mDialog;
    private SearchContractsAdapter mSearchContractsAdapter;
    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser mCharacterParser;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator mPinyinComparator;
    private TextView mTvNoData;
    /**
     * Screen width in pixels, read in init; passed to the header adapter and used to cap the
     * header strip's width.
     */
    private int width;
    private String mProjectId;
    private RecyclerView mRecyclerView;
    private SearchHeaderAdapter mSearchHeaderAdapter;
    private ContactsSortAdapter mContactsSortadapter;
    /**
     * Backing list given to the search adapter at construction; later results reach it through
     * updateListView.
     */
    private List<CNPinyinIndex<FollowListBean>> filterDataList = new ArrayList<>();
    /**
     * Selection shown in the header strip; initHeadList clears and refills it from the main
     * adapter, and a tap on a header item removes from it directly.
     */
    private List<FollowListBean> mSearchHeaderList = new ArrayList<>();
    private Dialog mLoadingDialog;
    private Dialog mDialogs;
    private RelativeLayout rlNoData;
    private ImageView ivNoData;
    private TextView tvNoData;

    /**
     * Last response list; setContractData removes the current user from this same list in place.
     */
    private List<FollowListBean> data = new ArrayList<>();
    /**
     * Null until the handler receives the first MSG_INITS_RESULTS message; every search runs
     * against this stored list.
     */
    private ArrayList<CNPinyin<FollowListBean>> mCnPinyinArrayList;
    private EditText mEtRemark;
    /**
     * 处理数据的集合
     */
    private List<FollowListBean> mSourceDateList;
    /**
     * Latest non-empty search text, quoted in the no-result message.
     */
    private String edittext;
    private List<String> userNameList = new ArrayList<>();
    private View parentView;
    /**
     * Up to five frequent contacts, placed ahead of the sorted list.
     */
    private List<FollowListBean> mOftenDataList;
    private long mGroupId;
    private List<FollowListBean> mPersonDatas;
    private int height;
    /**
     * Current admin id, compared with each contact's admin id to remove the user from their own
     * list.
     */
    private String mUserId;

    @Override
    protected int getLayout() {
        return R.layout.activity_friend_list;
    }


    /**
     * 新创建一个Handler处理优化后的拼音列表
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INITS_RESULTS:
                    // Only stores the list; nothing is redrawn, since the main list already shows
                    // mSourceDateList.
                    mCnPinyinArrayList = (ArrayList<CNPinyin<FollowListBean>>) msg.obj;
                    break;

                case MSG_SEARCH_RESULTS:
                    ArrayList<CNPinyinIndex<FollowListBean>> searchList = (ArrayList<CNPinyinIndex<FollowListBean>>) msg.obj;

                    // A null or empty result hides the result list and shows a message quoting
                    // edittext; for example typing "xyz" with no match shows the sentence with xyz
                    // in the highlight colour.
                    if (searchList == null || searchList.size() == 0) {
                        if (mSearchListView != null && mSearchListView.getVisibility() == View.VISIBLE) {
                            mSearchListView.setVisibility(View.GONE);
                        }


                        if (mTvNoData != null && mTvNoData.getVisibility() == View.GONE) {
                            mTvNoData.setVisibility(View.VISIBLE);
                        }
                        mTvNoData.setText(Html.fromHtml("没有找到“<font color='#14C7AE' size='20'>" + edittext + "</font>”相关的结果"));

                    } else {
                        if (mSearchListView != null && mSearchListView.getVisibility() == View.GONE) {
                            mSearchListView.setVisibility(View.VISIBLE);
                        }
                        if (mTvNoData != null && mTvNoData.getVisibility() == View.VISIBLE) {
                            mTvNoData.setVisibility(View.GONE);
                        }
                        // The main adapter's selection is handed over with each result so the
                        // search adapter can mark matches that are already chosen.
                        List<FollowListBean> selectedList = mContactsSortadapter.getSelectedList();
                        mSearchContractsAdapter.updateListView(searchList, selectedList);
                    }
                    break;

            }
        }
    };

    @Override
    protected void init() {
        // Screen size is read before initView because the header adapter is built with width.
        DisplayMetrics dm1 = getResources().getDisplayMetrics();
        width = dm1.widthPixels;
        height = dm1.heightPixels;
        mUserId = AppOA.adminId();
        // initView must run before getData: the response path uses mListView, mLayout and the
        // empty-state views that initView looks up.
        initView();
        getData();
    }


    protected void initView() {
        tvTitle.setText("添加成员");
        tvMore.setText("完成");
        mEtRemark = (EditText) findViewById(R.id.et_remark);
        mSideBar = (SideBar) findViewById(R.id.sidrbar);
        mDialog = (TextView) findViewById(R.id.dialog);
        // The side bar shows the letter being touched in this overlay text view.
        mSideBar.setTextView(mDialog);

        mListView = (ListView) findViewById(R.id.lv_contacts);
        mIvSearchIcon = findViewById(R.id.iv_search_icon);
        mRecyclerView = findViewById(R.id.recyclerview_header);
        // Horizontal layout so the header strip shows the selected contacts in one scrollable row.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);

        mEtSearch = (EditText) findViewById(R.id.et_search_person);
        mLlSearchResults = (LinearLayout) findViewById(R.id.ll_search_results);
        mSearchListView = (ListView) findViewById(R.id.lv_search_contacts);

        mLayout = (LinearLayout) findViewById(R.id.ll_content);
        // Content stays hidden until setContractData gets a non-empty list; otherwise the
        // empty-state view is shown instead.
        mLayout.setVisibility(View.GONE);
        mTvNoData = (TextView) findViewById(R.id.tv_no_search_data);

        rlNoData = (RelativeLayout) findViewById(R.id.rl_no_data);
        ivNoData = (ImageView) findViewById(R.id.iv_no_data);
        tvNoData = (TextView) findViewById(R.id.tv_no_data);

        // 实例化汉字转拼音类
        mCharacterParser = CharacterParser.getInstance();

        mPinyinComparator = new PinyinComparator();

        // The search adapter exists from the start, so the search list can take results before any
        // contact is selected.
        mSearchContractsAdapter = new SearchContractsAdapter(this, filterDataList);
        mSearchListView.setAdapter(mSearchContractsAdapter);
        mSearchHeaderAdapter = new SearchHeaderAdapter(this, mSearchHeaderList, width);
        mRecyclerView.setAdapter(mSearchHeaderAdapter);

        // setListener must come after the search and header adapters are created, since it
        // registers a click listener on mSearchHeaderAdapter.
        setListener();
        String admitUsers = "[{\"imgColur\":\"#F7B55E\",\"img\":\"user/img/13800000001/4f7fa899-3463-4c28-acd1-bde5ed3bf44d.jpg\",\"totalTimes\":4,\"companyName\":\"甲公司\",\"id\":\"1\",\"userName\":\"安卓123\"},{\"imgColur\":\"#F7B55E\",\"totalTimes\":0,\"id\":\"daf4de1495144aa9ab1c354c22558c46\",\"userName\":\"大型设备\"},{\"imgColur\":\"#B38979\",\"totalTimes\":0,\"companyName\":\"甲公司\",\"id\":\"f43593a7bd7f404e9c93ebb9220e20a6\",\"userName\":\"张三\"},{\"imgColur\":\"#B38979\",\"totalTimes\":0,\"companyName\":\"甲公司\",\"id\":\"cf5886cc0011451dbbb44c2df9025439\",\"userName\":\"测试项目授权\"},{\"imgColur\":\"#50E3C2\",\"totalTimes\":0,\"companyName\":\"乙公司\",\"id\":\"7790d32cd1f146dda1fa0d56fa873207\",\"userName\":\"oss\"},{\"imgColur\":\"#B38979\",\"totalTimes\":0,\"companyName\":\"丙公司\",\"id\":\"05cc48c88edc4c84b8d9fd1d8fa21d6f\",\"userName\":\"二级审核\"},{\"imgColur\":\"#4DA9EB\",\"totalTimes\":0,\"companyName\":\"丙公司\",\"id\":\"0eadf19865184834991ac7dc400ad1bb\",\"userName\":\"项目甲\"},{\"imgColur\":\"#4DA9EB\",\"img\":\"user/img/13800000002/06d0016a-6d6e-4c04-b4f9-6cd31e6fc507.jpg\",\"totalTimes\":0,\"companyName\":\"丁公司\",\"id\":\"7b17b43e810f4df1a91129c06a44ef5a\",\"userName\":\"李四\"},{\"imgColur\":\"#F7B55E\",\"totalTimes\":0,\"companyName\":\"甲公司\",\"id\":\"140b63a1ac7a457fa96bde1b46ed2426\",\"userName\":\"王五\"},{\"imgColur\":\"#4DA9EB\",\"totalTimes\":0,\"companyName\":\"戊公司\",\"id\":\"058d38b0c3b74c928213c5c799cf84fe\",\"userName\":\"usera\"},{\"imgColur\":\"#17C295\",\"totalTimes\":0,\"id\":\"a991da8702804f1ba8b5127e7e6158ad\",\"userName\":\"租赁站大型设备\"},{\"imgColur\":\"#5F70A7\",\"totalTimes\":0,\"companyName\":\"己公司\",\"id\":\"43a92155cbae400ea502cf3e479f2f07\",\"userName\":\"赵六\"},{\"imgColur\":\"#B38979\",\"totalTimes\":0,\"id\":\"8905e04f85a74bda8cf194088d25e819\",\"userName\":\"交接\"},{\"imgColur\":\"#568AAD\",\"img\":\"user/img/13800000001/2b8e8fff-6aa2-4f82-969e-e30c26cf8f2e.jpg\",\"totalTimes\":0,\"companyName\":\"甲公司\",\"id\":\"11\",\"userName\":\"钱七\"},{\"imgColur\":\"#F87C7F\",\"totalTimes\":0,\"id\":\"e1782ddea7d74f03ba0be74a48a188c6\",\"userName\":\"壬公司\"},{\"imgColur\":\"#568AAD\",\"img\":\"user/img/13800000003/3bcd2949-8086-4f62-8adf-85f6b5c2f393.jpg\",\"totalTimes\":0,\"companyName\":\"甲公司\",\"id\":\"b1c796bb54984df48a5c8911e85fe7a0\",\"userName\":\"孙八\"},{\"imgColur\":\"#17C295\",\"totalTimes\":0,\"companyName\":\"庚公司\",\"id\":\"f16507278fcd4f09b355de93ac319e44\",\"userName\":\"安卓\"},{\"imgColur\":\"#B38979\",\"totalTimes\":0,\"companyName\":\"辛公司\",\"id\":\"8f340d13138f4a338bacdf6f4b436afe\",\"userName\":\"项目乙\"},{\"imgColur\":\"#F87C7F\",\"totalTimes\":0,\"companyName\":\"丙公司\",\"id\":\"fc702f5dac704a2cab02ed8cb1095d03\",\"userName\":\"吴十\"},{\"imgColur\":\"#B38979\",\"totalTimes\":0,\"id\":\"84d9e62eec38410b94d33d41d090dc6c\",\"userName\":\"庚公司\"},{\"imgColur\":\"#B38979\",\"img\":\"user/img/13800000004/5ea800cc-b3f4-4e15-b22f-6b4e8701c778.jpg\",\"totalTimes\":0,\"companyName\":\"戊公司\",\"id\":\"7b92cbc20c72423c9fd015406ae55209\",\"userName\":\"test1\"},{\"imgColur\":\"#568AAD\",\"totalTimes\":0,\"companyName\":\"测试001\",\"id\":\"7ac848af23a746ed838ea4ed4d5f0960\",\"userName\":\"userb\"},{\"imgColur\":\"#4DA9EB\",\"totalTimes\":0,\"companyName\":\"甲公司\",\"id\":\"ba86cce7c81a46aab09d7a6116c7fc8e\",\"userName\":\"userc\"},{\"imgColur\":\"#568AAD\",\"img\":\"user/img/13800000005/f7020c38-ac1c-409b-9ddb-8938231d2aa1.jpg\",\"totalTimes\":0,\"companyName\":\"戊公司\",\"id\":\"2\",\"userName\":\"郑一\"},{\"imgColur\":\"#F87C7F\",\"totalTimes\":0,\"companyName\":\"甲公司\",\"id\":\"be54362b80e14b99997ed34a7aefd61e\",\"userName\":\"冯二\"},{\"imgColur\":\"#B38979\",\"totalTimes\":0,\"id\":\"6bbb3c8951c4477db8c0a8fdcb2ed9a2\",\"userName\":\"两制检查\"},{\"imgColur\":\"#F7B55E\",\"totalTimes\":0,\"id\":\"89434352e07d457c90783b81960c68b3\",\"userName\":\"陈二\"}]";
        Type type = new TypeToken<List<FollowListBean>>() {
        }.getType();
        List<FollowListBean> ticketList = new Gson().fromJson(admitUsers, type);


    }

    /**
     * Null or empty input only shows the empty state and leaves mContactsSortadapter unset, which
     * the finish button treats as nobody selected.
     */
    public void setContractData(List<FollowListBean> data) {
        Log.e("zlg", "数据排序======" + (data == null ? 0 : data.size()));
        if (data == null || data.size() == 0) {
            initNoData();
            return;
        }
        if (mLayout != null && mLayout.getVisibility() != View.VISIBLE) {
            mLayout.setVisibility(View.VISIBLE);
        }
        if (rlNoData != null && rlNoData.getVisibility() == View.VISIBLE) {
            rlNoData.setVisibility(View.GONE);
        }

        // Removes only the first entry whose admin id, as a string, equals mUserId, and stops
        // right after, so indexes never shift under the loop; it edits the caller's list.
        for (int i = 0; i < data.size(); i++) {
            if (StringUtils.equals(data.get(i).getAdmin_id() + "", mUserId)) {
                data.remove(i);
                break;
            }
        }

        // Both filledData and getOftenData read the list after the removal, so neither includes
        // the current user.
        mSourceDateList = filledData(data);
        mOftenDataList = getOftenData(data);
        // 根据a-z进行排序源数据
        Collections.sort(mSourceDateList, mPinyinComparator);
        // Inserted at index 0 only after sorting, so the comparator never moves the frequent
        // entries out of the top.
        mSourceDateList.addAll(0, mOftenDataList);
        // MSG_INITS_RESULTS makes the handler store the built pinyin list in mCnPinyinArrayList;
        // search only works against that stored list.
        CNPinyinFactory.createCNPinyinList(mSourceDateList, MSG_INITS_RESULTS, mHandler);
        // The adapter is created only now; listeners registered earlier reach it through the
        // field.
        mContactsSortadapter = new ContactsSortAdapter(mContext, mSourceDateList, mPersonDatas);
        mListView.setAdapter(mContactsSortadapter);

        // Rebuilds the header strip from the new adapter's selection.
        initHeadList();
    }

    /**
     * Picks contacts with totalTimes above zero in response order, marks each one "*" for both
     * sort letter and different, then keeps the first five; eight frequent contacts give the first
     * five. The marks are set on the shared beans, including ones cut off, and the result is a
     * subList view of oftenList.
     */
    private List<FollowListBean> getOftenData(List<FollowListBean> data) {
        List<FollowListBean> oftenList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getTotalTimes() > 0) {
                oftenList.add(data.get(i));
            }
        }
        for (int i = 0; i < oftenList.size(); i++) {
            oftenList.get(i).setSortLetters("*");
            oftenList.get(i).setDifferent("*");
        }
        if (oftenList.size() > 5) {
            return oftenList.subList(0, 5);
        } else {
            return oftenList;
        }
    }

    /**
     * Shows the empty-state view and hides the content; without rlNoData there is nothing to show,
     * so it returns early.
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


    /**
     * Most handlers here use mContactsSortadapter, which exists only after a non-empty list has
     * arrived; the side bar handler checks for that explicitly.
     */
    public void setListener() {
        // 设置右侧触摸监听
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                if (mContactsSortadapter == null || mListView == null) {
                    return;
                }
                // 该字母首次出现的位置
                if (StringUtils.equals(s, "常")) {
                    // The "常" entry jumps to the top, where the frequent contacts were placed.
                    mListView.setSelection(0);
                } else {
                    // Other entries jump to the section of their first character; -1 means no
                    // contact starts with it, so the list stays where it is.
                    int position = mContactsSortadapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        mListView.setSelection(position);
                    }
                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the contact in the main adapter's selection, then rebuilds the header
                // strip to match.
                mContactsSortadapter.toggleChecked(position);
                initHeadList();
            }
        });

        // 输入框内容监听
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change that leaves text runs a new search on the stored pinyin list, with
                // results returned as MSG_SEARCH_RESULTS; an emptied box only hides the results
                // panel and leaves the last results in the adapter.
                if (s.length() > 0) {
                    edittext = s.toString();
                    mLlSearchResults.setVisibility(View.VISIBLE);
                    CNPinyinIndexFactory.indexList(mCnPinyinArrayList,
                            s.toString(), MSG_SEARCH_RESULTS, mHandler);
                } else {
                    mLlSearchResults.setVisibility(View.GONE);
                }
            }
        });

        // 软键盘收起后清除搜索框的焦点
        SoftKeyBoardListener.setListener(mContext, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                // Clearing focus when the keyboard closes stops the search box looking active with
                // no keyboard shown.
                mEtSearch.clearFocus();
            }
        });

        mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The search adapter's selection, which includes the main selection passed in with
                // each result, is copied into the main adapter, so the toggle carries over.
                mSearchContractsAdapter.toggleChecked(position);
                List<FollowListBean> selectedList = mSearchContractsAdapter.getSelectedList();
                mContactsSortadapter.updateListView(selectedList);

                mLlSearchResults.setVisibility(View.GONE);
                // Emptying the box fires afterTextChanged with no text, which hides the panel
                // rather than starting a search.
                mEtSearch.setText("");
                initHeadList();
            }
        });

        mSearchHeaderAdapter.setOnItemClickListener(new SearchHeaderAdapter.OnClickLisenerI() {
            @Override
            public void setOnClickListener(View v, int position) {
                // Removing the contact here and pushing the shortened list into the main adapter
                // deselects it; initHeadList then rebuilds the strip from the adapter's selection.
                mSearchHeaderList.remove(position);
                mContactsSortadapter.updateListView(mSearchHeaderList);
                initHeadList();
                // The open search list is refreshed only when both the panel and the list are
                // visible; otherwise the next search brings it up to date.
                if (mLlSearchResults == null || mLlSearchResults.getVisibility() != View.VISIBLE) {
                    return;
                }
                if (mSearchListView == null || mSearchListView.getVisibility() != View.VISIBLE) {
                    return;
                }
                mSearchContractsAdapter.updateListView2(mSearchHeaderList);
            }
        });


    }

    /**
     * Copies the main adapter's selection into the header strip. From six items on, the strip is
     * capped at three quarters of the screen, e.g. 1080 px wide gives 810 px, and scrolls to its
     * last item; fewer items wrap their content. With no selection the search icon shows instead.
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
            ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
            if (itemCount >= 6) {
                layoutParams.width = width * 3 / 4;
            } else {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            mRecyclerView.setLayoutParams(layoutParams);
            mRecyclerView.scrollToPosition(itemCount - 1);
        } else {
            mIvSearchIcon.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 为ListView填充数据
     */
    private List<FollowListBean> filledData(List<FollowListBean> date) {
        // Builds a new bean for each contact, in input order; sorting happens afterwards in
        // setContractData.
        List<FollowListBean> mSortList = new ArrayList<>();

        for (int i = 0; i < date.size(); i++) {
            // Copies only name, image, admin id and IM user name; other fields of the incoming
            // bean, such as totalTimes, are not carried over.
            FollowListBean sortModel = new FollowListBean();
            FollowListBean temp = date.get(i);
            sortModel.setUser_name(temp.getUser_name());
            sortModel.setImg(temp.getImg());
            sortModel.setAdmin_id(temp.getAdmin_id());
            sortModel.setJpushName(temp.getJpushName());
            // "#" marks a regular entry, as against the "*" given to frequent contacts.
            sortModel.setDifferent("#");
            // 汉字转换成拼音
            String pinyin = mCharacterParser.getSelling(date.get(i).getUser_name());
            // First character of the pinyin, uppercased; pinyin "zhang" gives "Z", while a name
            // whose pinyin begins with a digit or symbol is filed under "#". The pinyin must be
            // non-empty, since substring(0, 1) throws on an empty string.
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
     * Reads a text asset as UTF-8 and joins its lines with no line breaks between them; on an
     * IOException it prints the trace and returns whatever was read before the failure.
     */
    public String getJson(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        //得到资产管理器
        AssetManager assetManager = getAssets();
        try {
            //以流的形式打开文件
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName), "utf-8"));
            String line = "";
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
     * Sends the admin id and token to followList through the base class's apply transformer; error
     * handling is left to BaseSubscriber.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("admin_id", AppOA.adminId());
        map.put("token", AppOA.token());
        getHttpService().followList(map)
                .compose(apply()).subscribe(new BaseSubscriber<BasicModel<List<FollowListBean>>>() {
            @Override
            protected void onDoNext(BasicModel<List<FollowListBean>> listBasicModel) {
                // The response list goes to setContractData as is; a null list there only shows
                // the empty state.
                data = listBasicModel.getData();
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
        switch (view.getId()) {
            case R.id.ll_back:
                // Back closes without setting a result.
                finish();
                break;
            case R.id.tv_more:
                ArrayList<String> list = new ArrayList<>();
                // No adapter is made when nobody is listed.
                for (FollowListBean bean : mContactsSortadapter == null ? new ArrayList<FollowListBean>() : mContactsSortadapter.getSelectedList()) {
                    list.add(bean.getJpushName());
                }
                // Returns the IM user names of the selected contacts, in the adapter's selection
                // order, under "SelectedUser" with RESULT_CODE_SELECT_FRIEND; an empty list is
                // returned when nobody is selected.
                Intent intent = new Intent();
                intent.putStringArrayListExtra("SelectedUser", list);
                mContext.setResult(AppOA.RESULT_CODE_SELECT_FRIEND, intent);
                mContext.finish();
                break;
        }
    }
}
