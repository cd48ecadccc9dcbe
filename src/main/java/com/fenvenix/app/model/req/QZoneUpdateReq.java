package com.fenvenix.app.model.req;

import com.fenvenix.app.model.base.BaseModel;

/**
 * 更新QQ空间
 */
public class QZoneUpdateReq extends BaseModel {

	public String id;
	public String coach_id;
	public String zone_url;
	public String weight;
	public String one;
	public String two;
	public String three;
	public String four;
	public String five;

	/**
	 * @param id
	 * @param coach_id
	 * @param zone_url
	 * @param weight
	 * @param one
	 * @param two
	 * @param three
	 * @param four
	 * @param five
	 */
	public QZoneUpdateReq(String id, String coach_id, String zone_url,
			String weight, String one, String two, String three, String four,
			String five) {
		// Same layout as QZoneReq plus a leading id; all nine are strings, so a shifted argument
		// still compiles.
		super();
		this.id = id;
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
