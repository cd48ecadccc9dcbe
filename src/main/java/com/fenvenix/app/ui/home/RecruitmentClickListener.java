/*
 * Row click handler for RecruitmentsAdapter. When the recruitment's is_jump value equals 1, it
 * opens that item's news link in a web view through WebViewUtils; any other value makes the click
 * do nothing.
 */
package com.fenvenix.app.ui.home;

import android.view.View;

import com.fenvenix.app.model.Response.RecruitmentResp;
import com.fenvenix.app.util.WebViewUtils;

class RecruitmentClickListener
  implements View.OnClickListener
{
  final RecruitmentsAdapter adapter;
  final RecruitmentResp recruitment;
  
  RecruitmentClickListener(RecruitmentsAdapter adapter, RecruitmentResp resp)
  {
    this.adapter = adapter;
    this.recruitment = resp;
  }
  
  public void onClick(View view)
  {
    if (this.recruitment.getIs_jump() == 1) {
      WebViewUtils.goToWebView(this.adapter.context, this.recruitment.getNews_link());

    }
  }
}
