/*
 * Wraps each server endpoint in a static method that sends a request model as query parameters and
 * turns the reply into a ResponseModel for the caller. Each endpoint method passes its path and
 * its own Volley success listener to baseRequest. baseRequest flattens the model into a map, adds
 * the stored access token, builds the URL with buildRequestUrl and puts the request on the
 * application's queue. The endpoint listener then parses the result JSON with the shared Gson
 * instance, writes some of it into UserPrefs or a local DAO table, and ends by calling the
 * caller's OKListener. Transport errors never reach the endpoint listener; baseRequest sends them
 * to the WrongListener instead.
 */
package com.fenvenix.app.network;

import android.content.Context;
import com.fenvenix.app.constant.ConstantSettings;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.DbException;
import com.fenvenix.app.SkyApplication;
import com.fenvenix.app.coach.ActivityBoardDao;
import com.fenvenix.app.coach.AppointmentDao;
import com.fenvenix.app.coach.CoachDao;
import com.fenvenix.app.coach.DriveStageDao;
import com.fenvenix.app.coach.MyStudentDao;
import com.fenvenix.app.coach.QZoneDao;
import com.fenvenix.app.model.Appointment;
import com.fenvenix.app.model.DriveStage;
import com.fenvenix.app.model.MyStudent;
import com.fenvenix.app.model.QZone;
import com.fenvenix.app.model.Response.ActivityBoard;
import com.fenvenix.app.model.Response.ActivityBoardResp;
import com.fenvenix.app.model.Response.AndroidUpdateResp;
import com.fenvenix.app.model.Response.AppointmentsResp;
import com.fenvenix.app.model.Response.BaseResponse;
import com.fenvenix.app.model.Response.CarouselFiguresResp;
import com.fenvenix.app.model.Response.DrivingsResp;
import com.fenvenix.app.model.Response.FeedbackResp;
import com.fenvenix.app.model.Response.IdentifyingCodeResp;
import com.fenvenix.app.model.Response.LoginResp;
import com.fenvenix.app.model.Response.NewsResp;
import com.fenvenix.app.model.Response.NoticePeoplesResp;
import com.fenvenix.app.model.Response.NoticesResp;
import com.fenvenix.app.model.Response.RecruitmentResp;
import com.fenvenix.app.model.Response.RegisterResp;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.model.SchoolCoach;
import com.fenvenix.app.model.SchoolCoachResp;
import com.fenvenix.app.model.base.BaseModel;
import com.fenvenix.app.prefs.UserPrefs;
import com.fenvenix.app.util.BeanConverterUtils;
import com.fenvenix.app.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Every member is static, so the class holds no per-call state. Calls share only the Gson
 * instance, the UserPrefs store and the DAO tables that the listeners write to, and later calls
 * overwrite what earlier ones stored.
 */
public class VolleyRequest {
    private static String TAG = VolleyRequest.class.getSimpleName();

    /**
     * Receives the ResponseModel that the endpoint's own listener builds. Its payload type depends
     * on the endpoint: a single model, an array, an empty model, or null.
     */
    public interface OKListener {
        public void onOKResponse(ResponseModel response);
    }

    /**
     * Receives only the failures that baseRequest's error listener reports, wrapped with a
     * readable message. A reply that comes in through the success listener goes to OKListener
     * whatever its status field holds, which is why register and login check that status
     * themselves.
     */
    public interface WrongListener {
        public void onWrongResponse(ResponseModel response);
    }

    /**
     * One Gson instance, created when the class loads, is used by every listener in the class for
     * all JSON-to-model conversion.
     */
    static final Gson gson = new Gson();

    // 获取验证码
    public static void getIdentifyingCode(final Context context,
            BaseModel requestModel, final OKListener okResponse,
            WrongListener wrongResponse) {
        // Like every endpoint except login, this request carries the stored access token. The
        // verification data is written to prefs before OKListener runs, so the caller can read it
        // back from UserPrefs inside its callback.
        VolleyRequest.baseRequest(context, ConstantSettings.SERVER + "/api/get_identifying_code",
                requestModel, okResponse, new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        // Unlike most endpoints here, the whole result object is mapped onto
                        // IdentifyingCodeResp instead of one key being picked out of it first.
                        IdentifyingCodeResp resp = gson.fromJson(response.getResult()
                                .toString(), IdentifyingCodeResp.class);

                        // Prefs are written only when Gson produced an object. A null resp is
                        // still wrapped and passed to the caller.
                        if (resp != null) {
                            UserPrefs prefs = new UserPrefs(context);
                            prefs.setVerificationCode(resp.identifying_code);
                            // The time is stored as epoch milliseconds from
                            // System.currentTimeMillis, so its age is a plain subtraction: a code
                            // stored at 1,000,000 is 60,000 ms old when the clock reads 1,060,000.
                            prefs.setVerificationTime(System.currentTimeMillis());
                        }

                        ResponseModel responseModel = new ResponseModel(response, resp);
                        okResponse.onOKResponse(responseModel);
                    }
                }, wrongResponse);
    }

    // 重置密码
    public static void reset_password(Context context,
            BaseModel requestModel, final OKListener okResponse,
            WrongListener wrongResponse) {
        VolleyRequest.baseRequest(context, ConstantSettings.SERVER + "/api/reset_password", requestModel,
                okResponse, new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        // Nothing is parsed from the result. The caller gets a fresh empty
                        // BaseModel and reads the outcome from the wrapped BaseResponse.
                        ResponseModel responseModel = new ResponseModel(response, new BaseModel());
                        okResponse.onOKResponse(responseModel);
                    }
                }, wrongResponse);
    }
    
    // 轮播图数据
    public static void carousel_figure(Context context,
            BaseModel requestModel, final OKListener okResponse,
            WrongListener wrongResponse) {
        VolleyRequest.baseRequest(context, ConstantSettings.SERVER + "/api/carousel_figure/fetch", requestModel,
                okResponse, new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                    	// list stays null when the result has no carousel_figures key, when that
                    	// key holds JSON null, or when parsing throws. Callers must handle a null
                    	// array.
                    	CarouselFiguresResp[] list = null;
                    	try {
                    		// The result is turned back into a string and parsed as a JSONObject
                    		// so that one key can be pulled out. A result that is not a JSON
                    		// object throws JSONException, which is only printed, and the caller
                    		// is still notified.
                    		JSONObject jsonObj = new JSONObject(response.getResult().toString());
                    		if (!jsonObj.isNull("carousel_figures")) {
                    			list = gson.fromJson(jsonObj.getJSONArray("carousel_figures").toString(), CarouselFiguresResp[].class);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
                    	
                        // Array payloads use the constructor that takes the array first and the
                        // raw response second, while single models pass the response first.
                        ResponseModel responseModel = new ResponseModel(list, response);
                        okResponse.onOKResponse(responseModel);
                    }
                }, wrongResponse);
    }

    // 忘记密码
    public static void forget_password(Context context,
            BaseModel requestModel, final OKListener okResponse,
            WrongListener wrongResponse) {
        VolleyRequest.baseRequest(context, ConstantSettings.SERVER + "/api/forget_password", requestModel,
                okResponse, new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        // Handled the same way as reset_password. There is no payload, so the
                        // caller checks the wrapped BaseResponse to learn whether the request
                        // worked.
                        ResponseModel responseModel = new ResponseModel(response, new BaseModel());
                        okResponse.onOKResponse(responseModel);
                    }
                }, wrongResponse);
    }

    // 注册
    public static void register(final Context context,
            BaseModel requestModel, final OKListener okResponse,
            WrongListener wrongResponse) {
        // No user is logged in yet at this point, but baseRequest still appends whatever
        // UserPrefs.getToken returns, because only the login URL is exempt.
        VolleyRequest.baseRequest(context, ConstantSettings.SERVER + "/api/register", requestModel,
                okResponse, new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        RegisterResp resp = null;
						try {
							// The JSONObject is built and then discarded, as a format check. If
							// the result is not a JSON object, JSONException skips the Gson parse
							// and every prefs write, and resp reaches the caller as null.
							new JSONObject(response.getResult().toString());
							resp = gson.fromJson(response.getResult().toString(), RegisterResp.class);

	                        UserPrefs prefs = new UserPrefs(context);
	                        // The session is rewritten only on an OK status. logout runs first, so
	                        // values from an earlier account on the device are not left next to
	                        // the new one.
	                        if (response.getStatus() == ConstantSettings.RESPONSE_OK) {
	                            prefs.logout();
	                            
	                            // info ends up as whichever role block has a non-null id. When
	                            // both have one, the student check runs second and wins, so the
	                            // account is stored as a student.
	                            RegisterResp.RegisterCoach info = null;
	                            if (resp.coach != null && resp.coach.id != null) {
	                            	info = resp.coach;
	                            	prefs.setIsCoach(true);
	                            	prefs.setType("coach");
								}
	                            if (resp.student != null && resp.student.id != null) {
	                            	info = resp.student;
	                            	prefs.setIsCoach(false);
	                            	prefs.setType("student");
	                            }
	                            // The id and mobile of the chosen role block become the stored
	                            // identity. No username, sex or other profile fields are written
	                            // here, unlike login.
	                            prefs.setId(info.id);
	                            prefs.setMobile(info.mobile);
	                            // The token block is optional in the reply. Without it setToken is
	                            // not called, and the token slot keeps whatever logout left there.
	                            if (resp.token != null) {
	                                prefs.setToken(resp.token.access_token);
								}
	                        }
						} catch (JSONException e) {
							e.printStackTrace();
						}
                        
                        ResponseModel responseModel = new ResponseModel(response, resp);
                        okResponse.onOKResponse(responseModel);
                    }
                }, wrongResponse);
    }

    // 登录
    public static void login(final Context context,
            BaseModel requestModel, final OKListener okResponse,
            WrongListener wrongResponse) {
        // This is the only path that baseRequest sends without an access_token. Its check compares
        // the full URL against exactly this string, ignoring case.
        VolleyRequest.baseRequest(context, ConstantSettings.SERVER + "/api/login", requestModel,
                okResponse, new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        LoginResp resp = null;
                        try {
                            // The same format check as in register: a result that is not a JSON
                            // object skips parsing and all prefs writes, and the caller gets a
                            // null resp.
                            new JSONObject(response.getResult().toString());
                            resp = gson.fromJson(response.getResult().toString(), LoginResp.class);

                            UserPrefs prefs = new UserPrefs(context);
                            // Only an OK status clears the previous session. The role and token
                            // writes below run whenever the reply carries those blocks, whatever
                            // the status.
                            if (response.getStatus() == ConstantSettings.RESPONSE_OK) {
                                prefs.logout();
                            }
                            
                            // A coach login stores the licence type and school id. It sets
                            // MyCoachId to an empty string so that no coach id from an earlier
                            // student session remains.
                            if (resp.coach != null) {
                                LoginResp.LoginCoach coach = resp.coach;
                                prefs.setId(coach.id);	// 教练id
                                prefs.setType("coach");
                                prefs.setMobile(coach.mobile);
                                prefs.setUsername(coach.username);
                                prefs.setDrivingLicense(coach.driving_license);	// 执照种类
                                prefs.setIdentity(coach.identity);
                                prefs.setDrivingId(coach.driving_id); // 培训驾校id
                                prefs.setSex(coach.sex);
                                prefs.setMyCoachId("");
                                prefs.setIsCoach(true);
                                prefs.setHeadPic(coach.head_pic);
							}
                            // A student login also stores coach_id as MyCoachId, plus marriage and
                            // birthday, which the coach branch never sets. If both blocks are
                            // present, the student values are written last and win.
                            if (resp.student != null) {
                            	LoginResp.LoginStudent student = resp.student;
                                prefs.setId(student.id);	// 学员id
                                prefs.setType("student");
                                prefs.setMobile(student.mobile);
                                prefs.setUsername(student.username);
                                prefs.setIdentity(student.identity);
                                prefs.setMyCoachId(student.coach_id);
                                prefs.setIsCoach(false);
                                prefs.setSex(student.sex);
                                prefs.setMarriage(student.marriage);
                                prefs.setBirthday(student.birthday);
                                prefs.setHeadPic(student.head_pic);
                            }
                            // The access token is stored last and is independent of role. A reply
                            // with no token block leaves the stored token as it was after any
                            // logout above.
                            if (resp.token != null) {
                                prefs.setToken(resp.token.access_token);
							}
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        
                        ResponseModel responseModel = new ResponseModel(response, resp);
                        okResponse.onOKResponse(responseModel);
                    }
                }, wrongResponse);
    }

    // 更新学员资料
    public static void student_update(final Context context,
            BaseModel requestModel, final OKListener okResponse,
            WrongListener wrongResponse) {
        // The returned student goes into the local table through MyStudentDao, and the same
        // profile fields are copied into UserPrefs, so both stores hold the server's version.
        VolleyRequest.baseRequest(context, ConstantSettings.SERVER + "/api/student/update", requestModel,
                okResponse, new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        UserPrefs prefs = new UserPrefs(context);
                        MyStudent student = null;
						try {
							JSONObject jsonObj = new JSONObject(response.getResult().toString());
							// isNull is true both when the student key is missing and when it
							// holds JSON null. In either case nothing is stored and the caller
							// gets a null student.
							if (!jsonObj.isNull("student")) {
								student = gson.fromJson(jsonObj.getJSONObject("student").toString(), MyStudent.class);
								MyStudentDao.saveOrUpdateStudent(student);
								
								prefs.setUsername(student.username);
								prefs.setMyCoachId(student.coach_id);
	                            prefs.setIdentity(student.identity);
	                            prefs.setSex(student.sex);
	                            prefs.setMarriage(student.marriage);
	                            prefs.setBirthday(student.birthday);
	                            prefs.setHeadPic(student.head_pic);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (DbException e) {
							e.printStackTrace();
						}
                        
                        ResponseModel responseModel = new ResponseModel(response, student);
                        okResponse.onOKResponse(responseModel);
                    }
                }, wrongResponse);
    }

    // 获取学员资料
    public static void student_fetch(final Context context,
            BaseModel requestModel, final OKListener okResponse,
            WrongListener wrongResponse) {
        // The fetched students are written to the local table in bulk. The caller is not given the
        // list.
        VolleyRequest.baseRequest(context, ConstantSettings.SERVER + "/api/student/fetch", requestModel,
                okResponse, new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        UserPrefs prefs = new UserPrefs(context);
						try {
							JSONObject jsonObj = new JSONObject(response.getResult().toString());
							if (!jsonObj.isNull("students")) {
								MyStudent[] list = gson.fromJson(jsonObj.getJSONArray("students").toString(), MyStudent[].class);
								// An empty students array still reaches saveOrUpdateAll. A missing
								// or null key skips the save entirely.
								MyStudentDao.saveOrUpdateAll(list);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
                        
						// The caller always receives a new empty MyStudent here. The fetched
						// students can afterwards be read through what MyStudentDao stored.
						MyStudent student = new MyStudent();
                        ResponseModel responseModel = new ResponseModel(response, student);
                        okResponse.onOKResponse(responseModel);
                    }
                }, wrongResponse);
    }

    // 教练创建资料
    public static void coach_create(final Context context,
            BaseModel requestModel, final OKListener okResponse,
            WrongListener wrongResponse) {
        // The reply is parsed into the same LoginResp shape as login, but nothing is written to
        // UserPrefs or any table. The caller decides what to do with the coach and token blocks.
        VolleyRequest.baseRequest(context, ConstantSettings.SERVER + "/api/coach/create", requestModel,
                okResponse, new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        LoginResp resp = null;
                        try {
							// The same format check as login: a result that is not a JSON object
							// leaves resp null for the caller.
							new JSONObject(response.getResult().toString());
							resp = gson.fromJson(response.getResult().toString(), LoginResp.class);
						} catch (JSONException e) {
							e.printStackTrace();
						}
                        ResponseModel responseModel = new ResponseModel(response, resp);
                        okResponse.onOKResponse(responseModel);
                    }
                }, wrongResponse);
    }

    // 更新教练资料
    public static void coach_update(final Context context,
            BaseModel requestModel, final OKListener okResponse,
            WrongListener wrongResponse) {
        // Works like student_update for the coach role. CoachDao.saveCoach runs before the prefs
        // writes, so a DbException skips those writes, while the parsed coach still reaches the
        // caller.
        VolleyRequest.baseRequest(context, ConstantSettings.SERVER + "/api/coach/update", requestModel,
                okResponse, new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        UserPrefs prefs = new UserPrefs(context);
                        SchoolCoach coach = null;
						try {
							JSONObject jsonObj = new JSONObject(response.getResult().toString());
							if (!jsonObj.isNull("coach")) {
								coach = gson.fromJson(jsonObj.getJSONObject("coach").toString(), SchoolCoach.class);
								CoachDao.saveCoach(coach);
								
								// Only the profile fields the coach can edit are mirrored into
								// prefs. The id, mobile and token stored at login are left as they
								// are.
								prefs.setDrivingLicense(coach.driving_license);
	                            prefs.setUsername(coach.username);
	                            prefs.setDrivingId(coach.driving_id);
	                            prefs.setIdentity(coach.identity);
	                            prefs.setSex(coach.sex);
	                            prefs.setHeadPic(coach.head_pic);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (DbException e) {
							e.printStackTrace();
						}
                        
                        ResponseModel responseModel = new ResponseModel(response, coach);
                        okResponse.onOKResponse(responseModel);
                    }
                }, wrongResponse);
    }

    // 获取教练资料
    public static void coach_fetch(final Context context,
            BaseModel requestModel, final OKListener okResponse,
            WrongListener wrongResponse) {
        // Coaches are cached locally and also returned. The caller gets SchoolCoachResp objects,
        // not the SchoolCoach rows that were saved.
        VolleyRequest.baseRequest(context, ConstantSettings.SERVER + "/api/coach/fetch", requestModel,
                okResponse, new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        UserPrefs prefs = new UserPrefs(context);
                        SchoolCoachResp[] coachList = null;
						try {
							JSONObject jsonObj = new JSONObject(response.getResult().toString());
							if (!jsonObj.isNull("coaches")) {
								// The same JSON array is parsed twice: into SchoolCoach for
								// CoachDao.saveAll, and again into SchoolCoachResp for the caller.
								// The stored and returned objects are therefore separate
								// instances.
								SchoolCoach[] list = gson.fromJson(jsonObj.getJSONArray("coaches").toString(), SchoolCoach[].class);
								CoachDao.saveAll(list);
								
								coachList = gson.fromJson(jsonObj.getJSONArray("coaches").toString(), SchoolCoachResp[].class);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
                        
                        ResponseModel responseModel = new ResponseModel(coachList, response);
                        okResponse.onOKResponse(responseModel);
                    }
                }, wrongResponse);
    }

    // 创建圈子
    public static void q_zone_create(final Context context,
            BaseModel requestModel, final OKListener okResponse,
            WrongListener wrongResponse) {
        // zone starts as an empty QZone, so the caller gets a non-null model even when q_zone is
        // missing or the result cannot be parsed.
        VolleyRequest.baseRequest(context, ConstantSettings.SERVER + "/api/q_zone/create", requestModel,
                okResponse, new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                    	QZone zone = new QZone();
                    	
						try {
							JSONObject jsonObj = new JSONObject(response.getResult().toString());
							if (!jsonObj.isNull("q_zone")) {
								zone = gson.fromJson(jsonObj.getJSONObject("q_zone").toString(), QZone.class);
								// Only a zone actually parsed from the reply is written through
								// QZoneDao. The empty default is never stored.
								QZoneDao.saveOrUpdateZone(zone);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
                        
                        ResponseModel responseModel = new ResponseModel(response, zone);
                        okResponse.onOKResponse(responseModel);
                    }
                }, wrongResponse);
    }

    // 更新圈子
    public static void q_zone_update(final Context context,
            BaseModel requestModel, final OKListener okResponse,
            WrongListener wrongResponse) {
        // Same handling as q_zone_create; only the path differs. Keep the two listeners in step
        // when changing how zones are parsed or stored.
        VolleyRequest.baseRequest(context, ConstantSettings.SERVER + "/api/q_zone/update", requestModel,
                okResponse, new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                    	QZone zone = new QZone();
                    	
						try {
							JSONObject jsonObj = new JSONObject(response.getResult().toString());
							if (!jsonObj.isNull("q_zone")) {
								zone = gson.fromJson(jsonObj.getJSONObject("q_zone").toString(), QZone.class);
								QZoneDao.saveOrUpdateZone(zone);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
                        
                        ResponseModel responseModel = new ResponseModel(response, zone);
                        okResponse.onOKResponse(responseModel);
                    }
                }, wrongResponse);
    }

    // 获取圈子
    public static void q_zone_fetch(final Context context,
            BaseModel requestModel, final OKListener okResponse,
            WrongListener wrongResponse) {
        // Unlike create and update, zone starts as null. A missing q_zones key therefore gives the
        // caller a null array rather than an empty one.
        VolleyRequest.baseRequest(context, ConstantSettings.SERVER + "/api/q_zone/fetch", requestModel,
                okResponse, new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                    	QZone[] zone = null;
                    	
						try {
							JSONObject jsonObj = new JSONObject(response.getResult().toString());
							if (!jsonObj.isNull("q_zones")) {
								zone = gson.fromJson(jsonObj.getJSONArray("q_zones").toString(), QZone[].class);
								// saveOrUpdateAll runs only on an array parsed from the reply, so
								// nothing reaches the DAO when the key is absent.
								QZoneDao.saveOrUpdateAll(zone);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
                        
                        ResponseModel responseModel = new ResponseModel(zone, response);
                        okResponse.onOKResponse(responseModel);
                    }
                }, wrongResponse);
    }

    // 添加学车阶段
    public static void drive_stage_create(final Context context,
            BaseModel requestModel, final OKListener okResponse,
            WrongListener wrongResponse) {
        // drive_stage starts as an empty DriveStage, so the caller always gets a model. Only a
        // stage parsed from the reply is saved through DriveStageDao.
        VolleyRequest.baseRequest(context, ConstantSettings.SERVER + "/api/drive_stage/create", requestModel,
                okResponse, new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                    	DriveStage stage = new DriveStage();
                    	
						try {
							JSONObject jsonObj = new JSONObject(response.getResult().toString());
							if (!jsonObj.isNull("drive_stage")) {
								stage = gson.fromJson(jsonObj.getJSONObject("drive_stage").toString(), DriveStage.class);
								DriveStageDao.saveOrUpdateStage(stage);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
                        
                        ResponseModel responseModel = new ResponseModel(response, stage);
                        okResponse.onOKResponse(responseModel);
                    }
                }, wrongResponse);
    }

    // 更新学车阶段
    public static void drive_stage_update(final Context context,
            BaseModel requestModel, final OKListener okResponse,
            WrongListener wrongResponse) {
        // Same handling as drive_stage_create, with only the path changed. A missing drive_stage
        // key returns the empty default and stores nothing.
        VolleyRequest.baseRequest(context, ConstantSettings.SERVER + "/api/drive_stage/update", requestModel,
                okResponse, new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                    	DriveStage stage = new DriveStage();
                    	
						try {
							JSONObject jsonObj = new JSONObject(response.getResult().toString());
							if (!jsonObj.isNull("drive_stage")) {
								stage = gson.fromJson(jsonObj.getJSONObject("drive_stage").toString(), DriveStage.class);
								DriveStageDao.saveOrUpdateStage(stage);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
                        
                        ResponseModel responseModel = new ResponseModel(response, stage);
                        okResponse.onOKResponse(responseModel);
                    }
                }, wrongResponse);
    }

    // 获取学车阶段
    public static void drive_stage_fetch(final Context context,
            BaseModel requestModel, final OKListener okResponse,
            WrongListener wrongResponse) {
        // The drive_stages array is both saved in bulk and returned. A missing or null key gives
        // the caller null and leaves the local table unchanged.
        VolleyRequest.baseRequest(context, ConstantSettings.SERVER + "/api/drive_stage/fetch", requestModel,
                okResponse, new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                    	DriveStage[] list = null;
                    	
						try {
							JSONObject jsonObj = new JSONObject(response.getResult().toString());
							if (!jsonObj.isNull("drive_stages")) {
								list = gson.fromJson(jsonObj.getJSONArray("drive_stages").toString(), DriveStage[].class);
								DriveStageDao.saveOrUpdateAll(list);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
                        
                        ResponseModel responseModel = new ResponseModel(list, response);
                        okResponse.onOKResponse(responseModel);
                    }
                }, wrongResponse);
    }

    // 获取学车信息
    public static void driving_fetch(final Context context,
            BaseModel requestModel, final OKListener okResponse,
            WrongListener wrongResponse) {
        // Parsed drivings are only returned to the caller. Nothing is written to prefs or any
        // table.
        VolleyRequest.baseRequest(context, ConstantSettings.SERVER + "/api/driving/fetch", requestModel,
                okResponse, new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        UserPrefs prefs = new UserPrefs(context);
                        DrivingsResp[] drivingList = null;
						try {
							JSONObject jsonObj = new JSONObject(response.getResult().toString());
							if (!jsonObj.isNull("drivings")) {
								drivingList = gson.fromJson(jsonObj.getJSONArray("drivings").toString(), DrivingsResp[].class);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
                        
                        ResponseModel responseModel = new ResponseModel(drivingList, response);
                        okResponse.onOKResponse(responseModel);
                    }
                }, wrongResponse);
    }

    // 创建活动
    public static void activity_create(Context context,
            BaseModel requestModel, final OKListener okResponse,
            WrongListener wrongResponse) {
        VolleyRequest.baseRequest(context, ConstantSettings.SERVER + "/api/activity/create", requestModel,
                okResponse, new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        // Creation replies carry no payload for the caller. The ResponseModel
                        // holds only the raw response, with a null model.
                        ResponseModel responseModel = new ResponseModel(response, null);
                        okResponse.onOKResponse(responseModel);
                    }
                }, wrongResponse);
    }

    // 获取活动列表
    public static void activity_fetch(final Context context,
            BaseModel requestModel, final OKListener okResponse,
            WrongListener wrongResponse) {
        // Activities are cached and also returned, in two shapes parsed from one array:
        // ActivityBoard for ActivityBoardDao and ActivityBoardResp for the caller.
        VolleyRequest.baseRequest(context, ConstantSettings.SERVER + "/api/activity/fetch", requestModel,
                okResponse, new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        UserPrefs prefs = new UserPrefs(context);
                        ActivityBoardResp[] list = null;
						try {
							JSONObject jsonObj = new JSONObject(response.getResult().toString());
							if (!jsonObj.isNull("activities")) {
								// The save happens before the caller's array is parsed. Any
								// JSONException raised here therefore leaves list null as well.
								ActivityBoardDao.saveOrUpdateAll(gson.fromJson(jsonObj.getJSONArray("activities").toString(), ActivityBoard[].class));
								
								list = gson.fromJson(jsonObj.getJSONArray("activities").toString(), ActivityBoardResp[].class);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
                        
                        ResponseModel responseModel = new ResponseModel(list, response);
                        okResponse.onOKResponse(responseModel);
                    }
                }, wrongResponse);
    }

    // 获取同一类活动列表
    public static void activity_fetch_same(final Context context,
            BaseModel requestModel, final OKListener okResponse,
            WrongListener wrongResponse) {
        // Identical to activity_fetch apart from the path. Its results overwrite the same
        // ActivityBoardDao rows through saveOrUpdateAll.
        VolleyRequest.baseRequest(context, ConstantSettings.SERVER + "/api/activity/fetch_same", requestModel,
                okResponse, new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        UserPrefs prefs = new UserPrefs(context);
                        ActivityBoardResp[] list = null;
						try {
							JSONObject jsonObj = new JSONObject(response.getResult().toString());
							if (!jsonObj.isNull("activities")) {
								ActivityBoardDao.saveOrUpdateAll(gson.fromJson(jsonObj.getJSONArray("activities").toString(), ActivityBoard[].class));
								
								list = gson.fromJson(jsonObj.getJSONArray("activities").toString(), ActivityBoardResp[].class);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
                        
                        ResponseModel responseModel = new ResponseModel(list, response);
                        okResponse.onOKResponse(responseModel);
                    }
                }, wrongResponse);
    }

    // 报名活动
    public static void in_activity_create(Context context,
            BaseModel requestModel, final OKListener okResponse,
            WrongListener wrongResponse) {
        VolleyRequest.baseRequest(context, ConstantSettings.SERVER + "/api/in_activity/create", requestModel,
                okResponse, new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        // Signing up returns nothing to parse. The caller reads the outcome from
                        // the wrapped BaseResponse.
                        ResponseModel responseModel = new ResponseModel(response, null);
                        okResponse.onOKResponse(responseModel);
                    }
                }, wrongResponse);
    }

    // 创建公告
    public static void notice_create(Context context,
            BaseModel requestModel, final OKListener okResponse,
            WrongListener wrongResponse) {
        VolleyRequest.baseRequest(context, ConstantSettings.SERVER + "/api/notice/create", requestModel,
                okResponse, new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        // No notice model comes back. Callers that need the new notice have to
                        // fetch the list again through notice_fetch.
                        ResponseModel responseModel = new ResponseModel(response, null);
                        okResponse.onOKResponse(responseModel);
                    }
                }, wrongResponse);
    }

    // 获取公告列表
    public static void notice_fetch(final Context context,
            BaseModel requestModel, final OKListener okResponse,
            WrongListener wrongResponse) {
        // Notices are only returned, not cached. A missing or null notices key gives the caller a
        // null array.
        VolleyRequest.baseRequest(context, ConstantSettings.SERVER + "/api/notice/fetch", requestModel,
                okResponse, new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        UserPrefs prefs = new UserPrefs(context);
                        NoticesResp[] list = null;
						try {
							JSONObject jsonObj = new JSONObject(response.getResult().toString());
							if (!jsonObj.isNull("notices")) {
								list = gson.fromJson(jsonObj.getJSONArray("notices").toString(), NoticesResp[].class);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
                        
                        ResponseModel responseModel = new ResponseModel(list, response);
                        okResponse.onOKResponse(responseModel);
                    }
                }, wrongResponse);
    }

    // 获取公告列表的阅读情况列表
    public static void notice_people_fetch(final Context context,
            BaseModel requestModel, final OKListener okResponse,
            WrongListener wrongResponse) {
        // Read-status entries are only returned. A missing or null notice_peoples key gives a null
        // array.
        VolleyRequest.baseRequest(context, ConstantSettings.SERVER + "/api/notice_people/fetch", requestModel,
                okResponse, new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        UserPrefs prefs = new UserPrefs(context);
                        NoticePeoplesResp[] list = null;
						try {
							JSONObject jsonObj = new JSONObject(response.getResult().toString());
							if (!jsonObj.isNull("notice_peoples")) {
								list = gson.fromJson(jsonObj.getJSONArray("notice_peoples").toString(), NoticePeoplesResp[].class);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
                        
                        ResponseModel responseModel = new ResponseModel(list, response);
                        okResponse.onOKResponse(responseModel);
                    }
                }, wrongResponse);
    }

    // 更新公告列表的阅读情况
    public static void notice_people_update(final Context context,
            BaseModel requestModel, final OKListener okResponse,
            WrongListener wrongResponse) {
        // poples starts as an empty NoticePeoplesResp, so the caller always receives an object
        // even when notice_people is missing or the result cannot be parsed.
        VolleyRequest.baseRequest(context, ConstantSettings.SERVER + "/api/notice_people/update", requestModel,
                okResponse, new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        UserPrefs prefs = new UserPrefs(context);
                        NoticePeoplesResp poples = new NoticePeoplesResp();
						try {
							JSONObject jsonObj = new JSONObject(response.getResult().toString());
							if (!jsonObj.isNull("notice_people")) {
								poples = gson.fromJson(jsonObj.getJSONObject("notice_people").toString(), NoticePeoplesResp.class);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
                        
                        ResponseModel responseModel = new ResponseModel(response, poples);
                        okResponse.onOKResponse(responseModel);
                    }
                }, wrongResponse);
    }

    /**
     * Sends the request and hands the caller the raw response with a null model. Nothing is
     * parsed, stored or written to prefs.
     */
    public static void coach_chips_create(Context context,
            BaseModel requestModel, final OKListener okResponse,
            WrongListener wrongResponse) {
        VolleyRequest.baseRequest(context, ConstantSettings.SERVER + "/api/coach_chips/create", requestModel,
                okResponse, new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        ResponseModel responseModel = new ResponseModel(response, null);
                        okResponse.onOKResponse(responseModel);
                    }
                }, wrongResponse);
    }

    // 创建预约
    public static void appointment_create(final Context context, BaseModel requestModel,
            final OKListener okResponse, WrongListener wrongResponse) {
        // model starts as an empty Appointment. If the DAO save throws DbException after parsing,
        // the parsed but unsaved appointment is still passed to the caller.
        VolleyRequest.baseRequest(context, ConstantSettings.SERVER + "/api/appointment/create", requestModel,
                okResponse, new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                    	Appointment model = new Appointment();
						try {
							JSONObject obj = new JSONObject(response.getResult().toString());
							if (!obj.isNull("appointment")) {
								model = gson.fromJson(obj.getJSONObject("appointment").toString(), Appointment.class);
								AppointmentDao.saveOrUpdateAppointment(model);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (DbException e) {
							e.printStackTrace();
						}
						
                        ResponseModel responseModel = new ResponseModel(response, model);
                        okResponse.onOKResponse(responseModel);
                    }
                }, wrongResponse);
    }

    // 更新预约信息
    public static void appointment_update(final Context context, BaseModel requestModel,
            final OKListener okResponse, WrongListener wrongResponse) {
        // Same flow as appointment_create: a parsed appointment is saved through
        // saveOrUpdateAppointment and returned, otherwise the empty default is returned.
        VolleyRequest.baseRequest(context, ConstantSettings.SERVER + "/api/appointment/update", requestModel,
                okResponse, new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                    	Appointment model = new Appointment();
						try {
							JSONObject obj = new JSONObject(response.getResult().toString());
							if (!obj.isNull("appointment")) {
								model = gson.fromJson(obj.getJSONObject("appointment").toString(), Appointment.class);
								AppointmentDao.saveOrUpdateAppointment(model);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (DbException e) {
							e.printStackTrace();
						}
						
                        ResponseModel responseModel = new ResponseModel(response, model);
                        okResponse.onOKResponse(responseModel);
                    }
                }, wrongResponse);
    }

    // 获取预约信息
    public static void appointment_fetch(final Context context, BaseModel requestModel,
            final OKListener okResponse, WrongListener wrongResponse) {
        // Appointments are saved in two ways: the array as Appointment rows, and every nested
        // student as a MyStudent row. The caller gets the AppointmentsResp view of the same array.
        VolleyRequest.baseRequest(context, ConstantSettings.SERVER + "/api/appointment/fetch", requestModel,
                okResponse, new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        UserPrefs prefs = new UserPrefs(context);
                        AppointmentsResp[] list = null;
						try {
							JSONObject jsonObj = new JSONObject(response.getResult().toString());
							if (!jsonObj.isNull("appointments")) {
								// list is assigned only after this bulk save, so any caught
								// exception from the save leaves list null for the caller even
								// though the JSON was valid.
								AppointmentDao.saveOrUpdateAll(gson.fromJson(jsonObj.getJSONArray("appointments").toString(), Appointment[].class));
								
								list = gson.fromJson(jsonObj.getJSONArray("appointments").toString(), AppointmentsResp[].class);
								
								// Students are saved one at a time. A DbException on one student
								// ends the loop, and later students are not saved, but list is
								// already assigned and still reaches the caller.
								if (list != null && list.length > 0) {
									for (AppointmentsResp  resp : list) {
										if (resp.student != null) {
											MyStudentDao.saveOrUpdateStudent(resp.student);
										}
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (DbException e) {
							e.printStackTrace();
						}
                        
                        ResponseModel responseModel = new ResponseModel(list, response);
                        okResponse.onOKResponse(responseModel);
                    }
                }, wrongResponse);
    }

    // 创建动态
    public static void news_create(Context context, BaseModel requestModel,
            final OKListener okResponse, WrongListener wrongResponse) {
        VolleyRequest.baseRequest(context, ConstantSettings.SERVER + "/api/news/create", requestModel,
                okResponse, new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        // News creation returns no model; only the raw response is wrapped.
                        ResponseModel responseModel = new ResponseModel(response, null);
                        okResponse.onOKResponse(responseModel);
                    }
                }, wrongResponse);
    }
    
    // 获取新闻
    public static void news_fetch(final Context context,
            BaseModel requestModel, final OKListener okResponse,
            WrongListener wrongResponse) {
        // News items are only returned. A missing or null news key gives the caller a null array.
        VolleyRequest.baseRequest(context, ConstantSettings.SERVER + "/api/news/fetch", requestModel,
                okResponse, new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        UserPrefs prefs = new UserPrefs(context);
                        NewsResp[] list = null;
						try {
							JSONObject jsonObj = new JSONObject(response.getResult().toString());
							if (!jsonObj.isNull("news")) {
								list = gson.fromJson(jsonObj.getJSONArray("news").toString(), NewsResp[].class);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
                        
                        ResponseModel responseModel = new ResponseModel(list, response);
                        okResponse.onOKResponse(responseModel);
                    }
                }, wrongResponse);
    }

    // 创建招聘信息
    public static void recruitment_create(Context context, BaseModel requestModel,
            final OKListener okResponse, WrongListener wrongResponse) {
        VolleyRequest.baseRequest(context, ConstantSettings.SERVER + "/api/recruitment/create", requestModel,
                okResponse, new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        // No payload; the caller checks the wrapped BaseResponse for the outcome.
                        ResponseModel responseModel = new ResponseModel(response, null);
                        okResponse.onOKResponse(responseModel);
                    }
                }, wrongResponse);
    }
    
    // 获取招聘信息
    public static void recruitment_fetch(final Context context,
            BaseModel requestModel, final OKListener okResponse,
            WrongListener wrongResponse) {
        // Recruitment entries are only returned, not cached. A missing or null recruitments key
        // gives null.
        VolleyRequest.baseRequest(context, ConstantSettings.SERVER + "/api/recruitment/fetch", requestModel,
                okResponse, new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        UserPrefs prefs = new UserPrefs(context);
                        RecruitmentResp[] list = null;
						try {
							JSONObject jsonObj = new JSONObject(response.getResult().toString());
							if (!jsonObj.isNull("recruitments")) {
								list = gson.fromJson(jsonObj.getJSONArray("recruitments").toString(), RecruitmentResp[].class);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
                        
                        ResponseModel responseModel = new ResponseModel(list, response);
                        okResponse.onOKResponse(responseModel);
                    }
                }, wrongResponse);
    }
    
    // 用户反馈
    public static void feedback(Context context,
            BaseModel requestModel, final OKListener okResponse,
            WrongListener wrongResponse) {
        // The request goes to the feedback create path. The created entry comes back under the
        // feedback key, or null when that key is missing or JSON null.
        VolleyRequest.baseRequest(context, ConstantSettings.SERVER + "/api/feedback/create", requestModel,
                okResponse, new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        FeedbackResp feedback = null;
						try {
							JSONObject jsonObj = new JSONObject(response.getResult().toString());
							if (!jsonObj.isNull("feedback")) {
								feedback = gson.fromJson(jsonObj.getJSONObject("feedback").toString(), FeedbackResp.class);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

                        ResponseModel responseModel = new ResponseModel(response, feedback);
                        okResponse.onOKResponse(responseModel);
                    }
                }, wrongResponse);
    }
    
    // 搜索
    public static void search(Context context,
            BaseModel requestModel, final OKListener okResponse,
            WrongListener wrongResponse) {
        // Matches under the users key are parsed into SchoolCoachResp, the same type coach_fetch
        // returns, so callers can show search results and coach lists the same way. Nothing is
        // stored.
        VolleyRequest.baseRequest(context, ConstantSettings.SERVER + "/api/search", requestModel,
                okResponse, new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        SchoolCoachResp[] list = null;
						try {
							JSONObject jsonObj = new JSONObject(response.getResult().toString());
							if (!jsonObj.isNull("users")) {
								list = gson.fromJson(jsonObj.getJSONArray("users").toString(), SchoolCoachResp[].class);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
                        
                        ResponseModel responseModel = new ResponseModel(list, response);
                        okResponse.onOKResponse(responseModel);
                    }
                }, wrongResponse);
    }
    
    // Android更新信息
    public static void getAndroidUpdate(Context context,
            BaseModel requestModel, final OKListener okResponse,
            WrongListener wrongResponse) {
        // The update details sit under the camel-case key updateAndroid, unlike the snake_case
        // keys the other endpoints read. updateResp stays null when that key is missing.
        VolleyRequest.baseRequest(context, ConstantSettings.SERVER + "/api/android/update", requestModel,
                okResponse, new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        AndroidUpdateResp updateResp = null;
						try {
							JSONObject jsonObj = new JSONObject(response.getResult().toString());
							if (!jsonObj.isNull("updateAndroid")) {
								updateResp = gson.fromJson(jsonObj.getJSONObject("updateAndroid").toString(), AndroidUpdateResp.class);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

                        ResponseModel responseModel = new ResponseModel(response, updateResp);
                        okResponse.onOKResponse(responseModel);
                    }
                }, wrongResponse);
    }

    /**
     * Shared by every endpoint: builds the parameter map, attaches the token, sends the request
     * and routes failures. It does not call okResponse itself. Success reaches the caller only
     * through rawOkResponse, which each endpoint's listener finishes by calling okResponse.
     */
    public static void baseRequest(final Context context, String url,
            BaseModel requestModel, final OKListener okResponse,
            final Response.Listener<BaseResponse> rawOkResponse,
            final WrongListener wrongResponse) {
        // The map built from the model is used twice: to build the query string, and as the map
        // handed to JsonRequestWithAuth.
        Map<String, String> map = BeanConverterUtils.convertBeanArrayToMap(requestModel);
        // The check compares the whole URL, so only exactly SERVER plus /api/login is exempt.
        // Every other path, including register and the code and password endpoints, gets
        // access_token with whatever getToken returns.
        if (!url.equalsIgnoreCase(ConstantSettings.SERVER + "/api/login")) {
            map.put("access_token",
                    new UserPrefs(context).getToken());
        }

        // The token goes into the map before the URL is built, so it appears in the query string
        // as well as in the map given to the request.
        String requestUrl = buildRequestUrl(url, map);
        // the full url carries the access token, so only the endpoint is logged
        LogUtil.i("volley url:", url);

        // JsonRequestWithAuth receives the full URL, BaseResponse as the reply type, the
        // endpoint's raw listener and the parameter map. The error listener below is the only
        // other path back to the caller.
        JsonRequestWithAuth<BaseResponse> jsonRequest = new JsonRequestWithAuth<BaseResponse>(
                requestUrl, BaseResponse.class, rawOkResponse, map,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On an error the endpoint listener never runs, so no prefs or DAO writes
                        // happen. The caller gets the VolleyError together with the message
                        // VolleyErrorHelper derives from it using the context.
                        wrongResponse.onWrongResponse(new ResponseModel(
                                volleyError, VolleyErrorHelper.getMessage(
                                        volleyError, context)));
                    }
                });
        // Nothing is sent until the request joins the queue held by SkyApplication. Callbacks
        // arrive asynchronously, after baseRequest has already returned.
        SkyApplication.getInstance().addToRequestQueue(jsonRequest);
    }

    /**
     * Appends every map entry to url as key=value, with '?' before the first entry and '&' before
     * the rest. A null or empty map returns url unchanged. Entry order follows the map's own
     * iteration order.
     */
    public static String buildRequestUrl(String url,
            Map<String, String> urlParams) {
        StringBuffer requestUrl = new StringBuffer(url);
        // Keys are appended without encoding. For example, with url S and entries page=1 and q="a
        // b&c" in that order, the result is S?page=1&q=a+b%26c.
        if (null != urlParams && urlParams.size() > 0) {
            boolean isFirstParams = true;
            for (String key : urlParams.keySet()) {
                if (isFirstParams) {
                    requestUrl.append("?");
                    isFirstParams = false;
                } else {
                    requestUrl.append("&");
                }
                requestUrl.append(key).append("=");
                String value = null;
                try {
                    // keys with "[]" are passed through without encoding
                    if (key.contains("[]")) {
                        value = urlParams.get(key).toString();
                    } else {
                        // URLEncoder uses form encoding, so a space becomes '+' rather than %20,
                        // and reserved characters such as & and = become percent escapes that
                        // cannot break the query.
                        value = URLEncoder.encode(
                                urlParams.get(key).toString(), "UTF-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                requestUrl.append(value);
            }
        }
        // The returned string is the exact URL the request is built with.
        return requestUrl.toString();
    }
}
