/*
 * Each test turns a request model into a string map with BeanConverterUtils.convertBeanArrayToMap,
 * then passes chosen entries to VolleyRequest.buildRequestUrl and compares the whole URL, where a
 * space becomes + and the Chinese characters become percent-escaped UTF-8.
 */
package com.fenvenix.app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fenvenix.app.model.LoginModel;
import com.fenvenix.app.model.req.NoticesCreateReq;
import com.fenvenix.app.util.BeanConverterUtils;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

/** The query that the app sends: a request model's fields, as BeanConverterUtils names them. */
public class RequestQueryTest {

    @Test
    public void modelFieldsBecomeTheEncodedQuery() {
        Map<String, String> params = BeanConverterUtils.convertBeanArrayToMap(new LoginModel("13800000000", "密码 1"));
        assertEquals("13800000000", params.get("mobile"));
        // Copying into a LinkedHashMap pins mobile before password, so the expected URL does not
        // hang on the converter map's own order.
        Map<String, String> ordered = new LinkedHashMap<>();
        ordered.put("mobile", params.get("mobile"));
        ordered.put("password", params.get("password"));
        assertEquals("http://h/api/login?mobile=13800000000&password=%E5%AF%86%E7%A0%81+1",
                VolleyRequest.buildRequestUrl("http://h/api/login", ordered));
    }

    @Test
    public void arraysRepeatTheirNameAndNullsAreLeftOut() {
        Map<String, String> params = BeanConverterUtils.convertBeanArrayToMap(
                new NoticesCreateReq("上课", null, new String[] {"101", "102"}, "1"));
        // An array field comes back as one value, its later elements joined by &student_id[]=, so
        // the name=value pair below repeats the key once for each id.
        assertEquals("101&student_id[]=102", params.get("student_id[]"));
        // A null passed to the constructor leaves no coach_id key at all, not an empty value.
        assertFalse(params.containsKey("coach_id"));
        Map<String, String> one = new LinkedHashMap<>();
        one.put("student_id[]", params.get("student_id[]"));
        assertEquals("u?student_id[]=101&student_id[]=102", VolleyRequest.buildRequestUrl("u", one));
        // a notice to one student whose id is short still names that student
        assertEquals("7", BeanConverterUtils.convertBeanArrayToMap(
                new NoticesCreateReq("上课", null, new String[] {"7"}, "1")).get("student_id[]"));
    }
}
