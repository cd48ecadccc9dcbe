/*
 * Two callbacks that receive the frame layout: a yes-or-no check that also gets its content and
 * header views, then the start of the refresh.
 */
package com.fenvenix.app.view.ptrlistview;

import android.view.View;

/**
 * Decides whether a pull may start and starts the refresh once the header is released.
 */
public interface PtrHandler {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
