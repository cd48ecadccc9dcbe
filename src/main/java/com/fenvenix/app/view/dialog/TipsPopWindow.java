/*
 * Shows a short text tip in a focusable popup, placed at a given gravity and offset inside a
 * parent view's window. The constructor inflates the layout and builds the popup once. Both show
 * overloads then only replace the text and display it, so every call reuses the same popup and
 * text view. getInstance keeps one shared instance built from the first context it receives. The
 * touch interceptor lets events through, so tapping outside can close the popup.
 */
package com.fenvenix.app.view.dialog;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.fenvenix.app.R;

public class TipsPopWindow {

    private Context mContext;

    private PopupWindow popupWindow;

    /**
     * Shared instance returned by getInstance; it is created on the first call and then kept in
     * this static field.
     */
    private static TipsPopWindow tipsPopWindow;

    /**
     * tips显示具体内容
     */
    private TextView tv_pop_tips;

    /**
     * initPopupWindow must run here because both show methods use tv_pop_tips and popupWindow
     * without checking them for null.
     */
    public TipsPopWindow(Context mContext) {
        this.mContext = mContext;
        initPopupWindow();
    }

    /**
     * The context is used only when the instance is first created, so later callers get a popup
     * built from that first context.
     */
    public static TipsPopWindow getInstance(Context mContext) {
        if (tipsPopWindow == null) {
            tipsPopWindow = new TipsPopWindow(mContext);
        }
        return tipsPopWindow;
    }

    private void initPopupWindow() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewGroup menuView = (ViewGroup) inflater.inflate(
                R.layout.layout_tips_pop_window, null);
        // The text view is looked up once and kept so that show can change the text without
        // inflating the layout again.
        tv_pop_tips = (TextView) menuView.findViewById(R.id.tv_pop_tips);

        // 创建PopupWindow实例,宽高均为自适应内容
        popupWindow = new PopupWindow(menuView,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("mengdd", "onTouch : ");

                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                return false;
            }
        });

        // 设置背景，不然无法实现点击弹框外，弹框消失
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(
                R.drawable.common_tips_errorinput));

    }

    /**
     * 显示popupWindow
     *
     * @param parent
     * @param info
     * @param gravity
     * @param x
     * @param y
     */
    public void show(View parent, int info, int gravity, int x, int y) {
        // This overload treats info as a string resource id for setText(int), so a value that is
        // not a valid resource id fails the lookup.
        tv_pop_tips.setText(info);
        // gravity picks the anchor edge or corner inside the parent's window, and x and y are
        // offsets from that anchor.
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    /**
     * 显示popupWindow
     * @param parent
     * @param info
     * @param gravity
     * @param x
     * @param y
     */
    public void show(View parent, String info, int gravity, int x, int y) {
        // The String overload sets the text directly and shares the popup with the resource-id
        // overload.
        tv_pop_tips.setText(info);
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

}
