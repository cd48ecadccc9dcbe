/*
 * Outgoing feedback payload: the same content, qq and mobile as Feedback, without id or
 * timestamps.
 */
package com.fenvenix.app.model;

import com.fenvenix.app.model.base.BaseModel;

public class FeedbackReq extends BaseModel {
    public String content;
    public String qq;
    public String mobile;


    public FeedbackReq(String content, String qq, String mobile){
        this.content = content;
        this.qq = qq;
        this.mobile = mobile;
    }
}
