package com.fenvenix.app;

import static org.junit.Assert.assertEquals;

import com.fenvenix.app.ui.GuideActivity;
import com.fenvenix.app.ui.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class StartTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void firstRunShowsTheGuideAndTheNextRunTheLogin() throws Exception {
        assertEquals(GuideActivity.class, AppLauncher.run(folder.getRoot()).getClass());
        assertEquals(LoginActivity.class, AppLauncher.run(folder.getRoot()).getClass());
    }
}
