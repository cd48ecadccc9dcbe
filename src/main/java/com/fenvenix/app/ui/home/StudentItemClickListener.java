/*
 * Opens the student detail screen for a tapped row, passing its MyStudentBean as a serializable
 * extra. Taps do nothing while the row shows its select box or when the bean's type is not ITEM.
 */
package com.fenvenix.app.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenvenix.app.constant.ExtraString;
import com.fenvenix.app.ui.main.fragment.home.MyStudentBean;

class StudentItemClickListener implements View.OnClickListener {
    final StudentSearchAdapter adapter;
    final MyStudentBean bean;

    StudentItemClickListener(StudentSearchAdapter adapter, MyStudentBean student) {
        this.adapter = adapter;
        this.bean = student;
    }

    @Override
    public void onClick(View v) {
        if (!bean.isShowSelectView() && bean.type == MyStudentBean.ITEM) {
            //跳转至详情页
            Intent intent = new Intent(adapter.context, MyStudentDetailUI.class);
            Bundle bundle = new Bundle();
            // putSerializable requires MyStudentBean to be Serializable, so the whole bean travels
            // with the intent under the ExtraString.SortModel key.
            bundle.putSerializable(ExtraString.SortModel, bean);
            intent.putExtras(bundle);
            adapter.context.startActivity(intent);
        }
    }
}
