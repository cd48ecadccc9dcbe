/*
 * Request body for updating the coach identified by id, set in one constructor call. Every field,
 * driving_license, driving_id and status included, is a String, unlike the int fields of
 * CoachCreateReq.
 */
package com.fenvenix.app.model;

import com.fenvenix.app.model.base.BaseModel;

public class CoachUpdateReq extends BaseModel {

    public String id;
    public String username;
    public String identity;
    public String driving_license;
    public String driving_id;
    public String status;

    public CoachUpdateReq(String id, String username, String identity, String driving_license, String driving_id , String status) {
        this.id = id;
        this.username = username;
        this.identity = identity;
        this.driving_license = driving_license;
        this.driving_id = driving_id;
        this.status = status;
    }
}
