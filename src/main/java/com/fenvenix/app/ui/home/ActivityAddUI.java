/*
 * Screen for publishing a new activity: the user types content, picks a start and an end time
 * through date dialogs, and types an address or picks one used before. Content and address inputs
 * each get a watcher built with this screen, and the release button gets a listener built the same
 * way; checkFormValid and submitActivity are package-level final methods those classes can call.
 * checkFormValid turns the release button on only when all four fields hold text. submitActivity
 * shows the loading dialog and sends a create request whose result goes to the ok and wrong
 * listeners.
 */
package com.fenvenix.app.ui.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.fenvenix.app.R;

import com.datepicker.dialog.DateDialogHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenvenix.app.coach.ActivityBoardDao;
import com.fenvenix.app.model.Response.ActivityBoard;
import com.fenvenix.app.model.req.ActivityCreateReq;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.ui.base.BaseActivity;
import com.fenvenix.app.util.DateFormatUtils;
import com.fenvenix.app.view.dialog.LoadingDialog;
import com.fenvenix.app.view.dialog.SelectAddressDialog;

import java.util.List;

/**
 * 活动添加
 */
public class ActivityAddUI extends BaseActivity {

private static final String logTag = ActivityAddUI.class.getSimpleName();

    @ViewInject(R.id.et_content)    EditText contentInput; //内容输入框
    @ViewInject(R.id.tv_text_length)    TextView textLengthView;    //内容长度
    @ViewInject(R.id.tv_start_title)    TextView startTitleView;    //开始标签
    @ViewInject(R.id.tv_end_title)    TextView endTitleView;    //结束标签
    @ViewInject(R.id.tv_start_time)     TextView startTimeView; //开始时间
    @ViewInject(R.id.tv_end_time)     TextView endTimeView; //结束时间
    @ViewInject(R.id.bt_address_used)    private Button addressButton; //地址
    @ViewInject(R.id.et_address)    EditText addressInput; //地址输入框

    /**
     * Loaded once in loadInitialState and read again by clickMethod; it may be null or empty, so
     * every use checks both.
     */
    List<ActivityBoard> boards; //地址选择列表
    
    /**
     * Built in loadInitialState, so submitActivity only works after initView has run.
     */
    LoadingDialog loadingDialog;    //等待dioa

    @Override
    public void initView() {
        setContentView(R.layout.ui_activity_add);
        // Injection must come before the next calls, because the annotated view fields stay null
        // until inject fills them.
        ViewUtils.inject(this);
        setupActionBar(); //高栏
        bindTextWatchers();
        loadInitialState();
    }

    /**
     * 高栏
     */
    private void setupActionBar() {
        setActionBarTitle(R.string.add_activity); //高栏标题
        setActionBarBackAndMore(true, R.string.release, 
                new FinishClickListener(this), new ActivityAddClickListener(this)); //back and release
        // Release starts disabled because every field is still empty at this point.
        setMoreActivice(false); //发布按钮状态
    }
    
    /**
     * 绑定text监听件
     */
    private void bindTextWatchers() {
        watchText(contentInput);    //内容监听
        watchText(addressInput);    //地址监听
    }
    
    /**
     * 初始状态
     */
    private void loadInitialState() {
        loadingDialog = new LoadingDialog(this, R.string.loading_press);    //等待dioa
        // Both times start empty, so checkFormValid stays false until a time has been picked for
        // each.
        startTimeView.setText("");  //开始时间
        endTimeView.setText("");    //结束时间
        // History is looked up by the value of getId(); the result may be null or empty.
        boards = ActivityBoardDao.findUniqueByLocation(getShareManager().getId()); //历史地址
        //历史选择按钮状态
        if(boards!= null && boards.size() > 0) {
            // The history button is shown only when at least one earlier location exists;
            // otherwise it takes no space.
            addressButton.setVisibility(View.VISIBLE);
        } else {
            addressButton.setVisibility(View.GONE);
        }
    }
    
    /**
     * text监听器
     */
    private void watchText(EditText input) {
        // Each input gets its own watcher instance, all tied to this screen.
        input.addTextChangedListener(new ActivityTextWatcher(this));
    }

    /**
     * 检测输入的合法性
     * 监控发布按钮，判断按钮显示还是不显示
     */
    final boolean checkFormValid() {
        // Each field counts only as "empty or not" (TextUtils.isEmpty checks length, so spaces
        // count as text). Example: content "run", both times set, address empty gives false, and
        // release stays off.
        boolean success = !TextUtils.isEmpty(contentInput.getText().toString()) && !TextUtils.isEmpty(startTimeView.getText().toString()) 
                && !TextUtils.isEmpty(endTimeView.getText().toString()) && !TextUtils.isEmpty(addressInput.getText().toString());
        // The button state is updated on every check, not only when the result changes.
        setMoreActivice(success);
        return success;
    }

 /* 发布活动 */
    final void submitActivity() {
        loadingDialog.show();
        String content = contentInput.getText().toString(); //活动内容
        String coahId = getShareManager().getId(); //教练Id
        String location = addressInput.getText().toString(); //地址
        // Displayed time text is converted by DateFormatUtils.getDefaultDate before it is sent, so
        // the request carries that format and not the on-screen one.
        String startTime = DateFormatUtils.getDefaultDate(startTimeView.getText().toString()); //开始时间
        String endTime = DateFormatUtils.getDefaultDate(endTimeView.getText().toString()); //结束时间
        
        VolleyRequest.activity_create(this, 
                new ActivityCreateReq(content, coahId, 1, location, 100, startTime, endTime), 
                new ActivityAddOkListener(this), 
                new ActivityAddWrongListener(this));
    }

    @OnClick({R.id.ll_start_time, R.id.ll_end_time, R.id.bt_address_used})
    public void clickMethod(View view) {
        switch (view.getId()) {
        case R.id.ll_start_time: //开始时间选择
            // The start and end pickers differ only in the listener that receives the picked date.
            DateDialogHelper.getInstance().show(this, new FirstDatePickListener(this), 0);
            break;
        case R.id.ll_end_time: //结束时间选择
            DateDialogHelper.getInstance().show(this, new SecondDatePickListener(this), 0);
            break;
        case R.id.bt_address_used: //选择历史地址
            // Does nothing when there is no history, even if the button is somehow clicked.
            if(boards != null && boards.size() > 0) {
                // Example: two boards with locations "A" and "B" give {"A", "B"}; this same array
                // goes to both the dialog and its item listener, so both see the same order.
                String[] itemStrings = new String[boards.size()];
                for(int i = 0; i < boards.size(); i++) {
                    itemStrings[i] = boards.get(i).location;
                }
                SelectAddressDialog.getInstance().showDialog(this, itemStrings, true, new AddressPickItemListener(this, itemStrings));
            }
            break;
        default:
            break;
        }
    }
}
