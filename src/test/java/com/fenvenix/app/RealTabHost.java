/*
 * Registers empty shadows for TabHost and TabSpec; with no shadow methods, calls on them run the
 * framework's own code.
 */
package com.fenvenix.app;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost and TabSpec shadows keep tabs in a list of its own (no tab views, a change
 * reported even for the tab already shown); these let the framework's TabHost run as on a
 * device.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /**
     * Nested here so that TabSpec's default shadow is replaced as well.
     */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
