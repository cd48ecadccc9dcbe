/*
 * Request body for creating a coach, filled entirely through its one constructor. driving_license,
 * driving_id and status are ints here, while CoachUpdateReq carries the same fields as strings.
 */
package com.fenvenix.app.model;

import com.fenvenix.app.model.base.BaseModel;

public class CoachCreateReq extends BaseModel {

    public String username;
    public String mobile;
    public String password;
    public String head_pic;
    public int driving_license;
    public int driving_id;
    public int status;

    public CoachCreateReq(String username, String mobile, String password, String head_pic, int driving_license, int driving_id, int status) {
        this.username = username;
        this.mobile = mobile;
        this.password = password;
        this.head_pic = head_pic;
        this.driving_license = driving_license;
        this.driving_id = driving_id;
        this.status = status;
    }
}
