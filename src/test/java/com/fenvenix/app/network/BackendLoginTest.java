package com.fenvenix.app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.fenvenix.app.AppTest;
import com.fenvenix.app.TestApi;
import com.fenvenix.app.model.LoginModel;
import com.fenvenix.app.model.Response.LoginResp;
import com.fenvenix.app.model.Response.ResponseModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The app's own login call, through SkyApplication's queue, against the backend stand-in. */
public class BackendLoginTest extends AppTest {

    private ResponseModel login(String mobile, String password) {
        ResponseModel[] reply = new ResponseModel[1];
        VolleyRequest.login(RuntimeEnvironment.getApplication(), new LoginModel(mobile, password),
                response -> reply[0] = response, response -> reply[0] = response);
        app.settle();
        assertNotNull("no answer", reply[0]);
        return reply[0];
    }

    @Test
    public void goodPasswordLogsInAndKeepsTheSession() {
        String mobile = TestApi.newMobile();
        TestApi.student(mobile, "secret1", "王学员");
        ResponseModel reply = login(mobile, "secret1");
        assertEquals(0, reply.getStatus());
        assertEquals("王学员", ((LoginResp) reply.getBaseModel()).student.username);
        assertEquals(mobile, prefs().getMobile());
        assertFalse(prefs().getToken().isEmpty());
        assertFalse(prefs().isCoach());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheBackendsMessage() {
        String mobile = TestApi.newMobile();
        TestApi.student(mobile, "secret1", "王学员");
        ResponseModel reply = login(mobile, "secret2");
        assertEquals(1, reply.getStatus());
        assertEquals("手机号或密码错误", reply.getMessage());
    }
}
