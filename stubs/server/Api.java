// A stand-in for the app's backend (not the real one), in memory: what each /api/* path does, with
// the parameter names the client sends (BeanConverterUtils: field names verbatim) and the JSON keys
// its parsers read (network/VolleyRequest and the models in model/ and model/Response/).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.BackendServer.Params;
import server.Store.Account;
import server.Store.Activity;
import server.Store.Appointment;
import server.Store.Article;
import server.Store.Coach;
import server.Store.DriveStage;
import server.Store.Driving;
import server.Store.Notice;
import server.Store.NoticePeople;
import server.Store.QZone;
import server.Store.Student;

/**
 * The /api/* endpoints. Each answers a message and a result object (lists inside it); a refusal is
 * an {@link ApiError}, sent as status 1 with the message and result {}. Who calls is told by the
 * access_token; every path but login, register, get_identifying_code, forget_password and
 * android/update needs a known one. Writes act for the caller: ids in the parameters are checked
 * against the caller or ignored where the client is known to send the wrong one.
 */
final class Api {

    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;

        ApiError(String message) {
            super(message);
        }
    }

    static final class Reply {
        final String message;
        final JsonObject result;

        Reply(String message, JsonObject result) {
            this.message = message;
            this.result = result;
        }
    }

    interface Handler {
        Reply handle(Params p, Account me);
    }

    static final class Route {
        final boolean open;
        final Handler handler;

        Route(boolean open, Handler handler) {
            this.open = open;
            this.handler = handler;
        }
    }

    static final long CODE_VALID_MS = 10 * 60_000;
    static final String[] SUBJECTS = {"科目一", "科目二", "科目三（长途）", "科目三（路面）", "科目四"};

    private final Map<String, Route> routes = new HashMap<>();
    private final Store s;
    private final SmsGateway sms;
    private final Gson gson;

    Api(Store store, SmsGateway sms, Gson gson) {
        this.s = store;
        this.sms = sms;
        this.gson = gson;
        routes.put("get_identifying_code", new Route(true, this::identifyingCode));
        routes.put("register", new Route(true, this::register));
        routes.put("login", new Route(true, this::login));
        routes.put("forget_password", new Route(true, this::forgetPassword));
        routes.put("android/update", new Route(true, this::androidUpdate));
        auth("reset_password", this::resetPassword);
        auth("carousel_figure/fetch", (p, me) -> ok("获取成功", "carousel_figures", page(s.carousels, p, 10)));
        auth("news/fetch", (p, me) -> ok("获取成功", "news", page(newestFirst(s.news.values()), p, 20)));
        auth("news/create", (p, me) -> createArticle(p, s.news, "news"));
        auth("recruitment/fetch", (p, me) -> ok("获取成功", "recruitments", page(newestFirst(s.recruitments.values()), p, 20)));
        auth("recruitment/create", (p, me) -> createArticle(p, s.recruitments, "recruitment"));
        auth("student/update", this::studentUpdate);
        auth("student/fetch", this::studentFetch);
        auth("coach/create", this::coachCreate);
        auth("coach/update", this::coachUpdate);
        auth("coach/fetch", this::coachFetch);
        auth("search", this::search);
        auth("driving/fetch", this::drivingFetch);
        auth("q_zone/fetch", this::zoneFetch);
        auth("q_zone/create", (p, me) -> zoneSave(p, me, false));
        auth("q_zone/update", (p, me) -> zoneSave(p, me, true));
        auth("drive_stage/fetch", this::stageFetch);
        auth("drive_stage/update", this::stageUpdate);
        auth("drive_stage/create", this::stageCreate);
        auth("appointment/create", this::appointmentCreate);
        auth("appointment/update", this::appointmentUpdate);
        auth("appointment/fetch", this::appointmentFetch);
        auth("activity/create", this::activityCreate);
        auth("activity/fetch", this::activityFetch);
        auth("activity/fetch_same", this::activityFetchSame);
        auth("in_activity/create", this::inActivity);
        auth("notice/create", this::noticeCreate);
        auth("notice/fetch", this::noticeFetch);
        auth("notice_people/fetch", this::noticePeopleFetch);
        auth("notice_people/update", this::noticePeopleUpdate);
        auth("feedback/create", this::feedback);
        auth("upload_img", this::upload);
    }

    private void auth(String name, Handler h) {
        routes.put(name, new Route(false, h));
    }

    Route route(String name) {
        return routes.get(name);
    }

    /** Runs a route for the caller its token names (the store is locked by the caller of this). */
    Reply call(Route route, Params p) {
        String token = p.token();
        Account me = Store.blank(token) ? null : s.account(s.tokens.get(token));
        if (!route.open && me == null) throw new ApiError(Store.blank(token) ? "请先登录" : "登录已失效，请重新登录");
        return route.handler.handle(p, me);
    }

    // ---- accounts

    private Reply identifyingCode(Params p, Account me) {
        String mobile = mobile(p.str("mobile"));
        Store.Code c = new Store.Code();
        c.code = String.format("%06d", s.random.nextInt(1_000_000));
        c.issued = System.currentTimeMillis();
        s.codes.put(mobile, c);
        sms.send(mobile, "【教练秘书】正在手机验证，验证码 " + c.code + "。");
        return ok("验证码已发送，请注意查收", "mobile", mobile, "identifying_code", c.code);
    }

    /** The client checks the code itself; the server asks that one was issued to the mobile lately. */
    private void requireCode(String mobile) {
        Store.Code c = s.codes.get(mobile);
        if (c == null) throw new ApiError("请先获取验证码");
        if (System.currentTimeMillis() - c.issued > CODE_VALID_MS) throw new ApiError("验证码已过期，请重新获取");
    }

    private Reply register(Params p, Account me) {
        String mobile = mobile(p.str("mobile"));
        String password = password(p.get("password"));
        String role = p.str("type");
        role = role == null ? "" : role.toLowerCase();
        if (!role.equals("coach") && !role.equals("student")) throw new ApiError("请选择身份（教练或学员）");
        if (s.byMobile(mobile) != null) throw new ApiError("该手机号已注册");
        requireCode(mobile);
        Account a = role.equals("coach") ? new Coach() : new Student();
        a.id = s.newId();
        a.mobile = mobile;
        a.status = role.equals("coach") ? "0" : "1";
        a.created_at = a.updated_at = Store.now();
        s.setPassword(a, password);
        if (a instanceof Coach) s.coaches.put(a.id, (Coach) a);
        else s.students.put(a.id, (Student) a);
        JsonObject user = new JsonObject();
        user.addProperty("id", a.id);
        user.addProperty("mobile", a.mobile);
        user.addProperty("created_at", a.created_at);
        user.addProperty("updated_at", a.updated_at);
        return ok("注册成功", role, user, "token", token(a));
    }

    private Reply login(Params p, Account me) {
        String mobile = p.str("mobile");
        String password = p.get("password");
        if (Store.blank(mobile) || Store.blank(password)) throw new ApiError("请输入手机号和密码");
        Account a = s.byMobile(mobile);
        if (a == null || !Store.checkPassword(a, password)) throw new ApiError("手机号或密码错误");
        return ok("登录成功", a instanceof Coach ? "coach" : "student", a, "token", token(a));
    }

    private Reply forgetPassword(Params p, Account me) {
        String mobile = mobile(p.str("mobile"));
        String password = password(p.get("new_password"));
        Account a = s.byMobile(mobile);
        if (a == null) throw new ApiError("该手机号未注册");
        requireCode(mobile);
        s.setPassword(a, password);
        a.updated_at = Store.now();
        return ok("密码已重置，请用新密码登录");
    }

    private Reply resetPassword(Params p, Account me) {
        ownId(p, me);
        String type = p.str("type");
        if (!Store.blank(type) && !type.equalsIgnoreCase(me instanceof Coach ? "coach" : "student")) throw new ApiError("身份不符");
        if (!Store.checkPassword(me, p.get("old_password"))) throw new ApiError("原密码错误");
        s.setPassword(me, password(p.get("new_password")));
        me.updated_at = Store.now();
        return ok("密码修改成功");
    }

    private JsonObject token(Account a) {
        JsonObject t = new JsonObject();
        t.addProperty("access_token", s.issueToken(a));
        t.addProperty("token_type", "Bearer");
        t.addProperty("expires_in", "315360000");   // tokens last as long as the server
        return t;
    }

    // ---- students and coaches

    private Reply studentUpdate(Params p, Account me) {
        Student st = student(me);
        ownId(p, me);
        String username = p.has("username") ? required(p, "username", "姓名不能为空") : st.username;
        String identity = p.has("identity") ? required(p, "identity", "身份证号不能为空") : st.identity;
        String coachId = st.coach_id;
        if (p.has("coach_id")) {
            String ref = p.str("coach_id");
            if (Store.blank(ref) || ref.equals("0")) {
                coachId = "";
            } else {
                Coach c = s.coaches.get(ref);
                if (c == null) throw new ApiError("教练不存在");
                if (!c.status.equals("1")) throw new ApiError("该教练尚未通过审核");
                coachId = c.id;
            }
        }
        String sex = p.has("sex") ? oneOf(p.str("sex"), "性别不正确", "0", "1") : st.sex;
        String marriage = p.has("marriage") ? oneOf(p.str("marriage"), "婚姻状况不正确", "0", "1", "2") : st.marriage;
        String birthday = st.birthday;
        if (p.has("birthday")) {
            birthday = Store.normalizeDay(p.str("birthday"));
            if (birthday == null) throw new ApiError("生日格式不正确");
        }
        st.username = username;
        st.identity = identity;
        st.coach_id = coachId;
        st.sex = sex;
        st.marriage = marriage;
        st.birthday = birthday;
        if (p.has("head_pic")) st.head_pic = p.str("head_pic");
        st.updated_at = Store.now();
        return ok("保存成功", "student", st);
    }

    private Reply studentFetch(Params p, Account me) {
        List<Student> list = new ArrayList<>();
        if (me instanceof Coach) {
            String ref = p.str("coach_id");
            if (!Store.blank(ref) && !ref.equals(me.id)) throw new ApiError("只能查看自己的学员");
            for (Student st : newestFirst(s.students.values())) if (st.coach_id.equals(me.id)) list.add(st);
        } else {
            list.add((Student) me);
        }
        return ok("获取成功", "students", page(list, p, 20));
    }

    private Reply coachCreate(Params p, Account me) {
        String mobile = mobile(p.str("mobile"));
        String password = password(p.get("password"));
        if (s.byMobile(mobile) != null) throw new ApiError("该手机号已注册");
        Coach c = new Coach();
        c.id = s.newId();
        c.mobile = mobile;
        c.username = nz(p.str("username"));
        c.head_pic = nz(p.str("head_pic"));
        c.driving_license = nz(p.str("driving_license"));
        Driving d = s.drivings.get(p.str("driving_id"));
        c.driving_id = d == null ? "" : d.id;
        c.created_at = c.updated_at = Store.now();
        s.setPassword(c, password);
        approve(c);
        s.coaches.put(c.id, c);
        return ok("创建成功", "coach", coachJson(c), "token", token(c));
    }

    private Reply coachUpdate(Params p, Account me) {
        Coach c = coach(me);
        ownId(p, me);
        String username = p.has("username") ? required(p, "username", "姓名不能为空") : c.username;
        String identity = p.has("identity") ? required(p, "identity", "身份证号不能为空") : c.identity;
        String license = p.has("driving_license") ? required(p, "driving_license", "请输入驾照类型") : c.driving_license;
        String drivingId = c.driving_id;
        String ref = p.str("driving_id");
        if (!Store.blank(ref) && !ref.equals("0")) {   // absent when the coach did not pick a school
            Driving d = s.drivings.get(ref);
            if (d == null) throw new ApiError("驾校不存在");
            drivingId = d.id;
        }
        String sex = p.has("sex") ? oneOf(p.str("sex"), "性别不正确", "0", "1") : c.sex;
        c.username = username;
        c.identity = identity;
        c.driving_license = license;
        c.driving_id = drivingId;
        c.sex = sex;
        if (p.has("head_pic")) c.head_pic = p.str("head_pic");
        c.updated_at = Store.now();
        approve(c);   // the client always sends status=0 and has no approval step
        return ok(c.status.equals("1") ? "保存成功" : "保存成功，请补全姓名、身份证号、驾照类型和驾校", "coach", coachJson(c));
    }

    /** A coach whose username, identity, driving license and driving school are set is approved ("1"). */
    private void approve(Coach c) {
        boolean complete = set(c.username) && set(c.identity) && set(c.driving_license) && s.drivings.containsKey(c.driving_id);
        c.status = complete ? "1" : "0";
    }

    private Reply coachFetch(Params p, Account me) {
        List<Coach> list = new ArrayList<>();
        if (p.has("id")) {   // one coach: by id; empty: a student's coach
            String ref = p.str("id");
            Coach c = s.coaches.get(ref);
            if (Store.blank(ref) && me instanceof Student) c = s.coaches.get(((Student) me).coach_id);
            if (c != null) list.add(c);
        } else if (p.has("driving_id")) {   // the approved coaches of a school
            String ref = p.str("driving_id");
            Driving d = s.drivings.get(ref);
            if (d == null && set(ref)) throw new ApiError("驾校不存在");
            for (Coach c : s.coaches.values()) if (d != null && c.driving_id.equals(d.id) && c.status.equals("1")) list.add(c);
        } else {   // every approved coach
            for (Coach c : s.coaches.values()) if (c.status.equals("1")) list.add(c);
        }
        return ok("获取成功", "coaches", coachesJson(page(list, p, 20)));
    }

    private Reply search(Params p, Account me) {
        String keyword = p.str("keyword");
        if (Store.blank(keyword)) throw new ApiError("请输入搜索关键字");
        String k = keyword.toLowerCase();
        List<Coach> list = new ArrayList<>();
        for (Coach c : s.coaches.values()) {
            if (c.status.equals("1") && (c.username.toLowerCase().contains(k) || c.mobile.contains(k))) list.add(c);
        }
        if (p.has("page_size")) list = page(list, p, 20);
        return ok(list.isEmpty() ? "没有找到相关教练" : "搜索成功", "users", coachesJson(list));
    }

    private Reply drivingFetch(Params p, Account me) {
        List<Driving> list = new ArrayList<>();
        if (p.has("id")) {   // one school: by id; empty: the caller's
            String ref = p.str("id");
            Driving d = Store.blank(ref) || ref.equals("0") ? schoolOf(me) : s.drivings.get(ref);
            if (d != null) list.add(d);
        } else {
            list.addAll(s.drivings.values());
        }
        return ok("获取成功", "drivings", page(list, p, 20));
    }

    private Driving schoolOf(Account a) {
        if (a instanceof Student) a = s.coaches.get(((Student) a).coach_id);
        return a instanceof Coach ? s.drivings.get(((Coach) a).driving_id) : null;
    }

    // ---- the coach's home page (q_zone)

    private Reply zoneFetch(Params p, Account me) {
        String ref = p.str("coach_id");
        Coach c;
        if (Store.blank(ref) || ref.equals("0")) {   // a coach sends "" for its own
            c = me instanceof Coach ? (Coach) me : s.coaches.get(((Student) me).coach_id);
        } else {
            c = s.coaches.get(ref);
        }
        List<QZone> list = new ArrayList<>();
        QZone z = c == null ? null : zoneOf(c.id);
        if (z != null) list.add(z);
        return ok("获取成功", "q_zones", list);
    }

    /** create is an upsert (the client keeps one zone per coach); update names the zone by id. */
    private Reply zoneSave(Params p, Account me, boolean update) {
        Coach c = coach(me);
        QZone z = zoneOf(c.id);
        if (update && set(p.str("id"))) {
            z = s.zones.get(p.str("id"));
            if (z == null) throw new ApiError("主页不存在");
            if (!z.coach_id.equals(c.id)) throw new ApiError("无权修改他人的主页");
        }
        if (z == null) {
            z = new QZone();
            z.id = s.newId();
            z.coach_id = c.id;
            z.created_at = Store.now();
            s.zones.put(z.id, z);
        }
        if (p.has("weight")) z.weight = nz(p.str("weight"));
        if (p.has("zone_url")) z.zone_url = nz(p.str("zone_url"));
        if (p.has("one")) z.one = nz(p.str("one"));
        if (p.has("two")) z.two = nz(p.str("two"));
        if (p.has("three")) z.three = nz(p.str("three"));
        if (p.has("four")) z.four = nz(p.str("four"));
        if (p.has("five")) z.five = nz(p.str("five"));
        z.updated_at = Store.now();
        return ok("保存成功", "q_zone", z);
    }

    private QZone zoneOf(String coachId) {
        for (QZone z : s.zones.values()) if (z.coach_id.equals(coachId)) return z;
        return null;
    }

    // ---- drive stages (exam progress)

    private Reply stageFetch(Params p, Account me) {
        Student st = studentFor(p.str("student_id"), me);
        List<DriveStage> list = new ArrayList<>();
        for (DriveStage d : newestFirst(s.stages.values())) if (d.student_id.equals(st.id)) list.add(d);
        // stable: a subject's attempts stay newest first (the client numbers them down and shows the first one's state)
        list.sort(Comparator.comparingInt((DriveStage d) -> d.subject));
        return ok("获取成功", "drive_stages", page(list, p, 1000));
    }

    private Reply stageUpdate(Params p, Account me) {
        Coach c = coach(me);
        DriveStage d = s.stages.get(nz(p.str("id")));
        if (d == null) throw new ApiError("学车进度不存在");
        Student st = s.students.get(d.student_id);
        if (st == null || !st.coach_id.equals(c.id)) throw new ApiError("只能修改自己学员的学车进度");
        int status = p.has("status") ? number(p, "status", 1, 5, "状态不正确") : d.status;
        int subject = p.has("subject") ? number(p, "subject", 0, 4, "科目不正确") : d.subject;
        d.status = status;
        d.subject = subject;
        if (p.has("exam_count")) d.exam_count = nz(p.str("exam_count"));
        if (p.has("exam_time")) d.exam_time = nz(p.str("exam_time"));
        if (p.has("cost_time")) d.cost_time = nz(p.str("cost_time"));
        if (p.has("spec_time")) d.spec_time = nz(p.str("spec_time"));
        d.updated_at = Store.now();
        return ok(status == 4 ? "已标记为通过" : status == 5 ? "已标记为不通过" : "保存成功", "drive_stage", d);
    }

    private Reply stageCreate(Params p, Account me) {
        Coach c = coach(me);
        Student st = s.students.get(nz(p.str("student_id")));
        if (st == null) throw new ApiError("学员不存在");
        if (!st.coach_id.equals(c.id)) throw new ApiError("只能为自己的学员添加学车进度");
        int subject = number(p, "subject", 0, 4, "科目不正确");
        int status = p.has("status") ? number(p, "status", 1, 5, "状态不正确") : 1;
        DriveStage d = addStage(st, subject, nz(p.str("exam_time")), null);
        d.status = status;
        if (set(p.str("exam_count"))) d.exam_count = p.str("exam_count");
        if (p.has("cost_time")) d.cost_time = nz(p.str("cost_time"));
        if (p.has("spec_time")) d.spec_time = nz(p.str("spec_time"));
        return ok("添加成功", "drive_stage", d);
    }

    private DriveStage addStage(Student st, int subject, String examTime, String appointmentId) {
        int attempts = 0;
        for (DriveStage x : s.stages.values()) if (x.student_id.equals(st.id) && x.subject == subject) attempts++;
        DriveStage d = new DriveStage();
        d.id = s.newId();
        d.student_id = st.id;
        d.subject = subject;
        d.status = 1;
        d.exam_count = String.valueOf(attempts + 1);
        d.exam_time = examTime;
        d.appointment_id = appointmentId;
        d.created_at = d.updated_at = Store.now();
        s.stages.put(d.id, d);
        return d;
    }

    /** The student named by id (empty: the caller), if the caller is that student or the student's coach. */
    private Student studentFor(String id, Account me) {
        Student st;
        if (Store.blank(id)) {
            if (!(me instanceof Student)) throw new ApiError("请指定学员");
            st = (Student) me;
        } else {
            st = s.students.get(id);
            if (st == null) throw new ApiError("学员不存在");
        }
        if (st != me && !st.coach_id.equals(me.id)) throw new ApiError("无权查看该学员的信息");
        return st;
    }

    // ---- appointments

    /** A student books with their own coach: student_id must be the caller, coach_id the caller's coach. */
    private Reply appointmentCreate(Params p, Account me) {
        Student st = student(me);
        if (!nz(p.str("student_id")).equals(st.id)) throw new ApiError("只能为自己预约");
        if (Store.blank(st.coach_id)) throw new ApiError("请先选择您的教练");
        Coach c = s.coaches.get(nz(p.str("coach_id")));
        if (c == null || !c.id.equals(st.coach_id)) throw new ApiError("只能预约自己的教练");
        int type = number(p, "type", 1, 3, "预约类型不正确");
        String subject = nz(p.str("subject"));
        if (!subject.matches("[1-5]")) throw new ApiError("请选择科目");
        LocalDateTime start = Store.parseTime(p.str("start_time")), end = Store.parseTime(p.str("end_time"));
        if (start == null || end == null) throw new ApiError("预约时间格式不正确");
        if (!end.isAfter(start)) throw new ApiError("结束时间必须晚于开始时间");
        String startText = start.format(Store.TIME), endText = end.format(Store.TIME);
        for (Appointment a : s.appointments.values()) {
            if (a.status != 0 || !a.student_id.equals(st.id)) continue;
            if (Store.parseTime(a.start_time).isBefore(end) && start.isBefore(Store.parseTime(a.end_time))) {
                throw new ApiError("该时间段您已有预约");
            }
        }
        Appointment a = new Appointment();
        a.id = s.newId();
        a.student_id = st.id;
        a.coach_id = c.id;
        a.subject = subject;
        a.type = type;
        a.status = 0;
        a.start_time = startText;
        a.end_time = endText;
        a.created_at = a.updated_at = Store.now();
        s.appointments.put(a.id, a);
        st.subject = subject;
        if (type == 3) addStage(st, Integer.parseInt(subject) - 1, startText, a.id);   // an exam booking opens an exam record
        return ok("预约成功", "appointment", appointmentJson(a));
    }

    /** Only cancelling (status 1) is used by the client; it sends the whole local row back. */
    private Reply appointmentUpdate(Params p, Account me) {
        Appointment a = s.appointments.get(nz(p.str("id")));
        if (a == null) throw new ApiError("预约不存在");
        if (!a.student_id.equals(me.id) && !a.coach_id.equals(me.id)) throw new ApiError("无权修改该预约");
        int status = p.has("status") ? number(p, "status", 0, 1, "状态不正确") : a.status;
        if (a.status == 1 && status == 0) throw new ApiError("预约已取消，不能恢复");
        if (status == 0) {
            LocalDateTime start = p.has("start_time") ? Store.parseTime(p.str("start_time")) : Store.parseTime(a.start_time);
            LocalDateTime end = p.has("end_time") ? Store.parseTime(p.str("end_time")) : Store.parseTime(a.end_time);
            if (start == null || end == null) throw new ApiError("预约时间格式不正确");
            if (!end.isAfter(start)) throw new ApiError("结束时间必须晚于开始时间");
            a.start_time = start.format(Store.TIME);
            a.end_time = end.format(Store.TIME);
        } else if (a.status == 0) {
            s.stages.values().removeIf(d -> a.id.equals(d.appointment_id) && d.status == 1);   // a cancelled exam
        }
        a.status = status;
        a.updated_at = Store.now();
        return ok(status == 1 ? "预约已取消" : "预约已更新", "appointment", appointmentJson(a));
    }

    private Reply appointmentFetch(Params p, Account me) {
        List<Appointment> list = new ArrayList<>();
        String studentId = p.str("student_id");
        if (me instanceof Coach) {
            String ref = p.str("coach_id");
            if (set(ref) && !ref.equals(me.id)) throw new ApiError("只能查看自己的预约");
            for (Appointment a : newestFirst(s.appointments.values())) {
                if (a.coach_id.equals(me.id) && (Store.blank(studentId) || a.student_id.equals(studentId))) list.add(a);
            }
        } else {   // a student: their own bookings
            if (set(studentId) && !studentId.equals(me.id)) throw new ApiError("只能查看自己的预约");
            for (Appointment a : newestFirst(s.appointments.values())) if (a.student_id.equals(me.id)) list.add(a);
        }
        JsonArray out = new JsonArray();
        for (Appointment a : page(list, p, 20)) out.add(appointmentJson(a));
        return ok("获取成功", "appointments", out);
    }

    private JsonObject appointmentJson(Appointment a) {
        JsonObject o = gson.toJsonTree(a).getAsJsonObject();
        Student st = s.students.get(a.student_id);
        Coach c = s.coaches.get(a.coach_id);
        if (st != null) o.add("student", gson.toJsonTree(st));
        if (c != null) o.add("coach", gson.toJsonTree(c));
        return o;
    }

    // ---- activities

    private Reply activityCreate(Params p, Account me) {
        Coach c = coach(me);
        String content = required(p, "content", "请输入活动内容");
        String location = required(p, "location", "请输入活动地点");
        int limited = p.has("limited") ? number(p, "limited", 1, 100000, "人数上限不正确") : 100;
        LocalDateTime start = Store.parseTime(p.str("start_time")), end = Store.parseTime(p.str("end_time"));
        if (start == null || end == null) throw new ApiError("活动时间格式不正确");
        if (!end.isAfter(start)) throw new ApiError("结束时间必须晚于开始时间");
        Activity a = new Activity();
        a.id = s.newId();
        a.coach_id = c.id;
        a.content = content;
        a.location = location;
        a.limited = limited;
        a.start_time = start.format(Store.TIME);
        a.end_time = end.format(Store.TIME);
        a.created_at = a.updated_at = Store.now();
        s.activities.put(a.id, a);
        return ok("发布成功", "activity", activityJson(a, me));
    }

    private Reply activityFetch(Params p, Account me) {
        String id = p.str("id"), ref = p.str("coach_id");
        Coach creator = s.coaches.get(ref);
        List<Activity> list = new ArrayList<>();
        for (Activity a : newestFirst(s.activities.values())) {
            if (set(id) && !a.id.equals(id)) continue;
            if (set(ref) && (creator == null || !a.coach_id.equals(creator.id))) continue;
            list.add(a);
        }
        return ok("获取成功", "activities", activitiesJson(page(list, p, 10), me));
    }

    /** The activities of the coaches of the same driving school as the coach (the caller by default). */
    private Reply activityFetchSame(Params p, Account me) {
        Coach from = s.coaches.get(p.str("from_coach_id"));
        if (from == null) from = me instanceof Coach ? (Coach) me : s.coaches.get(((Student) me).coach_id);
        Driving school = s.drivings.get(p.str("from_driving_id"));
        if (school == null && from != null) school = s.drivings.get(from.driving_id);
        Set<String> coachIds = new LinkedHashSet<>();
        if (from != null) coachIds.add(from.id);
        for (Coach c : s.coaches.values()) if (school != null && c.driving_id.equals(school.id)) coachIds.add(c.id);
        List<Activity> list = new ArrayList<>();
        for (Activity a : newestFirst(s.activities.values())) if (coachIds.contains(a.coach_id)) list.add(a);
        return ok("获取成功", "activities", activitiesJson(page(list, p, 10), me));
    }

    private Reply inActivity(Params p, Account me) {
        Coach c = coach(me);
        Activity a = s.activities.get(nz(p.str("activity_id")));
        if (a == null) throw new ApiError("活动不存在");
        if (a.coach_id.equals(c.id)) throw new ApiError("您是该活动的发起人");
        if (a.members.contains(c.id)) return ok("您已报名该活动", "activity", activityJson(a, me));
        if (activityStatus(a) == 0) throw new ApiError("活动已结束");
        if (a.members.size() >= a.limited) throw new ApiError("报名人数已满");
        a.members.add(c.id);
        return ok("报名成功", "activity", activityJson(a, me));
    }

    /** 0 closed, 1 not started, 2 in progress, from the times (the client always sends 1). */
    private static int activityStatus(Activity a) {
        LocalDateTime now = LocalDateTime.now();
        if (now.isBefore(Store.parseTime(a.start_time))) return 1;
        return now.isAfter(Store.parseTime(a.end_time)) ? 0 : 2;
    }

    private JsonArray activitiesJson(List<Activity> list, Account me) {
        JsonArray out = new JsonArray();
        for (Activity a : list) out.add(activityJson(a, me));
        return out;
    }

    private JsonObject activityJson(Activity a, Account me) {
        JsonObject o = gson.toJsonTree(a).getAsJsonObject();
        o.addProperty("status", activityStatus(a));
        o.addProperty("is_in", a.members.contains(me.id) ? 1 : 0);
        o.add("coach", activityCoach(a.coach_id));
        JsonArray in = new JsonArray();
        for (String id : a.members) in.add(activityCoach(id));
        o.add("in_coaches", in);
        return o;
    }

    private JsonObject activityCoach(String id) {
        JsonObject o = new JsonObject();
        Coach c = s.coaches.get(id);
        o.addProperty("coach_id", id);
        o.addProperty("coach_username", c == null ? "" : c.username);
        return o;
    }

    // ---- notices

    /** Recipients come as student_id[]; the coach is the caller (coach_id is whatever the client stored). */
    private Reply noticeCreate(Params p, Account me) {
        Coach c = coach(me);
        String content = required(p, "content", "请输入通知内容");
        if (content.length() > 500) throw new ApiError("通知内容过长");
        List<String> ids = new ArrayList<>(new LinkedHashSet<>(p.list("student_id")));
        if (ids.isEmpty()) throw new ApiError("请选择接收通知的学员");
        for (String id : ids) {
            Student st = s.students.get(id);
            if (st == null || !st.coach_id.equals(c.id)) throw new ApiError("学员" + id + "不是您的学员");
        }
        Notice n = new Notice();
        n.id = s.newId();
        n.coach_id = c.id;
        n.title = content.length() > 20 ? content.substring(0, 20) + "…" : content;
        n.content = content;
        n.status = set(p.str("status")) ? p.str("status") : "0";
        n.created_at = n.updated_at = Store.now();
        s.notices.put(n.id, n);
        for (String id : ids) {
            NoticePeople np = new NoticePeople();
            np.id = s.newId();
            np.notice_id = n.id;
            np.student_id = id;
            np.status = 1;
            np.created_at = np.updated_at = n.created_at;
            s.noticePeople.put(np.id, np);
        }
        return ok("发布成功", "notice", noticeJson(n));
    }

    private Reply noticeFetch(Params p, Account me) {
        Coach c = coach(me);
        List<Notice> list = new ArrayList<>();
        for (Notice n : newestFirst(s.notices.values())) if (n.coach_id.equals(c.id)) list.add(n);
        JsonArray out = new JsonArray();
        for (Notice n : page(list, p, 20)) out.add(noticeJson(n));
        return ok("获取成功", "notices", out);
    }

    private List<String> recipients(Notice n) {
        List<String> ids = new ArrayList<>();
        for (NoticePeople np : s.noticePeople.values()) if (np.notice_id.equals(n.id)) ids.add(np.student_id);
        return ids;
    }

    private JsonObject noticeJson(Notice n) {
        JsonObject o = gson.toJsonTree(n).getAsJsonObject();
        JsonArray people = new JsonArray();
        for (String id : recipients(n)) {
            Student st = s.students.get(id);
            JsonObject x = new JsonObject();
            x.addProperty("student_id", id);
            x.addProperty("student_mobile", st == null ? "" : st.mobile);
            x.addProperty("student_username", st == null ? "" : st.username);
            people.add(x);
        }
        o.add("notice_people", people);
        return o;
    }

    private Reply noticePeopleFetch(Params p, Account me) {
        Student st = studentFor(p.str("student_id"), me);
        JsonArray out = new JsonArray();
        List<NoticePeople> list = new ArrayList<>();
        for (NoticePeople np : newestFirst(s.noticePeople.values())) if (np.student_id.equals(st.id)) list.add(np);
        for (NoticePeople np : page(list, p, 10)) out.add(noticePeopleJson(np));
        return ok("获取成功", "notice_peoples", out);
    }

    private Reply noticePeopleUpdate(Params p, Account me) {
        NoticePeople np = s.noticePeople.get(nz(p.str("id")));
        if (np == null) throw new ApiError("通知不存在");
        if (!np.student_id.equals(me.id)) throw new ApiError("无权修改该通知");
        np.status = p.has("status") ? number(p, "status", 1, 2, "状态不正确") : 2;
        np.updated_at = Store.now();
        return ok(np.status == 2 ? "已读" : "已标为未读", "notice_people", noticePeopleJson(np));
    }

    private JsonObject noticePeopleJson(NoticePeople np) {
        JsonObject o = gson.toJsonTree(np).getAsJsonObject();
        Notice n = s.notices.get(np.notice_id);
        Coach c = n == null ? null : s.coaches.get(n.coach_id);
        o.addProperty("coach_username", c == null ? "" : c.username);
        o.addProperty("notice_content", n == null ? "" : n.content);
        return o;
    }

    // ---- the rest

    private Reply createArticle(Params p, Map<String, Article> into, String kind) {
        String title = required(p, "title", "请输入标题");
        Article a = s.addArticle(into, kind, title, nz(p.str("content")), 1, Store.now());
        return ok("发布成功", kind, a);
    }

    private Reply feedback(Params p, Account me) {
        String content = required(p, "content", "请输入反馈内容");
        if (content.length() > 1000) throw new ApiError("反馈内容过长");
        Store.Feedback f = new Store.Feedback();
        f.id = s.newId();
        f.user_id = me.id;
        f.content = content;
        f.qq = nz(p.str("qq"));
        f.mobile = nz(p.str("mobile"));
        f.created_at = f.updated_at = Store.now();
        s.feedback.add(f);
        return ok("反馈成功", "feedback", f);
    }

    private Reply androidUpdate(Params p, Account me) {
        String os = p.str("os");
        if (set(os) && !os.equalsIgnoreCase("android")) throw new ApiError("暂不支持该系统");
        int installed;
        try {
            installed = Integer.parseInt(nz(p.str("version")));
        } catch (NumberFormatException e) {
            installed = 0;
        }
        Store.AppVersion v = s.version;
        JsonObject u = new JsonObject();
        u.addProperty("versionCode", v.versionCode);
        u.addProperty("version", v.version);
        u.add("content", gson.toJsonTree(v.content));
        u.addProperty("url", s.baseUrl + "/download/android/" + v.file);
        return ok(installed < v.versionCode ? "发现新版本 " + v.version : "已是最新版本", "updateAndroid", u);
    }

    /** Multipart POST with the file in part "pic" (any file part is taken if there is no "pic"). */
    private Reply upload(Params p, Account me) {
        BackendServer.Part f = p.files.get("pic");
        if (f == null && !p.files.isEmpty()) f = p.files.values().iterator().next();
        if (f == null) throw new ApiError("请选择要上传的图片");
        if (f.data.length == 0) throw new ApiError("上传的文件是空的");
        byte[] name = new byte[12];
        s.random.nextBytes(name);
        String file = Store.hex(name) + f.filename.substring(Math.max(0, f.filename.lastIndexOf('.')));   // keeps the extension
        s.files.put(file, new Store.StoredFile(f.type, f.data));
        return ok("上传成功", "img_url", s.baseUrl + "/upload/" + file);
    }

    // ---- helpers

    private Reply ok(String message, Object... keysAndValues) {
        JsonObject result = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            result.add((String) keysAndValues[i], v instanceof JsonElement ? (JsonElement) v : gson.toJsonTree(v));
        }
        return new Reply(message, result);
    }

    private JsonArray coachesJson(List<Coach> list) {
        JsonArray out = new JsonArray();
        for (Coach c : list) out.add(coachJson(c));
        return out;
    }

    /** SchoolCoach, plus the school as "driving" (SchoolCoachResp). */
    private JsonObject coachJson(Coach c) {
        JsonObject o = gson.toJsonTree(c).getAsJsonObject();
        Driving d = s.drivings.get(c.driving_id);
        if (d != null) o.add("driving", gson.toJsonTree(d));
        return o;
    }

    private static Coach coach(Account me) {
        if (!(me instanceof Coach)) throw new ApiError("仅教练可以操作");
        return (Coach) me;
    }

    private static Student student(Account me) {
        if (!(me instanceof Student)) throw new ApiError("仅学员可以操作");
        return (Student) me;
    }

    /** An id parameter, when sent, must be the caller's own. */
    private static void ownId(Params p, Account me) {
        String id = p.str("id");
        if (set(id) && !id.equals(me.id)) throw new ApiError("无权修改他人的资料");
    }

    private static String mobile(String m) {
        if (m == null || !m.matches("1\\d{10}")) throw new ApiError("请输入正确的手机号");
        return m;
    }

    private static String password(String pw) {
        if (pw == null || pw.length() < 6) throw new ApiError("密码至少6位");
        if (pw.length() > 32) throw new ApiError("密码不能超过32位");
        return pw;
    }

    private static String required(Params p, String name, String message) {
        String v = p.str(name);
        if (Store.blank(v)) throw new ApiError(message);
        return v;
    }

    private static int number(Params p, String name, int min, int max, String message) {
        try {
            int v = Integer.parseInt(nz(p.str(name)));
            if (v >= min && v <= max) return v;
        } catch (NumberFormatException ignored) {
            // falls through to the refusal
        }
        throw new ApiError(message);
    }

    private static String oneOf(String v, String message, String... allowed) {
        for (String a : allowed) if (a.equals(v)) return v;
        throw new ApiError(message);
    }

    /** Set, and not the "0" the client uses for an unset coach field. */
    private static boolean set(String v) {
        return !Store.blank(v) && !v.equals("0");
    }

    private static String nz(String v) {
        return v == null ? "" : v;
    }

    private static <T> List<T> newestFirst(Collection<T> items) {
        List<T> list = new ArrayList<>(items);
        Collections.reverse(list);
        return list;
    }

    /** offset = records to skip, page_size = how many (default when absent or 0). */
    private static <T> List<T> page(List<T> list, Params p, int defaultSize) {
        int offset = Math.max(0, integer(p.str("offset"), 0));
        int size = integer(p.str("page_size"), 0);
        if (size <= 0) size = defaultSize;
        if (offset >= list.size()) return new ArrayList<>();
        return new ArrayList<>(list.subList(offset, (int) Math.min(list.size(), (long) offset + size)));
    }

    private static int integer(String v, int fallback) {
        try {
            return v == null ? fallback : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
