/*
 * SchoolCoach extended with a nested driving object, used as a response shape.
 */
package com.fenvenix.app.model;

import com.fenvenix.app.model.Response.DrivingsResp;

public class SchoolCoachResp   extends SchoolCoach {
    public DrivingsResp driving;
}
