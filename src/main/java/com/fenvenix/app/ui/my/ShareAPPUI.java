/*
 * Screen that lists four share targets (WEIXIN, WEIXIN_CIRCLE, QZONE and QQ) and shares a fixed
 * text, download link and logo through the Umeng social SDK. initShareItems builds the list and
 * sends item clicks to ShareAppItemClickListener. shareTo builds a ShareAction for one platform
 * and reports results to ShareAppResultListener. onActivityResult forwards results to UMShareAPI.
 */
package com.fenvenix.app.ui.my;

import android.content.Intent;
import com.fenvenix.app.constant.ConstantSettings;
import android.view.ViewStub;
import android.widget.ListView;

import cn.fenvenix.app.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvenix.app.model.ShareAPPModel;
import com.fenvenix.app.ui.base.BaseActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

public class ShareAPPUI extends BaseActivity {
	private static final String TAG = ShareAPPUI.class.getSimpleName();

	@ViewInject(R.id.list_share)
	private ListView shareList;

	List<ShareAPPModel> shareItems;
	private ShareAppAdapter shareAdapter;

	private String shareText = "驾学助手是一款为广大的教练朋友提供的学员管理、教练宣传营销的App，是免费的教练管理工具。教练可以用过这个软件，建立自己的学员管理系统，随时随地查看学员的考试进度，以便安排教学与考试，提高考试合格率和教学效率。";
	/**
	 * ConstantSettings.SERVER followed by a fixed download path; sent as the target URL of each
	 * share.
	 */
	private String shareUrl = ConstantSettings.SERVER + "/download/android/";

	/**
	 * Created once per activity, so every shareTo call reports to the same listener.
	 */
	private UMShareListener shareListener = new ShareAppResultListener(this);

	@Override
	public void initView() {
		setContentView(R.layout.ui_share_app);
		ViewUtils.inject(this);
		//设置actionbar
		setupActionBar();
		initExtras();
		initShareItems();
	}

	private void setupActionBar() {
		setActionBarTitle(R.string.share_to_friends);
		setActionBarBack(true, null);
	}

	private void initExtras() {
	}

	private void initShareItems() {
		shareItems = new ArrayList<>();
		// The order of adds is the display order; with the header added below, each item sits one
		// position after its index here.
		shareItems.add(new ShareAPPModel("微信好友", SHARE_MEDIA.WEIXIN, R.drawable.psn_icon_share_wechat));
		shareItems.add(new ShareAPPModel("朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE, R.drawable.psn_icon_share_moments));
		shareItems.add(new ShareAPPModel("QQ空间", SHARE_MEDIA.QZONE, R.drawable.psn_icon_share_qzone));
		shareItems.add(new ShareAPPModel("QQ好友", SHARE_MEDIA.QQ, R.drawable.psn_icon_share_qq));
		shareAdapter = new ShareAppAdapter(this,
				shareItems);

		// An empty ViewStub takes header position 0 and shows nothing. It is added before
		// setAdapter.
		ViewStub viewStub = new ViewStub(this);
		shareList.addHeaderView(viewStub);

		shareList.setAdapter(shareAdapter);
		shareList.setOnItemClickListener(new ShareAppItemClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Passes every activity result to UMShareAPI, which needs it to deliver share callbacks
		// after the target app returns.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
	}
	// 分享到目标SNS平台上
	final void shareTo(SHARE_MEDIA platform) {

		// Wraps the logo drawable as the image attached to every share.
		UMImage image = new UMImage(
				this, R.drawable.logo_share);

		//分享内容
		new ShareAction(this)
				.setPlatform(platform)
				.setCallback(shareListener)
				.withText(shareText)
				.withTargetUrl(shareUrl)
				.withMedia(image)
				.share();
	}
}
