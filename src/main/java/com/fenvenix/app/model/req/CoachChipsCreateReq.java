package com.fenvenix.app.model.req;

/**
 * Does not extend BaseModel, so it has no encode() and is not Serializable.
 */
public class CoachChipsCreateReq {
	public String content;
	public int people_count;
	public int status;

	/**
	 * 教练约训Req
	 * 
	 * @param content
	 *            约训内容
	 * @param people_count
	 *            约训人数
	 * @param status
	 *            约训状态
	 */
	public CoachChipsCreateReq(String content, int people_count, int status) {
		super();
		this.content = content;
		this.people_count = people_count;
		this.status = status;
	}
}
