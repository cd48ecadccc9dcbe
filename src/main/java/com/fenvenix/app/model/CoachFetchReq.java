/*
 * Paging parameters for fetching coaches: page_size records from offset; the no-arg constructor
 * leaves both 0.
 */
package com.fenvenix.app.model;

import com.fenvenix.app.model.base.BaseModel;

public class CoachFetchReq extends BaseModel {

    public int page_size;
    public int offset;

    public CoachFetchReq() {

    }

    public CoachFetchReq(int page_size, int offset) {
        this.page_size = page_size;
        this.offset = offset;
    }
}
