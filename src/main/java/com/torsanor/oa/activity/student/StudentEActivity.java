/*
 * Shows a contact list handed in through the launching intent and lets the user pick one contact.
 * The list is sorted by pinyin initial, and up to five frequently used contacts are pinned on top.
 * init reads the screen size and the current admin id, builds the views, then getData passes the
 * intent's list to setContractData. setContractData removes the current user, builds the sorted
 * rows and asks CNPinyinFactory for a pinyin list, which comes back later through mHandler as
 * MSG_INITS_RESULTS. Typing in the search box hands that pinyin list to CNPinyinIndexFactory,
 * whose matches return as MSG_SEARCH_RESULTS. Choosing a contact in either list posts a
 * TeacherEvent with the user name on the default EventBus and closes the screen.
 */
package com.torsanor.oa.activity.student;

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
import com.torsanor.oa.bean.FollowListBean;
import com.torsanor.oa.bean.contractlist.CNPinyin;
import com.torsanor.oa.bean.contractlist.CNPinyinFactory;
import com.torsanor.oa.bean.contractlist.CNPinyinIndex;
import com.torsanor.oa.bean.contractlist.CNPinyinIndexFactory;
import com.torsanor.oa.bean.contractlist.CharacterParser;
import com.torsanor.oa.bean.contractlist.PinyinComparator;
import com.torsanor.oa.bean.event.TeacherEvent;
import com.torsanor.oa.util.SoftKeyBoardListener;
import com.torsanor.oa.util.StringUtils;
import com.torsanor.oa.view.widget.SideBar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the view references and list state that setup code, the listeners and mHandler all read
 * and change, so every callback here runs against the same fields.
 */
public class StudentEActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_more)
    TextView tvMore;
    /**
     * Filled from AppOA.adminId() in init and compared as a string with each contact's admin id,
     * so the signed-in user is left out of the list.
     */
    private String mUserId;
    private String mProjectId;

    //通讯录列表
    private SideBar mSideBar;
    private TextView mDialog;
    ListView mListView;
    private LinearLayout mLayout;
    private ContactsSortAdapter mContactsSortadapter;
    private SearchContractsAdapter mSearchContractsAdapter;
    private PinyinComparator mPinyinComparator;
    /**
     * The rows the main list shows: the frequent entries first, then the letter-sorted copies,
     * built in that order by setContractData.
     */
    private List<FollowListBean> mSourceDateList;
    private List<FollowListBean> mPersonDatas;
    /**
     * At most five entries whose totalTimes is above zero, each marked with the "*" sort letter.
     */
    private List<FollowListBean> mOftenDataList;
    //搜索列表
    private LinearLayout mLlSearchResults;
    private ListView mSearchListView;
    private EditText mEtSearch;
    private TextView mTvNoData;
    private ImageView mIvSearchIcon;
    private EditText mEtRemark;
    //汉字转拼音
    private CharacterParser mCharacterParser;
    /**
     * Stays null until mHandler receives MSG_INITS_RESULTS, so text typed before then hands null
     * to the search indexer.
     */
    private ArrayList <CNPinyin <FollowListBean>> mCnPinyinArrayList;
    /**
     * Given to the search adapter at construction; search results later reach that adapter through
     * updateListView instead of through this list.
     */
    private List <CNPinyinIndex <FollowListBean>> filterDataList = new ArrayList <>();
    /**
     * The what codes that tell mHandler which factory produced a message; each must stay distinct
     * from the other.
     */
    public static final int MSG_INITS_RESULTS = 0;
    public static final int MSG_SEARCH_RESULTS = 1;
    /**
     * The last non-empty query, kept so the no-result text can quote it when the asynchronous
     * search returns.
     */
    private String edittext;
    //根据模糊筛选 没有数据
    private RelativeLayout rlNoData;
    private ImageView ivNoData;
    private TextView tvNoData;
    /**
     * Screen width in pixels, given to the header adapter and used to cap the header strip at
     * three quarters of the screen.
     */
    private int width;
    private int height;
    //头部筛选选中
    private SearchHeaderAdapter mSearchHeaderAdapter;
    /**
     * The selected contacts shown in the horizontal header strip; it is cleared and refilled from
     * the main adapter's selection, so it is never edited as a separate source.
     */
    private List <FollowListBean> mSearchHeaderList = new ArrayList <>();
    private RecyclerView mRecyclerView;
    private View parentView;
    /**
     * The list taken from the intent; setContractData may remove one entry from it in place.
     */
    private List <FollowListBean> data;
    private List <String> userNameList = new ArrayList <>();

    @Override
    protected int getLayout() {
        return R.layout.activity_friend_list;
    }


    @Override
    protected void init() {
        // Screen size must be read before initView, because the header adapter built there takes
        // width in its constructor.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;
        // mUserId has to be set before getData, since setContractData compares against it while
        // filtering.
        mUserId = AppOA.adminId();
        initView();
        // Runs after initView because setContractData switches the content and no-data views and
        // sets adapters on the list.
        getData();
    }

    protected void initView() {
        tvTitle.setText("通讯录");
        tvMore.setText("");
        mEtRemark = (EditText) findViewById(R.id.et_remark);
        mSideBar = (SideBar) findViewById(R.id.sidrbar);
        mDialog = (TextView) findViewById(R.id.dialog);
        // Hands the dialog text view to the side bar.
        mSideBar.setTextView(mDialog);
        mListView = (ListView) findViewById(R.id.lv_contacts);
        mIvSearchIcon = (ImageView) findViewById(R.id.iv_search_icon);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_header);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Horizontal orientation makes the selected contacts scroll side by side in a single row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mRecyclerView.setLayoutManager(manager);
        mEtSearch = (EditText) findViewById(R.id.et_search_person);
        //搜索列表
        mLlSearchResults = (LinearLayout) findViewById(R.id.ll_search_results);
        mSearchListView = (ListView) findViewById(R.id.lv_search_contacts);
        //根据是否有筛选数据判断显示或者隐藏
        mLayout = (LinearLayout) findViewById(R.id.ll_content);
        // Content starts hidden and only becomes visible once setContractData receives a non-empty
        // list; otherwise the no-data layout replaces it.
        mLayout.setVisibility(View.GONE);
        mTvNoData = (TextView) findViewById(R.id.tv_no_search_data);
        rlNoData = (RelativeLayout) findViewById(R.id.rl_no_data);
        ivNoData = (ImageView) findViewById(R.id.iv_no_data);
        tvNoData = (TextView) findViewById(R.id.tv_no_data);
         //搜索筛选
        mCharacterParser = CharacterParser.getInstance ();
        mPinyinComparator = new PinyinComparator();
        mSearchContractsAdapter = new SearchContractsAdapter(StudentEActivity.this, filterDataList);
        mSearchListView.setAdapter(mSearchContractsAdapter);
        mSearchHeaderAdapter = new SearchHeaderAdapter(StudentEActivity.this, mSearchHeaderList, width);
        mRecyclerView.setAdapter(mSearchHeaderAdapter);
        // Listeners are attached last, because they use the adapters and views assigned above.
        setListener();

        //示例联系人数据，解析结果未被使用
        Type listBean = new TypeToken <List <FollowListBean>>() {
        }.getType();
        List <FollowListBean> list = new Gson().fromJson("["
                + "{\"imgColur\":\"#F7B55E\",\"img\":\"user/img/13800000001/4f7fa899-3463-4c28-acd1-bde5ed3bf44d.jpg\",\"totalTimes\":4,\"companyName\":\"Company A\",\"id\":\"1\",\"userName\":\"安卓123\"},"
                + "{\"imgColur\":\"#F7B55E\",\"totalTimes\":0,\"id\":\"daf4de1495144aa9ab1c354c22558c46\",\"userName\":\"大型设备\"},"
                + "{\"imgColur\":\"#B38979\",\"totalTimes\":0,\"companyName\":\"Company A\",\"id\":\"f43593a7bd7f404e9c93ebb9220e20a6\",\"userName\":\"Contact A\"},"
                + "{\"imgColur\":\"#B38979\",\"totalTimes\":0,\"companyName\":\"Company A\",\"id\":\"cf5886cc0011451dbbb44c2df9025439\",\"userName\":\"测试项目授权\"},"
                + "{\"imgColur\":\"#50E3C2\",\"totalTimes\":0,\"companyName\":\"Company C\",\"id\":\"7790d32cd1f146dda1fa0d56fa873207\",\"userName\":\"oss\"},"
                + "{\"imgColur\":\"#B38979\",\"totalTimes\":0,\"companyName\":\"Company E\",\"id\":\"05cc48c88edc4c84b8d9fd1d8fa21d6f\",\"userName\":\"二级审核\"},"
                + "{\"imgColur\":\"#4DA9EB\",\"totalTimes\":0,\"companyName\":\"Company E\",\"id\":\"0eadf19865184834991ac7dc400ad1bb\",\"userName\":\"凤凰之家\"},"
                + "{\"imgColur\":\"#4DA9EB\",\"img\":\"user/img/13800000002/06d0016a-6d6e-4c04-b4f9-6cd31e6fc507.jpg\",\"totalTimes\":0,\"companyName\":\"Company B\",\"id\":\"7b17b43e810f4df1a91129c06a44ef5a\",\"userName\":\"Contact B\"},"
                + "{\"imgColur\":\"#F7B55E\",\"totalTimes\":0,\"companyName\":\"Company A\",\"id\":\"140b63a1ac7a457fa96bde1b46ed2426\",\"userName\":\"Contact C\"},"
                + "{\"imgColur\":\"#4DA9EB\",\"totalTimes\":0,\"companyName\":\"Company D\",\"id\":\"058d38b0c3b74c928213c5c799cf84fe\",\"userName\":\"Contact D\"},"
                + "{\"imgColur\":\"#17C295\",\"totalTimes\":0,\"id\":\"a991da8702804f1ba8b5127e7e6158ad\",\"userName\":\"租赁站大型设备\"},"
                + "{\"imgColur\":\"#5F70A7\",\"totalTimes\":0,\"companyName\":\"Company F\",\"id\":\"43a92155cbae400ea502cf3e479f2f07\",\"userName\":\"Contact E\"},"
                + "{\"imgColur\":\"#B38979\",\"totalTimes\":0,\"id\":\"8905e04f85a74bda8cf194088d25e819\",\"userName\":\"交接\"},"
                + "{\"imgColur\":\"#568AAD\",\"img\":\"user/img/13800000001/2b8e8fff-6aa2-4f82-969e-e30c26cf8f2e.jpg\",\"totalTimes\":0,\"companyName\":\"Company A\",\"id\":\"11\",\"userName\":\"Contact F\"},"
                + "{\"imgColur\":\"#F87C7F\",\"totalTimes\":0,\"id\":\"e1782ddea7d74f03ba0be74a48a188c6\",\"userName\":\"Company I\"},"
                + "{\"imgColur\":\"#568AAD\",\"img\":\"user/img/13800000003/3bcd2949-8086-4f62-8adf-85f6b5c2f393.jpg\",\"totalTimes\":0,\"companyName\":\"Company A\",\"id\":\"b1c796bb54984df48a5c8911e85fe7a0\",\"userName\":\"Contact G\"},"
                + "{\"imgColur\":\"#17C295\",\"totalTimes\":0,\"companyName\":\"Company G\",\"id\":\"f16507278fcd4f09b355de93ac319e44\",\"userName\":\"安卓\"},"
                + "{\"imgColur\":\"#B38979\",\"totalTimes\":0,\"companyName\":\"Company H\",\"id\":\"8f340d13138f4a338bacdf6f4b436afe\",\"userName\":\"平安大楼\"},"
                + "{\"imgColur\":\"#F87C7F\",\"totalTimes\":0,\"companyName\":\"Company E\",\"id\":\"fc702f5dac704a2cab02ed8cb1095d03\",\"userName\":\"Contact H\"},"
                + "{\"imgColur\":\"#B38979\",\"totalTimes\":0,\"id\":\"84d9e62eec38410b94d33d41d090dc6c\",\"userName\":\"Company G\"},"
                + "{\"imgColur\":\"#B38979\",\"img\":\"user/img/13800000004/5ea800cc-b3f4-4e15-b22f-6b4e8701c778.jpg\",\"totalTimes\":0,\"companyName\":\"Company D\",\"id\":\"7b92cbc20c72423c9fd015406ae55209\",\"userName\":\"test1\"},"
                + "{\"imgColur\":\"#568AAD\",\"totalTimes\":0,\"companyName\":\"测试001\",\"id\":\"7ac848af23a746ed838ea4ed4d5f0960\",\"userName\":\"Contact I\"},"
                + "{\"imgColur\":\"#4DA9EB\",\"totalTimes\":0,\"companyName\":\"Company A\",\"id\":\"ba86cce7c81a46aab09d7a6116c7fc8e\",\"userName\":\"Contact J\"},"
                + "{\"imgColur\":\"#568AAD\",\"img\":\"user/img/13800000005/f7020c38-ac1c-409b-9ddb-8938231d2aa1.jpg\",\"totalTimes\":0,\"companyName\":\"Company D\",\"id\":\"2\",\"userName\":\"Contact K\"},"
                + "{\"imgColur\":\"#F87C7F\",\"totalTimes\":0,\"companyName\":\"Company A\",\"id\":\"be54362b80e14b99997ed34a7aefd61e\",\"userName\":\"Contact L\"},"
                + "{\"imgColur\":\"#B38979\",\"totalTimes\":0,\"id\":\"6bbb3c8951c4477db8c0a8fdcb2ed9a2\",\"userName\":\"两制检查\"},"
                + "{\"imgColur\":\"#F7B55E\",\"totalTimes\":0,\"id\":\"89434352e07d457c90783b81960c68b3\",\"userName\":\"Contact M\"}"
                + "]", listBean);

    }

    /**
     * Null or empty input shows the no-data layout. Otherwise the method swaps the no-data layout
     * for the content, builds the rows, starts pinyin indexing and attaches a new main adapter.
     */
    public void setContractData (List <FollowListBean> data){
        if (data == null || data.size() == 0) {
            //加载失败显示无数据图片

            initNoData();
        } else {
            if (mLayout != null && mLayout.getVisibility() != View.VISIBLE) {
                mLayout.setVisibility(View.VISIBLE);
            }
            if (rlNoData != null && rlNoData.getVisibility() == View.VISIBLE) {
                rlNoData.setVisibility(View.GONE);
            }
            // Removes only the first entry whose admin id matches the current user, then stops.
            // Appending "" turns a null id into the text "null", so a null id never matches a real
            // user id. The removal changes the caller's list.
            for (int x = 0; x < data.size(); x++) {
                String admin_id = data.get(x).getAdmin_id() + "";
                if (StringUtils.equals(admin_id, mUserId)) {
                    data.remove(x);

                    break;
                }
            }
            // The copies hold only name, image and admin id, so fields such as totalTimes are not
            // on the sorted rows.
            mSourceDateList = filledData(data);

            //姓名常用数据
            mOftenDataList = getOftenData(data);
            Collections.sort(mSourceDateList, mPinyinComparator);
            // Sorting before the prepend keeps the frequent entries at index 0 onward, which is
            // where the side bar's "常" entry jumps.
            mSourceDateList.addAll(0, mOftenDataList);

            // The pinyin list is built from the full row list, frequent entries included, and is
            // delivered back through mHandler rather than returned here.
            CNPinyinFactory.createCNPinyinList(mSourceDateList,MSG_INITS_RESULTS,mHandler);

            mContactsSortadapter = new ContactsSortAdapter(mContext, mSourceDateList, mPersonDatas);

            mListView.setAdapter(mContactsSortadapter);
            // Turns off the check boxes and the header on the main adapter, so each tap on the
            // list is a plain pick.
            mContactsSortadapter.isShowCheck(false);
            mContactsSortadapter.isShowHead(false);

            //头部筛选中的数据(通过最外层的适配器初始化---带有筛选框的适配器)

            initHeadList();

        }
    }

    /**
     * Keeps entries with totalTimes greater than zero in their input order and stamps each with
     * "*" as sort letter and marker. With seven such entries, only the first five come back, as a
     * subList view over the local list.
     */
    private List <FollowListBean> getOftenData (List <FollowListBean> data){
        List <FollowListBean> list = new ArrayList <>();
        for (int x = 0; x < data.size(); x++) {
            if (data.get(x).getTotalTimes() > 0) {
                list.add(data.get(x));
            }
        }
        for (int y = 0; y < list.size(); y++) {
            list.get(y).setSortLetters("*");
            list.get(y).setDifferent("*");
        }
        if (list.size() > 5) {
            return list.subList(0, 5);
        } else {
            return list;
        }
    }

    /**
     * Shows the no-data layout and hides the content; it does nothing if the layout was never
     * found.
     */
    private void initNoData () {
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
     * Wires the side bar, both lists, the search box, the keyboard listener and the header strip.
     * mContactsSortadapter must exist before a header tap or a search result arrives, because
     * those callbacks call it without a null check.
     */
    public void setListener () {
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged (String s){
                if (mContactsSortadapter != null && mListView != null) {
                    // "常" is the frequent section, which always starts at row 0, so it has no
                    // section lookup.
                    if (StringUtils.equals(s, "常")) {
                        mListView.setSelection(0);
                        return;
                    }
                    // Looks up the first row whose section matches the touched letter; -1 means no
                    // contact starts with it, and the list then stays where it is.
                    int position = mContactsSortadapter.getPositionForSection(s.charAt(0));

                    if (position != -1) {
                        mListView.setSelection(position);
                    }
                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick (AdapterView <?> parent, View view,int position, long id){
                FollowListBean item = (FollowListBean) parent.getAdapter().getItem(position);
                // Only the user name travels in the event; after posting, the screen closes and
                // returns to the receiver.
                EventBus.getDefault().post(new TeacherEvent(item.getUser_name()));

                finish();
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged (CharSequence s,int start, int count, int after){

            }

            @Override
            public void onTextChanged (CharSequence s,int start, int before, int count){

            }

            @Override
            public void afterTextChanged (Editable s){
                // A non-empty query saves the text, shows the results panel and starts an
                // asynchronous search. Clearing the box hides the panel without cancelling a
                // search that is still pending.
                if (s.length() > 0) {
                    edittext = s.toString();
                    mLlSearchResults.setVisibility(View.VISIBLE);
                    CNPinyinIndexFactory.indexList(mCnPinyinArrayList, s.toString(), MSG_SEARCH_RESULTS, mHandler);
                } else {
                    mLlSearchResults.setVisibility(View.GONE);
                }
            }
        });
        SoftKeyBoardListener.setListener(mContext, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow (int height){
            }

            @Override
            public void keyBoardHide (int height){
                // Dropping focus when the keyboard hides stops the search box from keeping focus
                // with no keyboard on screen.
                mEtSearch.clearFocus();
            }
        });
        mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick (AdapterView <?> parent, View view,int position, long id){

                // Search rows are CNPinyinIndex wrappers; the contact itself sits in
                // cnPinyin.data, which is the same row object that was passed to the pinyin
                // factory.
                CNPinyinIndex item = (CNPinyinIndex) parent.getAdapter().getItem(position);
                FollowListBean bean = (FollowListBean) item.cnPinyin.data;

                EventBus.getDefault().post(new TeacherEvent(bean.getUser_name()));

                finish();
            }
        });
        mSearchHeaderAdapter.setOnItemClickListener(new SearchHeaderAdapter.OnClickLisenerI() {
            @Override
            public void setOnClickListener (View item,int position){
                // Tapping a header item removes it, pushes the remaining selection into the main
                // adapter and syncs the header again. The search list is refreshed only while both
                // the results panel and the list are visible.
                mSearchHeaderList.remove(position);
                mContactsSortadapter.updateListView(mSearchHeaderList);
                initHeadList();
                if (mLlSearchResults != null && mLlSearchResults.getVisibility() == View.VISIBLE) {
                    if (mSearchListView != null && mSearchListView.getVisibility() == View.VISIBLE) {
                        mSearchContractsAdapter.updateListView2(mSearchHeaderList);
                    }
                }

            }
        });
    }

    /*
     * 同步头部选中列表；搜索图标和头部列表始终保持隐藏
     * */
    private void initHeadList () {
        // The main adapter's selection is the source of truth; the header list is rebuilt from it
        // on each call.
        List <FollowListBean> selectedList = mContactsSortadapter.getSelectedList();

        if (selectedList.size() > 0) {
            mIvSearchIcon.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            mSearchHeaderList.clear();
            mSearchHeaderList.addAll(selectedList);
            mSearchHeaderAdapter.notifyDataSetChanged();
            int itemCount = mSearchHeaderAdapter.getItemCount();
            ViewGroup.LayoutParams para2 = mRecyclerView.getLayoutParams();
            // Six or more items cap the strip at three quarters of the screen width. On a 1080 px
            // wide screen that is 1080 * 3 / 4 = 810 px; fewer items wrap their content.
            if (itemCount >= 6) {
                para2.width = width * 3 / 4;
            } else {
                para2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            mRecyclerView.setLayoutParams(para2);
            // Scrolling to itemCount - 1 keeps the most recently added selection in view.
            mRecyclerView.scrollToPosition(itemCount - 1);
        } else {
            mIvSearchIcon.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 为ListView填充数据
     */
    private List <FollowListBean> filledData (List <FollowListBean> date){
        // Builds new row objects instead of changing the input, so sorting and sort letters never
        // touch the beans from the intent.
        List <FollowListBean> mSortList = new ArrayList <>();

        for (int i = 0; i < date.size(); i++) {
            FollowListBean sortModel = new FollowListBean();
            FollowListBean followListBean = date.get(i);
            sortModel.setUser_name(followListBean.getUser_name());
            sortModel.setImg(followListBean.getImg());
            sortModel.setAdmin_id(followListBean.getAdmin_id());
            // Each copy is marked "#", unlike the "*" that getOftenData puts on frequent entries.
            sortModel.setDifferent("#");//默认是其他的
            //汉字转换成拼音
            String pinyin = mCharacterParser.getSelling(date.get(i).getUser_name());
            // Takes the first pinyin character in upper case, so the pinyin must be non-empty or
            // substring(0, 1) throws. A pinyin beginning with "z" gives "Z"; one beginning with a
            // digit fails the letter test and is filed under "#".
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
     * 解析json
     */
     public String getJson(String fileName) {
        // Reads the named asset as UTF-8 line by line and joins the lines without separators. On
        // an IOException the stack trace is printed and whatever was read so far is returned,
        // which can be an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        //获得assets资源管理器
        AssetManager assetManager = getAssets();
        //使用IO流读取json文件内容
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(assetManager.open(fileName), "utf-8"));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
    private void getData () {
         // The "bean" extra is cast to a contact list unchecked; when it is missing, null reaches
         // setContractData and the no-data layout is shown.
         data = (List<FollowListBean>) getIntent().getSerializableExtra("bean");
         setContractData(data);
    }


    @OnClick({R.id.ll_back, R.id.tv_more})
    public void onViewClicked(View view) {
        // Only the back view has an action; a tap on tv_more falls to default and does nothing.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Created with the no-argument constructor while the activity is being built, so it is bound
     * to that thread's looper. Factory results are therefore handled on the thread that owns the
     * views.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INITS_RESULTS:
                    // Saves the pinyin list that afterTextChanged needs for searching; until this
                    // message arrives the field stays null.
                    mCnPinyinArrayList = (ArrayList <CNPinyin <FollowListBean>>) msg.obj;
                    break;
                case MSG_SEARCH_RESULTS:
                    ArrayList <CNPinyinIndex <FollowListBean>> resultList = (ArrayList <CNPinyinIndex <FollowListBean>>) msg.obj;
                    // A non-empty result shows the search list and hides the no-match text. The
                    // current selection is passed along so the search rows can reflect it.
                    if (resultList != null && resultList.size() != 0) {
                        if (mSearchListView != null && mSearchListView.getVisibility() == View.GONE) {
                            mSearchListView.setVisibility(View.VISIBLE);
                        }
                        if (mTvNoData != null && mTvNoData.getVisibility() == View.VISIBLE) {
                            mTvNoData.setVisibility(View.GONE);
                        }
                        List <FollowListBean> selectedList = mContactsSortadapter.getSelectedList();
                        mSearchContractsAdapter.updateListView(resultList, selectedList);
                    } else {
                        if (mSearchListView != null && mSearchListView.getVisibility() == View.VISIBLE) {
                            mSearchListView.setVisibility(View.GONE);
                        }
                        if (mTvNoData != null && mTvNoData.getVisibility() == View.GONE) {
                            mTvNoData.setVisibility(View.VISIBLE);
                        }
                        //没有数据的情况
                        mTvNoData.setText(Html.fromHtml("没有找到“<font color='#14C7AE' size='20'>" + edittext + "</font>”相关的结果"));
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
