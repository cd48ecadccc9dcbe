/*
 * Shows the teaching tab: a six-row coach-subject list and three buttons that open fixed web pages
 * in WebViewActivity. initView inflates the layout once, injects views and binds the list adapter.
 * onCreateView then hands the same rootView to the pager. Each tab switch after setup sends a
 * q-zone request for the user's stored coach id, and the response goes to listeners holding this
 * fragment.
 */
package com.fenvenix.app.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.fenvenix.app.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenvenix.app.constant.ExtraString;
import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.QZone;
import com.fenvenix.app.model.req.FetchReq;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.ui.WebViewActivity;
import com.fenvenix.app.ui.base.BaseFragment;
import com.fenvenix.app.ui.main.fragment.home.CoachSubjectAdapter;
import com.fenvenix.app.util.ListViewUtils;

import java.util.ArrayList;
import java.util.List;

public class TeachingFragment extends BaseFragment {

    private View rootView;
    /**
     * Static, so a single value is shared by all instances.
     */
    static QZone qZone;

    @Override
    public void initView() {
        inflateView();
        setupViews();
    }

    /**
     * jazzyPager supplies only layout params; the view is not attached. Injection fills
     * coachListView and binds clickMethod.
     */
    private void inflateView() {
        rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_teaching,
                (ViewGroup) getActivity().findViewById(R.id.jazzyPager), false);
        ViewUtils.inject(this, rootView);
    }

    @ViewInject(R.id.lv_home_coach)
    private ListView coachListView;
    private CoachSubjectAdapter coachAdapter;

    /**
     * Runs after inflateView, because coachListView stays null until injection. The height is set
     * from the rows after the adapter is attached.
     */
    private void setupViews() {

        coachAdapter = new CoachSubjectAdapter(getActivity(), getCoachSubjects());
        coachListView.setAdapter(coachAdapter);
        ListViewUtils.setListViewHeightBasedOnChildren(coachListView);
        coachListView.setOnItemClickListener(itemClickListener);
    }

    /**
     * Built at construction with a reference to this fragment. It receives taps on the six subject
     * rows.
     */
    private AdapterView.OnItemClickListener itemClickListener = new TeachingItemClickListener(this);

    /**
     * Same six labels in the same order as the home tab's coach list, one row each.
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
     * Reads the coach id from shareManager and sends it. TeachingOkListener gets the reply and
     * TeachingErrorListener gets failures.
     */
    private void fetchQZone() {
        String coach_id = shareManager.getMyCoachId();
        FetchReq qReq = new FetchReq(1, 0, coach_id);
        VolleyRequest.q_zone_fetch(getActivity(), qReq, new TeachingOkListener(this), new TeachingErrorListener(
                this));
    }

    /**
     * Clears all children of rootView's old parent so the single prebuilt view can be returned
     * again. This requires initView to have run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Each of the three ids opens WebViewActivity with a fixed address; ll_dvm's address is built
     * from QUERY_SERVER.
     */
    @OnClick({R.id.ll_dvm, R.id.ll_before_register, R.id.ll_search_score})
    public void clickMethod(View v) {
        switch (v.getId()) {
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

            default:
                break;
        }

    }

    @Override
    public void clickTabChanged() {
        // coachListView stays null until initView has injected views, so tab switches before setup
        // send no request.
        if (coachListView == null) {
            return;
        }
        fetchQZone();
    }

}
