/*
 * Appointment entry for the coach's list; it inherits Appointment's fields and adds nested student
 * and coach objects.
 */
package com.fenvenix.app.model.Response;

import com.fenvenix.app.model.Appointment;
import com.fenvenix.app.model.MyStudent;
import com.fenvenix.app.model.SchoolCoach;

/**
 * 教练查看预约list
 */
public class AppointmentsResp extends Appointment {

	public MyStudent student;
	public SchoolCoach coach;
}
