package com.fenvenix.app.model.req;

import com.fenvenix.app.model.base.BaseModel;

/**
 * 教练添加QQ空间
 */
public class QZoneReq extends BaseModel {

	public String coach_id;
	public String zone_url;
	public String weight;
	public String one;
	public String two;
	public String three;
	public String four;
	public String five;

	/**
	 * @param coach_id
	 * @param zone_url
	 * @param weight
	 * @param one
	 * @param two
	 * @param three
	 * @param four
	 * @param five
	 */
	public QZoneReq(String coach_id, String zone_url, String weight,
			String one, String two, String three, String four, String five) {
		// Eight string arguments in a row; the compiler cannot catch a swapped one, so keep call
		// sites in declared order.
		super();
		this.coach_id = coach_id;
		this.zone_url = zone_url;
		this.weight = weight;
		this.one = one;
		this.two = two;
		this.three = three;
		this.four = four;
		this.five = five;
	}
}
