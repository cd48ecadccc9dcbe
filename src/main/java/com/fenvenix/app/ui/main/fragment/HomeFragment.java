/*
 * Builds the home tab: a banner carousel, news and recruitment lists, a coach-subject list and
 * shortcut buttons, with visible sections chosen by the user's role. initView inflates the layout
 * once and injects views, then setupViews sets visibility, binds adapters and starts the carousel,
 * news and recruitment requests. Each request gets listener objects built with this fragment, and
 * they receive the results. onCreateView hands out the prebuilt rootView, so initView must run
 * first. clickTabChanged fetches data again, and onPause and onResume stop and start the
 * carousel's auto-scroll.
 */
package com.fenvenix.app.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.lightsky.infiniteindicator.InfiniteIndicatorLayout;
import cn.lightsky.infiniteindicator.indicator.CircleIndicator;
import cn.fenvenix.app.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenvenix.app.constant.ExtraString;
import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.CoachFetchReq;
import com.fenvenix.app.model.QZone;
import com.fenvenix.app.model.Response.CarouselFiguresResp;
import com.fenvenix.app.model.Response.NewsResp;
import com.fenvenix.app.model.Response.RecruitmentResp;
import com.fenvenix.app.model.req.CarouselFigureReq;
import com.fenvenix.app.model.req.FetchReq;
import com.fenvenix.app.model.req.MyStudentFetchReq;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.prefs.UserPrefs;
import com.fenvenix.app.ui.WebViewActivity;
import com.fenvenix.app.ui.base.BaseFragment;
import com.fenvenix.app.ui.home.ActivitysListUI;
import com.fenvenix.app.ui.home.CoachChipsUI;
import com.fenvenix.app.ui.home.MySpaceUI;
import com.fenvenix.app.ui.home.NewsListUI;
import com.fenvenix.app.ui.home.RecruitmentsListUI;
import com.fenvenix.app.ui.main.fragment.home.MyNoticeAddUI;
import com.fenvenix.app.ui.main.fragment.home.MyStudentListUI;
import com.fenvenix.app.ui.main.fragment.home.CoachSubjectAdapter;
import com.fenvenix.app.ui.main.fragment.home.NewsAdapter;
import com.fenvenix.app.ui.main.fragment.home.RecruitmentAdapter;
import com.fenvenix.app.ui.my.MyCoachListUI;
import com.fenvenix.app.util.ListViewUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements cn.lightsky.infiniteindicator.slideview.BaseSliderView.OnSliderClickListener {

    /**
     * Item counts sent with each news or recruitment refresh, so the home tab requests 5 entries
     * per list.
     */
    static final int NEWS_PAGE_SIZE = 5;
    static final int RECRUITMENT_PAGE_SIZE = 5;
    @ViewInject(R.id.ll_home_news)
    private LinearLayout homeNewsLayout;
    @ViewInject(R.id.ll_home_recruitment)
    private LinearLayout homeRecruitmentLayout;
    @ViewInject(R.id.ll_student_chips)
    private LinearLayout studentChipsLayout;
    @ViewInject(R.id.ll_select_coach)
    private LinearLayout selectCoachLayout;
    @ViewInject(R.id.ll_dvm)
    private LinearLayout dvmLayout;
    private View rootView;
    /**
     * Static, so a single value is shared by every HomeFragment instance.
     */
    static QZone qZone;
    private InfiniteIndicatorLayout indicatorLayout;
    /**
     * setupCarousel makes one slide per entry. setupViews starts it empty, so the first carousel
     * build has no slides and hides the container.
     */
    ArrayList<CarouselFiguresResp> carouselFigures;
    private UserPrefs userSession;
    @ViewInject(R.id.ll_indicator)
    private LinearLayout indicatorContainer;

    @ViewInject(R.id.lv_home_news)
    ListView newsListView;
    /**
     * Static, so the value outlives any one fragment instance. refreshNews sends it as the page
     * index together with NEWS_PAGE_SIZE.
     */
    static int newsPage = 0;
    @ViewInject(R.id.ll_home_news_tips)
    private LinearLayout newsTipsLayout;
    @ViewInject(R.id.ll_home_news_refreshing)
    LinearLayout newsRefreshingLayout;
    @ViewInject(R.id.ll_home_news_null)
    LinearLayout newsNullLayout;
    NewsAdapter newsAdapter;

    @ViewInject(R.id.lv_home_recruitments)
    ListView recruitmentListView;
    static int recruitmentPage = 0;
    @ViewInject(R.id.ll_home_recruitments_tips)
    private LinearLayout recruitmentTipsLayout;
    @ViewInject(R.id.ll_home_recruitments_refreshing)
    LinearLayout recruitmentRefreshingLayout;
    @ViewInject(R.id.ll_home_recruitments_null)
    LinearLayout recruitmentNullLayout;
    RecruitmentAdapter recruitmentAdapter;

    @ViewInject(R.id.lv_home_coach)
    private ListView coachListView;
    private CoachSubjectAdapter coachAdapter;

    @Override
    public void initView() {
        inflateView();
        setupViews();
    }

    private void inflateView() {
        // jazzyPager is passed only to supply layout params. With attachToRoot false the view is
        // not added there, and onCreateView returns it later.
        rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_home, (ViewGroup) getActivity().findViewById(R.id.jazzyPager), false);
        // Fills every @ViewInject field from rootView and binds clickMethod to the ids in its
        // @OnClick list.
        ViewUtils.inject(this, rootView);
    }

    @ViewInject(R.id.ll_coach_view)
    private LinearLayout coachLayout;
    @ViewInject(R.id.ll_coach_tell_you)
    LinearLayout coachTellYouLayout;

    /**
     * Picks one of three layouts: coach, student with a coach, or student without one. It then
     * binds the three lists and starts the first loads.
     */
    private void setupViews() {
        // Until this assignment userSession is null, which clickTabChanged uses to detect that the
        // views are not built yet.
        userSession = new UserPrefs(getActivity());
        carouselFigures = new ArrayList<CarouselFiguresResp>();
        if (userSession.isCoach()) {
            coachLayout.setVisibility(View.VISIBLE);
            studentChipsLayout.setVisibility(View.GONE);
            selectCoachLayout.setVisibility(View.GONE);
            coachTellYouLayout.setVisibility(View.GONE);
            homeNewsLayout.setVisibility(View.VISIBLE);
            homeRecruitmentLayout.setVisibility(View.GONE);

        } else {
            coachLayout.setVisibility(View.GONE);
            // A coach id that is empty or "0" counts as no coach, so a student with id "0" falls
            // to the else branch and sees the chips and coach-selection sections.
            if (!TextUtils.isEmpty(userSession.getMyCoachId()) && !"0".equalsIgnoreCase(userSession.getMyCoachId())) {
                studentChipsLayout.setVisibility(View.GONE);
                selectCoachLayout.setVisibility(View.GONE);
                coachTellYouLayout.setVisibility(View.GONE);
                homeNewsLayout.setVisibility(View.VISIBLE);
                homeRecruitmentLayout.setVisibility(View.GONE);
                dvmLayout.setVisibility(View.VISIBLE);
            } else {
                studentChipsLayout.setVisibility(View.VISIBLE);
                selectCoachLayout.setVisibility(View.VISIBLE);
                coachTellYouLayout.setVisibility(View.VISIBLE);
                homeNewsLayout.setVisibility(View.GONE);
                homeRecruitmentLayout.setVisibility(View.VISIBLE);
                dvmLayout.setVisibility(View.GONE);
            }
            // Runs after either student branch, so for students these two layouts end up GONE
            // whatever the branch set.
            coachTellYouLayout.setVisibility(View.GONE);
            dvmLayout.setVisibility(View.GONE);
        }

        // newsList is set by its field initializer when the fragment is constructed, so it is
        // non-null here.
        newsAdapter = new NewsAdapter(getActivity(), newsList);
        newsListView.setAdapter(newsAdapter);
        // The tips layout shows whenever the adapter has no rows, including the moment refreshNews
        // clears the list.
        newsListView.setEmptyView(newsTipsLayout);

        recruitmentAdapter = new RecruitmentAdapter(getActivity(), recruitmentList);
        recruitmentListView.setAdapter(recruitmentAdapter);
        recruitmentListView.setEmptyView(recruitmentTipsLayout);

        coachAdapter = new CoachSubjectAdapter(getActivity(), getCoachSubjects());
        coachListView.setAdapter(coachAdapter);
        // Measures the rows the adapter supplies, so it has to come after setAdapter.
        ListViewUtils.setListViewHeightBasedOnChildren(coachListView);
        coachListView.setOnItemClickListener(coachItemClickListener);

        // setupCarousel must run before onResume or onPause, which call methods on the
        // indicatorLayout it creates. loadCarouselFigures then fetches the real figures.
        setupCarousel();
        loadCarouselFigures();
        refreshNews();
        refreshRecruitments();
    }

    /**
     * Built while the fragment is constructed, holding a reference to this fragment.
     */
    private AdapterView.OnItemClickListener coachItemClickListener = new HomeZoneItemClickListener(this);

    /**
     * Six fixed labels, one row each in the coach list. Item positions 0 to 5 follow this order.
     */
    private List<String> getCoachSubjects() {
        List<String> list = new ArrayList<String>();
        list.add("教练主页");
        list.add("科目一");
        list.add("科目二");
        list.add("科目三（长途）");
        list.add("科目三（路面）");
        list.add("科目四");
        return list;
    }

    /**
     * Sends the stored coach id. HomeDataOkListener gets the response and HomeZoneErrorListener
     * gets failures, both holding this fragment.
     */
    private void fetchQZone() {
        String coach_id = userSession.getMyCoachId();
        FetchReq req = new FetchReq(1, 0, coach_id);
        VolleyRequest.q_zone_fetch(getActivity(), req, new HomeDataOkListener(this), new HomeZoneErrorListener(this));
    }

    // 资讯列表
    List<NewsResp> newsList = new ArrayList<NewsResp>();
    // 招聘信息列表
    List<RecruitmentResp> recruitmentList = new ArrayList<RecruitmentResp>();

    /**
     * Empties the list and passes it to the adapter before the request is sent, so old items
     * disappear and the tips view shows while loading. With newsPage 0 it asks for page 0 with 5
     * items.
     */
    final void refreshNews() {
        newsList.clear();
        newsAdapter.setNews(newsList);

        CoachFetchReq req = new CoachFetchReq(NEWS_PAGE_SIZE, newsPage);
        VolleyRequest.news_fetch(getActivity(), req, new HomeNewsOkListener(this), new HomeNewsErrorListener(this));
    }

    // 刷新招聘信息
    final void refreshRecruitments() {
        // Same pattern as refreshNews: the list is cleared first, then the adapter gets it, then
        // RECRUITMENT_PAGE_SIZE items for recruitmentPage are requested.
        recruitmentList.clear();
        recruitmentAdapter.setRecruitments(recruitmentList);
        CoachFetchReq req = new CoachFetchReq(RECRUITMENT_PAGE_SIZE, recruitmentPage);
        VolleyRequest.recruitment_fetch(getActivity(), req, new HomeRecruitmentOkListener(this),
                new HomeRecruitmentErrorListener(this));
    }

    private void loadCarouselFigures() {
        // Fixed arguments 10 and 0. HomeCarouselOkListener and HomeCarouselErrorListener handle
        // the outcome.
        CarouselFigureReq req = new CarouselFigureReq(10, 0);
        VolleyRequest.carousel_figure(getActivity(), req, new HomeCarouselOkListener(this),
                new HomeCarouselErrorListener(this));
    }

    /**
     * rootView comes from initView. If the pager asks for the view before initView has run,
     * rootView.getParent() throws NullPointerException.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same rootView is returned on every onCreateView call, and a view can have only one
        // parent. It is therefore detached from the previous parent first, or the pager's addView
        // throws IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeViewInLayout(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Stops the banner from cycling while the tab is paused. This needs the indicatorLayout
     * created by setupCarousel.
     */
    @Override
    public void onPause() {
        super.onPause();
        indicatorLayout.stopAutoScroll();
    }

    /**
     * Restarts cycling on the current indicatorLayout, which is the one made by the latest
     * setupCarousel call.
     */
    @Override
    public void onResume() {
        super.onResume();
        indicatorLayout.startAutoScroll();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // Rebuilds the banner carousel from the current carousel figures
    final void setupCarousel() {
        // A fresh layout on every call, so the field and the pause and resume calls always point
        // at the most recent carousel.
        indicatorLayout = new InfiniteIndicatorLayout(getActivity());

        // Clears the previous carousel so the container holds only the new one.
        if (indicatorContainer.getChildCount() > 0) {
            indicatorContainer.removeAllViews();
        }
        indicatorContainer.addView(indicatorLayout);
        indicatorLayout.getRecyleAdapter().removeAllSliders();

        for (CarouselFiguresResp carousel : carouselFigures) {
            cn.lightsky.infiniteindicator.slideview.DefaultSliderView defaultSliderView = new cn.lightsky.infiniteindicator.slideview.DefaultSliderView(getActivity());
            defaultSliderView.image(carousel.getPic_url()).setScaleType(cn.lightsky.infiniteindicator.slideview.BaseSliderView.ScaleType.Fit)
                    .showImageResForError(R.drawable.home_img_bannerdefault).setOnSliderClickListener(this);

            // onSliderClick() reads this entry back under the same key and casts it to CarouselFiguresResp.
            // Both the key and the type must stay in step with onSliderClick().
            defaultSliderView.getBundle().putSerializable("BANNER_MODEL", carousel);

            indicatorLayout.addSlider(defaultSliderView);
        }

        indicatorLayout.setInfinite(true);
        // Interval in milliseconds, so a slide advances every 5 seconds.
        indicatorLayout.setInterval(5000);
        indicatorLayout.setIndicatorPosition(InfiniteIndicatorLayout.IndicatorPosition.Center_Bottom);

        CircleIndicator circleIndicator = (CircleIndicator) indicatorLayout.getPagerIndicator();
        // density converts dp to pixels: a 5dp radius becomes 10 pixels on a density-2.0 screen.
        float density = getResources().getDisplayMetrics().density;
        circleIndicator.setBackgroundColor(getResources().getColor(R.color.transparent));
        circleIndicator.setRadius(5 * density);
        // ARGB values: unselected dots are white at alpha 0x7f, and the current page is white at
        // alpha 0xf0.
        circleIndicator.setPageColor(0x7fffffff);
        circleIndicator.setFillColor(0xf0ffffff);
        circleIndicator.setStrokeColor(0xffffff);
        // Multiplying zero by density still gives a width of 0, so the dots have no outline.
        circleIndicator.setStrokeWidth(0 * density);
        indicatorLayout.setStopScrollWhenTouch(true);

        indicatorLayout.startAutoScroll();

        // With no figures, as on the first call from setupViews, the container is hidden. Once
        // figures are loaded and the carousel is rebuilt, it shows again.
        if (carouselFigures.size() == 0) {
            if (indicatorContainer.getVisibility() == View.VISIBLE) {
                indicatorContainer.setVisibility(View.GONE);
            }
        } else {
            if (indicatorContainer.getVisibility() == View.GONE) {
                indicatorContainer.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Reads back the CarouselFiguresResp stored under "BANNER_MODEL" and opens its link in
     * WebViewActivity.
     */
    @Override
    public void onSliderClick(cn.lightsky.infiniteindicator.slideview.BaseSliderView slider) {
        CarouselFiguresResp carousel = (CarouselFiguresResp) slider.getBundle().getSerializable("BANNER_MODEL");
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra(ExtraString.URL, carousel.getHref_link());
        startActivity(intent);
    }

    @OnClick({R.id.ll_my_student, R.id.ll_my_notice, R.id.ll_my_activity, R.id.ll_my_chips, R.id.ll_my_space,
            R.id.ll_news_more, R.id.ll_home_news_refresh, R.id.ll_info_more, R.id.ll_home_infos_refresh, R.id.ll_dvm, R.id.ll_before_register,
            R.id.ll_search_score, R.id.bt_select_student_coach})
    public void clickMethod(View v) {
        switch (v.getId()) {
            case R.id.ll_my_student:
                startActivity(new Intent(getActivity(), MyStudentListUI.class));
                break;
            case R.id.ll_my_notice:
                startActivity(new Intent(getActivity(), MyNoticeAddUI.class));
                break;
            case R.id.ll_my_activity:
                startActivity(new Intent(getActivity(), ActivitysListUI.class));
                break;
            case R.id.ll_my_chips:
                startActivity(new Intent(getActivity(), CoachChipsUI.class));
                break;
            case R.id.ll_my_space:
                Intent intent = new Intent(getActivity(), MySpaceUI.class);
                // The address is QUERY_SERVER plus a fixed path. The ll_dvm case below builds the
                // same address but opens WebViewActivity.
                intent.putExtra(ExtraString.URL, ConstantSettings.QUERY_SERVER + "/GzJPCX/front/TrainStustatue/list");
                startActivity(intent);
                break;
            case R.id.ll_news_more:
                startActivity(new Intent(getActivity(), NewsListUI.class));
                break;
            case R.id.ll_home_news_refresh:
                refreshNews();
                break;
            case R.id.ll_info_more:
                startActivity(new Intent(getActivity(), RecruitmentsListUI.class));
                break;
            case R.id.ll_home_infos_refresh:
                refreshRecruitments();
                break;
            case R.id.ll_dvm:
                Intent dvmIntent = new Intent(getActivity(), WebViewActivity.class);
                dvmIntent.putExtra(ExtraString.URL, ConstantSettings.QUERY_SERVER + "/GzJPCX/front/TrainStustatue/list");
                startActivity(dvmIntent);
                break;
            case R.id.ll_before_register:
                Intent registerIntent = new Intent(getActivity(), WebViewActivity.class);
                registerIntent.putExtra(ExtraString.URL,
                        "http://portal.example/open/open/product/product_detail.jsp?id=d63c7354-abfa-4768-931d-a3bd579892a9&corp_id=&agentCode=productinfo");
                startActivity(registerIntent);
                break;
            case R.id.ll_search_score:
                Intent scoreIntent = new Intent(getActivity(), WebViewActivity.class);
                scoreIntent.putExtra(ExtraString.URL, "http://www.gzjd.gov.cn/cgs/html/hall/index.html");
                startActivity(scoreIntent);
                break;

            case R.id.bt_select_student_coach:
                startActivity(new Intent(getActivity(), MyCoachListUI.class));
                break;
            default:
                break;
        }
    }

    /**
     * Returns early until setupViews has created userSession. After that it refetches on each tab
     * switch: the q zone for students only, the student list (which fetchMyStudents limits to
     * coaches), and the carousel figures every time.
     */
    @Override
    public void clickTabChanged() {
        if (userSession == null) {
            return;
        }
        if (!userSession.isCoach()) {
            fetchQZone();
        }
        fetchMyStudents();
        loadCarouselFigures();
    }

    /**
     * Reads the role from getShareManager() rather than userSession. It sends fixed arguments
     * 100000 and 0 with the user's id, and the Home empty listeners handle the reply.
     */
    private void fetchMyStudents() {
        if (getShareManager().isCoach()) {
            MyStudentFetchReq req = new MyStudentFetchReq(100000, 0, getShareManager().getId());
            VolleyRequest.student_fetch(getActivity(), req, new HomeEmptyOkListener(this),
                    new HomeEmptyWrongListener(this));
        }
    }
}
