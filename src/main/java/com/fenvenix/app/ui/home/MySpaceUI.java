/*
 * Edits a coach's space: a zone URL and five text entries, each input watched by a
 * ZoneInputWatcher tagged with its index 0 to 5. initData builds six ZoneToggle flags in the
 * static zoneItems, fills the inputs from the first locally stored QZone for the current coach,
 * then requests the zone from the server through listeners built with this screen. createZone
 * sends a new zone and updateZone sends one under an existing id; both show the loading dialog
 * first and use different listener pairs. currentZone and zoneItems are static, so their values
 * are shared across instances of this screen.
 */
package com.fenvenix.app.ui.home;

import android.view.View;

import cn.fenvenix.app.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenvenix.app.coach.QZoneDao;
import com.fenvenix.app.model.QZone;
import com.fenvenix.app.model.req.FetchReq;
import com.fenvenix.app.model.req.QZoneReq;
import com.fenvenix.app.model.req.QZoneUpdateReq;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.ui.base.BaseActivity;
import com.fenvenix.app.view.EditTextAutoView;
import com.fenvenix.app.view.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * q zone
 */
public class MySpaceUI extends BaseActivity {
    
    private static final String logTag = MySpaceUI.class.getSimpleName();
    
    /**
     * Set only when a local zone is found; nothing here clears it, so a value from an earlier
     * screen stays when none is found.
     */
    static QZone currentZone; //当前QQzone
    /**
     * Six flags, index-aligned with the watcher ids passed in bindInputs.
     */
    static List<ZoneToggle> zoneItems; //6项全局的标签
    
    @ViewInject(R.id.et_auto_view_qqzone)    EditTextAutoView qqZoneInput; //QQ空间
    @ViewInject(R.id.et_auto_view_one)    EditTextAutoView oneInput;
    @ViewInject(R.id.et_auto_view_two)    EditTextAutoView twoInput;
    @ViewInject(R.id.et_auto_view_three)    EditTextAutoView threeInput;
    @ViewInject(R.id.et_auto_view_four)    EditTextAutoView fourInput;
    @ViewInject(R.id.et_auto_view_five)    EditTextAutoView fiveInput;
    
    LoadingDialog loadingDialog;    //等待框

    /**
     * Set to true only by loadLocalZone; changed is not written in this class.
     */
    boolean hasLocalZone = false;   //本地空间
    boolean changed = false; //修改

    @Override
    public void initView() {
        setContentView(R.layout.ui_my_space);
        ViewUtils.inject(this);
        setupActionBar(); //高栏
        bindInputs(); //绑定输入框
        initData(); //初始数据
    }

    /**
     * 高栏配置
     */
    private void setupActionBar() {
        setActionBarTitle(R.string.my_space); //高栏标题
        setActionBarBackAndMore(true, R.string.submit, 
                new MySpaceBackClickListener(this), new MySpaceSaveClickListener(this));//高栏back,more
    }
    
    /**
     * 输入框绑定
     */
    private void bindInputs() {
        // Index 0 is the zone URL input and 1 to 5 are the five entries, matching the positions in
        // zoneItems.
        watchInput(qqZoneInput, 0);
        watchInput(oneInput, 1);
        watchInput(twoInput, 2);
        watchInput(threeInput, 3);
        watchInput(fourInput, 4);
        watchInput(fiveInput, 5);
    }
    
    /**
     * 初始数据
     */
    private void initData() {
        loadingDialog = new LoadingDialog(this, "数据保存中，请等待");    //等待框
        // A new list replaces the static one on every initData, for all instances.
        zoneItems = new ArrayList<ZoneToggle>();
        // Exactly six flags are made, so a watcher id outside 0 to 5 would have no entry.
        for(int i = 0; i < 6; i++) {
            zoneItems.add(new ZoneToggle(false)); //标签
        }
        // Local data is shown first, then the server request is sent.
        loadLocalZone();
        fetchZone();
    }
    
    /**
     * 输入框监听
     */
    private void watchInput(EditTextAutoView input, int id) {
        input.getEditText().addTextChangedListener(new ZoneInputWatcher(this, id));
    }

    /**
     * 本地空间
     */
    final void loadLocalZone() {
        // Zones are looked up by the value of getId(); only the first match is used.
        List<QZone> zones = QZoneDao.findByCoachId(getShareManager().getId()); //根据教练id查找空间
        if(zones != null && zones.size() > 0) {
            // Only the first stored zone is used when several match.
            currentZone = zones.get(0); //当前空间
            qqZoneInput.setText(currentZone.zone_url);  //qq空间地址
            //空间地址
            oneInput.setText(currentZone.one);
            twoInput.setText(currentZone.two);
            threeInput.setText(currentZone.three);
            fourInput.setText(currentZone.four);
            fiveInput.setText(currentZone.five);
            hasLocalZone = true;
        }
    }
    
    /**
     * fetch zone
     */
    private void fetchZone() {
            String coachId = getShareManager().getId(); //教练id
            VolleyRequest.q_zone_fetch(this, new FetchReq(1, 0, coachId), 
                    new MySpaceLoadOkListener(this), new MySpaceLoadWrongListener(this));
    }
    
    /**
     * 空间创建
     */
    final void createZone(String url, String one, String two, String three, String four, String five, String bg) {
        String coachId = getShareManager().getId();//教练id
        loadingDialog.show();//等待框显示
        VolleyRequest.q_zone_create(this, 
                new QZoneReq(coachId, url, one, two, three, four, five, bg), //标签内容
                new MySpaceSubmitOkListener(this), new MySpaceSubmitWrongListener(this)); //提交and返回
    }
    
    /**
     * 更新空间
     */
    final void updateZone(String id, String url, String one, String two, String three, String four, String five, String bg) {
        String coachId = getShareManager().getId();
        loadingDialog.show();
        VolleyRequest.q_zone_update(this, 
                new QZoneUpdateReq(id, coachId, url, one, two, three, four, five, bg), 
                new MySpaceSaveOkListener(this), new MySpaceSaveWrongListener(this));
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.iv_bar_back, R.id.bt_search})
    public void clickMethod(View view) {
        switch (view.getId()) {
        default:
            break;
        }
    }
    
    /**
     * 标签juge
     */
    class ZoneToggle{
        private boolean checked = false;

        private ZoneToggle(boolean checked) {
            this.checked = checked;
        }
        public boolean isChecked() {
            return checked;
        }
        public void setChecked(boolean checked) {
            this.checked = checked;
        }
        
    }
}
