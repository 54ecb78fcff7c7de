/*
 * Builds the home screen: a paged grid of industry shortcuts, a notice marquee, three
 * information-center shortcuts, a featured fair, an ad banner and a list that can be swapped for a
 * new batch. initView finds the views and wires their listeners. onLazyLoad and onRefresh both
 * call loadHomeData and loadChangeData, whose task listeners fill the views when the background
 * requests finish. loadHomeData feeds the marquee, icons, fair card and banner from one response.
 * loadChangeData steps changeType through experts, achievements and colleges and renders the
 * matching list, with changeType and emptyBatches holding the rotation state and picUrls and
 * linkUrls kept index-aligned for the banner.
 */
package com.fentavik.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ky.keyiimageview.CircleImageView;
import com.ky.syntask.image.ImageLoaderManager;
import com.ky.syntask.request.ApiConfig;
import com.ky.syntask.request.RequestTask;
import com.ky.syntask.exception.KyException;
import com.ky.syntask.protocol.data.BaseResponse;
import com.ky.syntask.utils.NetworkUtil;
import com.ky.syntask.utils.TaskUtil;
import com.fentavik.R;
import com.fentavik.activity.AskExpertDetailActivity;
import com.fentavik.activity.CollegeDetailActivity;
import com.fentavik.activity.ExpertDetailActivity;
import com.fentavik.activity.InformationCenterActivity;
import com.fentavik.activity.NoticeActivity;
import com.fentavik.activity.ResultsAndDemandsDetailActivity;
import com.fentavik.activity.city.FairDetailActivity;
import com.fentavik.activity.hall.AllActionActivity;
import com.fentavik.adapter.IndustryPagerAdapter;
import com.fentavik.constants.IndustryConstants;
import com.fentavik.protocol.data.ChangeAchievementResponse;
import com.fentavik.protocol.data.ChangeCollegeResponse;
import com.fentavik.protocol.data.ChangeExpertResponse;
import com.fentavik.protocol.data.GXHomeResponse;
import com.fentavik.protocol.data.mode.AchievementInfo;
import com.fentavik.protocol.data.mode.AdsInfo;
import com.fentavik.protocol.data.mode.CollegeInfo;
import com.fentavik.protocol.data.mode.FairAbsInfo;
import com.fentavik.protocol.data.mode.GXHomeIcon;
import com.fentavik.protocol.data.mode.GXHomeInfo;
import com.fentavik.protocol.data.mode.NoticeInfo;
import com.fentavik.protocol.data.mode.ResExpertInfo;
import com.fentavik.utils.AdUtils;
import com.fentavik.utils.DensityUtils;
import com.fentavik.utils.FastClickUtils;
import com.fentavik.view.SmoothMarqueeView;
import com.dorratia.swipetorefreshlayoutgoogle.SwipeRefreshTestLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Home tab. It loads the home data and a rotating "change" list of experts, achievements or
 * colleges. It also acts as its own pull-to-refresh listener, click listener and banner delegate
 * and adapter: onBannerItemClick handles item taps and fillBannerItem loads each item's picture.
 */
public class HomeFragment extends LazyBaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        BGABanner.Delegate<ImageView, String>, BGABanner.Adapter<ImageView, String> {

    private ViewPager industryPager;
    private LinearLayout pageIndexLayout;
    private SmoothMarqueeView noticeMarquee;
    private LinearLayout changeListLayout;
    private TextView changeText;
    private ImageView actionImage;
    private TextView actionTitle;
    private TextView actionSponsor;
    private TextView actionTime;
    private BGABanner qaBanner;
    private SwipeRefreshTestLayout refreshLayout;
    private ImageView policyIcon;
    private ImageView informationIcon;
    private ImageView serviceIcon;

    /**
     * Null until initPageIndicators runs with a positive count; it then holds one dot per industry
     * page, and a dot's index matches the pager position.
     */
    private ImageView[] pageIndicators = null;
    /**
     * Indexed in step with IndustryConstants.industryNames: initView reads industryIcons[j] for
     * every name index j, so this array needs at least as many entries as there are names.
     */
    private int[] industryIcons = {R.drawable.icon_industry_1, R.drawable.icon_industry_2,
            R.drawable.icon_industry_3,
            R.drawable.icon_industry_4, R.drawable.icon_industry_5, R.drawable.icon_industry_6,
            R.drawable.icon_industry_7, R.drawable.icon_industry_8, R.drawable.icon_industry_9,
            R.drawable.icon_industry_10, R.drawable.icon_industry_11, R.drawable.icon_industry_12,
            R.drawable.icon_industry_13, R.drawable.icon_industry_14, R.drawable.icon_industry_15,
            R.drawable.icon_industry_16, R.drawable.icon_industry_17, R.drawable.icon_industry_18,
            R.drawable.icon_industry_19, R.drawable.icon_industry_20, R.drawable.icon_industry_21,
            R.drawable.icon_industry_22, R.drawable.icon_industry_23};

    /**
     * The change list last requested: 0 before the first load, then cycling 1 for experts, 2 for
     * achievements and 3 for colleges through advanceChangeType.
     */
    private int changeType = 0;

    /** Empty change batches in a row, counted by onEmptyBatch; a batch with rows resets it. */
    private int emptyBatches = 0;

    /**
     * Holds a copy of the last ad list passed to showBanner.
     */
    private ArrayList<AdsInfo> adList = new ArrayList<AdsInfo>();
    /**
     * The picture and the link of ad i both sit at index i, so a banner position can index
     * linkUrls directly.
     */
    private List<String> picUrls = new ArrayList<String>();
    private List<String> linkUrls = new ArrayList<String>();

    public HomeFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.home_fragment_layout, null, false);
    }

    @Override
    protected void initView() {
        industryPager = (ViewPager) rootView.findViewById(R.id.vp_industry_type);
        pageIndexLayout = (LinearLayout) rootView.findViewById(R.id.ll_page_index);
        ViewGroup.LayoutParams params = industryPager.getLayoutParams();

        // Each grid row is one fifth of the screen width for the icon plus 20dp for its label, and
        // the pager is two rows tall. Example: on a 1080px-wide screen where dp2px(20) gives 60, a
        // row is 216 + 60 = 276px and the pager is 552px.
        int textViewHeight = DensityUtils.dp2px(20.0f);
        int itemHeight = DensityUtils.getScreenWidth(getActivity()) / 5 + textViewHeight;
        params.height = itemHeight * 2;
        industryPager.setLayoutParams(params);

        ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
        // Ten industries per page, rounded up: 23 names give 2 full pages plus a third page for
        // the remainder, so pageCount is 3.
        int pageCount = IndustryConstants.industryNames.length / 10;
        if (IndustryConstants.industryNames.length % 10 > 0) {
            pageCount++;
        }

        for (int i = 0; i < pageCount; i++) {
            IndustryFragment fragment = null;
            // The last page takes whatever is left after the full pages, from index 10*i to the
            // end; with 23 names and i = 2 that is 3 entries.
            if (i >= pageCount - 1) {
                String[] itemNames =
                        new String[IndustryConstants.industryNames.length - 10 * i];
                int[] itemIcons =
                        new int[IndustryConstants.industryNames.length - 10 * i];

                int k = 0;
                for (int j = i * 10; j < IndustryConstants.industryNames.length; j++, k++) {
                    itemNames[k] = IndustryConstants.industryNames[j];
                    itemIcons[k] = industryIcons[j];
                }
                fragment = IndustryFragment.newInstance(itemNames, itemIcons);
            } else {
                // Every page before the last gets exactly ten consecutive names and icons.
                String[] itemNames = new String[10];
                int[] itemIcons = new int[10];

                for (int j = i * 10, k = 0; j < 10 * i + 10; j++, k++) {
                    itemNames[k] = IndustryConstants.industryNames[j];
                    itemIcons[k] = industryIcons[j];
                }
                fragment = IndustryFragment.newInstance(itemNames, itemIcons);
            }
            fragmentList.add(fragment);
        }

        IndustryPagerAdapter pagerAdapter =
                new IndustryPagerAdapter(getFragmentManager(), fragmentList);
        industryPager.setAdapter(pagerAdapter);
        // The indicators are built after the adapter is set, and the first dot starts selected to
        // match page 0.
        initPageIndicators(pageCount);
        industryPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted dot on the page the user swiped to.
                selectPageIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        noticeMarquee = (SmoothMarqueeView) rootView.findViewById(R.id.marquee_notification);
        changeListLayout = (LinearLayout) rootView.findViewById(R.id.ll_change_list);
        changeText = (TextView) rootView.findViewById(R.id.tv_change);
        changeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap that comes too soon after the previous one is ignored. Otherwise the
                // button is disabled until the request's listener makes it clickable again, so
                // further taps are ignored while the request is pending.
                if (FastClickUtils.isFastClick()) {
                    return;
                }
                changeText.setClickable(false);
                loadChangeData();
            }
        });

        actionImage = (ImageView) rootView.findViewById(R.id.iv_action_img);
        actionTitle = (TextView) rootView.findViewById(R.id.tv_action_title);
        actionSponsor = (TextView) rootView.findViewById(R.id.tv_action_sponsor);
        actionTime = (TextView) rootView.findViewById(R.id.tv_action_time);

        rootView.findViewById(R.id.ll_action_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the full list of actions.
                Intent intent = new Intent(getContext(), AllActionActivity.class);
                startActivity(intent);
            }
        });

        rootView.findViewById(R.id.ll_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is set by showFairAction. Until home data has arrived it is null, and a
                // tap on the card does nothing.
                FairAbsInfo fairInfo = (FairAbsInfo) view.getTag();
                if (null != fairInfo) {
                    Intent intent = new Intent(getContext(), FairDetailActivity.class);
                    // The fair id is sent as a string built from eId.
                    intent.putExtra("com.fentavik.fairId", "" + fairInfo.eId);
                    intent.putExtra("com.fentavik.title", fairInfo.eName);
                    startActivity(intent);
                }
            }
        });

        policyIcon = (ImageView) rootView.findViewById(R.id.iv_policy_icon);
        informationIcon = (ImageView) rootView.findViewById(R.id.iv_information_icon);
        serviceIcon = (ImageView) rootView.findViewById(R.id.iv_service_icon);

        refreshLayout = (SwipeRefreshTestLayout) rootView.findViewById(R.id.sr_refresh_view);
        refreshLayout.setColorSchemeResources(R.color.theme_color);
        // A pull gesture calls onRefresh below.
        refreshLayout.setOnRefreshListener(this);

        noticeMarquee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), NoticeActivity.class);
                startActivity(intent);
            }
        });

        // All three shortcuts share this fragment's onClick, which maps each view id to an
        // information-center type.
        rootView.findViewById(R.id.ll_policy_icon).setOnClickListener(this);
        rootView.findViewById(R.id.ll_information_icon).setOnClickListener(this);
        rootView.findViewById(R.id.ll_service_icon).setOnClickListener(this);

        qaBanner = (BGABanner) rootView.findViewById(R.id.banner_qa_accordion);
        // Banner taps go to onBannerItemClick. The adapter that loads pictures is attached later,
        // in showBanner.
        qaBanner.setDelegate(this);

    }

    @Override
    protected void onLazyLoad() {
        // The first visible load fetches both parts. Because changeType starts at 0, the first
        // change list requested is experts.
        loadHomeData();
        loadChangeData();
    }

    @Override
    public void onClick(View v) {
        // Policy maps to type 1, information to 2 and service to 0. Any other view id returns
        // without opening anything.
        int type = -1;

        switch (v.getId()) {
            case R.id.ll_policy_icon:
                type = 1;
                break;
            case R.id.ll_information_icon:
                type = 2;
                break;
            case R.id.ll_service_icon:
                type = 0;
                break;
            default:
                return;
        }

        openInformationCenter(type);
    }

    private void startNoticeMarquee(ArrayList<NoticeInfo> noticeList) {
        // A null list leaves the marquee unchanged. Otherwise only each notice's title is shown,
        // in list order.
        if (noticeList == null) {
            return;
        }
        ArrayList<String> listNotice = new ArrayList<String>();
        int count = noticeList.size();
        for (int i = 0; i < count; i++) {
            listNotice.add(noticeList.get(i).title);
        }
        noticeMarquee.startMarquee(listNotice);

    }

    private void openInformationCenter(int type) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), InformationCenterActivity.class);
        // The type chosen in onClick travels under this extra key.
        intent.putExtra("com.fentavik.int", type);
        startActivity(intent);
    }

    private void selectPageIndicator(int index) {
        // Sets the dot at index to blue and every other dot to gray.
        for (int i = 0; i < pageIndicators.length; i++) {
            if (i == index) {
                pageIndicators[i].setImageResource(R.drawable.blue_point);
            } else {
                pageIndicators[i].setImageResource(R.drawable.gray_point);
            }
        }
    }

    private void initPageIndicators(int count) {
        // With no pages, no dots are created and pageIndicators stays null.
        if (count <= 0) {
            return;
        }
        pageIndicators = new ImageView[count];

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (int i = 0; i < count; i++) {
            View v = inflater.inflate(R.layout.single_imageview, null, false);
            ImageView imageView =
                    (ImageView) v.findViewById(R.id.single_imageview);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            // Each dot is 8dp square and is placed in a 20dp square slot in pageIndexLayout.
            params.width = DensityUtils.dp2px(8.0f);
            params.height = params.width;
            pageIndicators[i] = imageView;

            if (i == 0) {
                imageView.setImageResource(R.drawable.blue_point);

            } else {
                imageView.setImageResource(R.drawable.gray_point);
            }
            pageIndexLayout.addView(v, new ViewGroup.LayoutParams(
                    DensityUtils.dp2px(20.0f), DensityUtils.dp2px(20.0f)));
        }
    }

    private void advanceChangeType() {
        // Cycles 1, 2, 3 and back to 1. From 3 it resets to 0 and then increments; from the
        // initial 0 it goes straight to 1.
        if (changeType > 2) {
            changeType = 0;
        }

        changeType++;
    }

    private void loadChangeData() {
        advanceChangeType();
        final int type = changeType;
        // The request sends no parameters. Only the URL and the response class depend on the type.
        HashMap<String, String> aRequestMap = new HashMap<String, String>();
        final RequestTask task = new RequestTask();
        switch (changeType) {
            case 1:
                task.setUrl(ApiConfig.getInstance().changeExpertUrl);
                task.setResponseClass(ChangeExpertResponse.class);
                break;
            case 2:
                task.setUrl(ApiConfig.getInstance().changeAchievementUrl);
                task.setResponseClass(ChangeAchievementResponse.class);
                break;
            case 3:
                task.setUrl(ApiConfig.getInstance().changeCollegeUrl);
                task.setResponseClass(ChangeCollegeResponse.class);
                break;
            default:
                break;
        }
        task.setParams(aRequestMap);

        TaskUtil.TaskThread aTaskThread = TaskUtil.createTaskThread(task, new TaskUtil.TaskListener() {

            @Override
            public void onComplete(int aTaskId, KyException aException, Bundle aData) {
                // A task id of 1 is handled as success, and the typed response is passed on. Any
                // other id goes to handleTaskError.
                hideLoading();
                if (aTaskId == 1) {
                    // Rendered as the type the request was built for, even if changeType has
                    // moved on since.
                    renderChangeResponse(type, task.getResponse());
                } else {
                    handleTaskError(aTaskId, aException);
                }

                // Runs after success and failure alike, undoing the disable done by the change
                // button's tap handler.
                changeText.setClickable(true);
            }
        });
        startThread(aTaskThread);
        addTaskThread(aTaskThread);
    }

    private void loadHomeData() {
        HashMap<String, String> aRequestMap = new HashMap<String, String>();
        final RequestTask task = new RequestTask();
        task.setUrl(ApiConfig.getInstance().homeUrl);
        task.setResponseClass(GXHomeResponse.class);
        task.setParams(aRequestMap);

        TaskUtil.TaskThread aTaskThread = TaskUtil.createTaskThread(task, new TaskUtil.TaskListener() {

            @Override
            public void onComplete(int aTaskId, KyException aException, Bundle aData) {
                // The refresh spinner stops whatever the outcome, including when the response
                // carries no data.
                refreshLayout.setRefreshing(false);
                if (aTaskId == 1) {
                    GXHomeResponse response = (GXHomeResponse) task.getResponse();
                    // A missing response or missing data leaves every home section as it was.
                    if (response == null || response.data == null) {
                        return;
                    }
                    GXHomeInfo homeInfo = response.data;

                    // Each section method checks its own input for null or empty, so one missing
                    // part does not block the others.
                    startNoticeMarquee(homeInfo.noticeList);
                    showHomeIcons(homeInfo.pics);
                    showFairAction(homeInfo.actionList);
                    showBanner(homeInfo.adPics);
                } else {
                    handleTaskError(aTaskId, aException);
                }
            }
        });
        startThread(aTaskThread);
    }

    /**
     * 显示首页图标信息
     *
     * @param homeIcon
     */
    private void showHomeIcons(GXHomeIcon homeIcon) {
        // A null icon set leaves all three images unchanged. Note that the news picture goes to
        // the information shortcut.
        if (homeIcon == null) {
            return;
        }

        ImageLoaderManager.getInstance().displayImage(homeIcon.news, informationIcon);
        ImageLoaderManager.getInstance().displayImage(homeIcon.policy, policyIcon);
        ImageLoaderManager.getInstance().displayImage(homeIcon.service, serviceIcon);
    }

    private void showFairAction(ArrayList<FairAbsInfo> eventList) {
        // Only the first fair is shown. A null or empty list, or a null first entry, leaves the
        // card as it was.
        if (eventList == null || eventList.size() <= 0) {
            return;
        }
        FairAbsInfo fairInfo = eventList.get(0);
        if (null == fairInfo) {
            return;
        }

        ImageLoaderManager.getInstance().displayImage(fairInfo.eLogo, actionImage);
        actionSponsor.setText(fairInfo.sponsor);
        actionTime.setText(fairInfo.eTime);
        actionTitle.setText(fairInfo.eName);
        // Stored as the card's tag so its click listener can open this fair.
        rootView.findViewById(R.id.ll_action).setTag(fairInfo);
    }

    /**
     * 渲染换一批的列表内容
     *
     * @param response
     */
    private void renderChangeResponse(int type, BaseResponse response) {
        // Each cast follows the type captured when the request was built, which matches the
        // response class loadChangeData set for that type.
        switch (type) {
            case 1:
                showExperts((ChangeExpertResponse) response);
                break;
            case 2:
                showAchievements((ChangeAchievementResponse) response);
                break;
            case 3:
                showColleges((ChangeCollegeResponse) response);
                break;
            default:
                break;
        }
    }

    /** An empty batch moves on to the next type; the third empty batch in a row ends the round. */
    private void onEmptyBatch() {
        // Trace: the first empty batch makes emptyBatches 1 and the second makes it 2, and each
        // one requests the next type. The third makes it 3 and stops. Only a batch with rows
        // resets the counter, so after a stop the next empty batch counts 4 and starts chaining
        // again.
        if (++emptyBatches % 3 != 0) {
            loadChangeData();
        }
    }

    private void showColleges(ChangeCollegeResponse response) {
        // An empty batch does not clear the list. It rotates to the next change type and requests
        // again, so the current rows stay until a non-empty batch arrives; the third empty batch
        // in a row ends the round.
        if (response == null || response.data == null || response.data.size() == 0) {
            onEmptyBatch();
            return;
        }

        final ArrayList<CollegeInfo> colleges = response.data;
        int count = colleges.size();
        if (count > 0) {
            // A batch with rows resets the empty count and replaces the old rows before the new
            // ones are added.
            emptyBatches = 0;
            changeListLayout.removeAllViews();
        }

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (int index = 0; index < count; index++) {
            final CollegeInfo info = colleges.get(index);
            View v = inflater.inflate(R.layout.res_college_item_layout, null, false);
            View contentLayout = v.findViewById(R.id.touch_helper_item);
            CircleImageView iconView = (CircleImageView) v.findViewById(R.id.iv_college_icon);
            TextView nameView = (TextView) v.findViewById(R.id.tv_college_name);
            TextView subjectView = (TextView) v.findViewById(R.id.tv_research_field);
            TextView provinceText = (TextView) v.findViewById(R.id.tv_province);
            TextView cityText = (TextView) v.findViewById(R.id.tv_city);
            TextView tecNumView = (TextView) v.findViewById(R.id.tv_achievement_num);
            TextView expertNumView = (TextView) v.findViewById(R.id.tv_expert_num);
            TextView labNumView = (TextView) v.findViewById(R.id.tv_test_num);
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each row opens the detail for its own college, captured as info when the row
                    // is built.
                    openCollegeDetail(info);
                }
            });
            ImageLoaderManager.getInstance().displayPhoto(info.facePhoto, iconView);
            nameView.setText(info.collegeName);
            subjectView.setText(info.subject);
            tecNumView.setText(info.tecNum);
            // Appending an empty string passes text to setText rather than a number.
            expertNumView.setText(info.expertNum + "");
            labNumView.setText(info.labNum + "");
            provinceText.setText(info.province);
            cityText.setText(info.city);
            changeListLayout.addView(v);
        }
    }

    private void showAchievements(ChangeAchievementResponse response) {
        if (response == null || response.data == null || response.data.size() == 0) {
            onEmptyBatch();
            return;
        }

        final ArrayList<AchievementInfo> achievements = response.data;
        int count = achievements.size();
        if (count > 0) {
            // Same rule as for colleges: rows arrived, so the counter resets and the list is
            // replaced.
            emptyBatches = 0;
            changeListLayout.removeAllViews();
        }

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (int index = 0; index < count; index++) {
            final AchievementInfo achievementInfo = achievements.get(index);
            View v = inflater.inflate(R.layout.res_achievement_item_layout, null, false);
            View contentLayout = v.findViewById(R.id.touch_helper_item);
            TextView titleView = (TextView) v.findViewById(R.id.tv_achievements_title);
            TextView typeView = (TextView) v.findViewById(R.id.tv_achievements_type);
            TextView maturityView = (TextView) v.findViewById(R.id.tv_achievements_maturity);
            TextView provinceText = (TextView) v.findViewById(R.id.tv_province);
            TextView cityText = (TextView) v.findViewById(R.id.tv_city);
            contentLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Each row keeps its own item for the detail screen.
                    openAchievementDetail(achievementInfo);
                }
            });
            cityText.setText(achievementInfo.city);
            provinceText.setText(achievementInfo.province);
            titleView.setText(achievementInfo.title);
            maturityView.setText(achievementInfo.maturityDesc);
            typeView.setText(achievementInfo.patentTypeDesc);
            changeListLayout.addView(v);
        }
    }

    private void openAchievementDetail(AchievementInfo achievementInfo) {
        Intent intent = new Intent(getContext(), ResultsAndDemandsDetailActivity.class);
        // The id is sent as a string, type 0 marks an achievement, and the whole item goes as
        // content.
        intent.putExtra("id", "" + achievementInfo.id);
        intent.putExtra("type", 0);
        intent.putExtra("com.fentavik.content", achievementInfo);
        startActivity(intent);
    }

    private void openCollegeDetail(CollegeInfo info) {
        Intent intent = new Intent(getActivity(), CollegeDetailActivity.class);
        // The college's user id is passed on as the id extra.
        intent.putExtra("id", info.collegeUserId);
        intent.putExtra("com.fentavik.content", info);
        getActivity().startActivity(intent);
    }

    private void showExperts(ChangeExpertResponse response) {
        if (response == null || response.data == null || response.data.size() == 0) {
            onEmptyBatch();
            return;
        }

        final ArrayList<ResExpertInfo> experts = response.data;
        int count = experts.size();
        if (count > 0) {
            // Rows arrived, so the empty count resets and the old rows are cleared.
            emptyBatches = 0;
            changeListLayout.removeAllViews();
        }
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (int index = 0; index < count; index++) {
            final ResExpertInfo info = experts.get(index);
            View v = inflater.inflate(R.layout.experts_list_item, null, false);
            View contentLayout = v.findViewById(R.id.touch_helper_item);
            CircleImageView iconView = (CircleImageView) v.findViewById(R.id.cv_experts_list_photo);
            TextView nameView = (TextView) v.findViewById(R.id.tv_experts_list_name);
            TextView subjectView = (TextView) v.findViewById(R.id.tv_experts_list_works);
            TextView locationText = (TextView) v.findViewById(R.id.tv_experts_list_adress);

            ImageLoaderManager.getInstance().displayPhoto(info.facePhoto, iconView);
            nameView.setText(info.showName);
            subjectView.setText(info.subject);
            // The location line is hidden only when province and city are both empty. Otherwise
            // the two are joined with a space.
            if (TextUtils.isEmpty(info.province) && TextUtils.isEmpty(info.city)) {
                locationText.setVisibility(View.GONE);
            } else {
                locationText.setVisibility(View.VISIBLE);
                locationText.setText(info.province + " " + info.city);
            }

            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openExpertDetail(info);
                }
            });
            changeListLayout.addView(v);
        }

    }

    private void openExpertDetail(ResExpertInfo info) {
        Intent intent = new Intent();
        // expertType 1 opens ExpertDetailActivity, and any other value opens
        // AskExpertDetailActivity. The type, the user id and the whole item go along as extras.
        intent.putExtra("type", info.expertType);
        intent.putExtra("id", info.expertUserId);
        intent.putExtra("com.fentavik.content", info);
        intent.setClass(getActivity(), info.expertType == 1 ? ExpertDetailActivity.class :
                AskExpertDetailActivity.class);
        getActivity().startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Reloading the change data also advances changeType, so each pull shows the next kind of
        // list.
        loadHomeData();
        loadChangeData();
    }

    /**
     * 展示BANNER
     */
    private void showBanner(ArrayList<AdsInfo> adPics) {
        if (adPics == null) {
            return;
        }
        // The lists are cleared before the empty check. An empty list therefore leaves no links
        // and no pictures.
        adList.clear();
        adList.addAll(adPics);
        linkUrls.clear();
        picUrls.clear();
        if (adPics == null || adPics.size() == 0) {
            // With no ads, the banner is given the now empty picture list and no tips.
            qaBanner.setData(picUrls, null);
            return;
        }
        // Links and pictures are appended in the same order, so index i refers to the same ad in
        // both lists.
        for (int i = 0; i < adPics.size(); i++) {
            linkUrls.add(adPics.get(i).link);
            picUrls.add(adPics.get(i).pic);
        }

        // Model entries are picture URLs; fillBannerItem loads each one into its item view.
        qaBanner.setAdapter(this);
        if (picUrls.size() != 0) {
            qaBanner.setData(picUrls, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
        // position indexes linkUrls, which showBanner fills in the same order as the pictures.
        String link = linkUrls.get(position);
        // The checks run in order: an empty link, a tap that comes too fast, and then no network,
        // which shows a toast. Only after all three is the link opened through AdUtils.
        if (TextUtils.isEmpty(link)) {
            return;
        }

        if (FastClickUtils.isFastClick()) {
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            com.keyi.middleplugin.utils.ToastUtil.show(getActivity(),
                    getString(R.string.exception_net_error));
            return;
        }

        AdUtils.openAdLink(getActivity(), link);
    }

    @Override
    public void fillBannerItem(BGABanner banner, ImageView view, String model, int position) {
        // img_down_fail is the placeholder while loading and the picture shown on failure.
        RequestOptions options =
                new RequestOptions().placeholder(R.drawable.img_down_fail)
                        .error(R.drawable.img_down_fail).centerCrop();

        // Glide is bound to the fragment's context and loads the picture URL given as the model.
        // centerCrop fills the item view and crops any overflow.
        Glide.with(getContext()).load(model).apply(options).into(view);
    }

}
