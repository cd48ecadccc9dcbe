// A stand-in for the app's backend (not the real one), in memory: the small HTML pages the app opens
// in its WebView (about, news and recruitment items, the training-status list, the download page).
package server;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The WebView takes the action-bar title from each page's title. Callers lock the store. */
final class Pages {

    private static final Pattern ARTICLE = Pattern.compile("/h5/(news|recruitment)/(\\d+)\\.html");
    private static final String[] STAGE_STATUS = {"", "未开始", "准备中", "进行中", "通过", "不通过"};

    private Pages() {
    }

    /** The page at the path, or null. */
    static String page(Store s, String path) {
        if (path.equals("/h5/about.html")) {
            return html("关于驾学助手", "<p>驾学助手连接驾校教练与学员：预约练车与考试、查看学车进度、接收教练通知。</p>"
                    + "<p>本页由应用后台的内存替身提供（不是正式后台）。</p>");
        }
        if (path.equals("/GzJPCX/front/TrainStustatue/list")) return training(s);
        Matcher m = ARTICLE.matcher(path);
        if (m.matches()) {
            Store.Article a = (m.group(1).equals("news") ? s.news : s.recruitments).get(m.group(2));
            if (a == null) return null;
            return html(a.title, "<p><small>" + esc(a.updated_at) + "</small></p><p>" + esc(a.content) + "</p>");
        }
        return null;
    }

    static String download(Store s) {
        String url = s.baseUrl + "/download/android/" + s.version.file;
        return html("下载驾学助手", "<p>最新版本：" + esc(s.version.version) + "</p><p><a href=\"" + esc(url) + "\">下载安卓版</a></p>");
    }

    /** One row per exam record. */
    private static String training(Store s) {
        StringBuilder rows = new StringBuilder();
        for (Store.DriveStage d : s.stages.values()) {
            Store.Student st = s.students.get(d.student_id);
            if (st == null) continue;
            Store.Coach c = s.coaches.get(st.coach_id);
            String mobile = st.mobile.length() == 11 ? st.mobile.substring(0, 3) + "****" + st.mobile.substring(7) : st.mobile;
            rows.append("<tr><td>").append(esc(st.username)).append("</td><td>").append(mobile)
                    .append("</td><td>").append(esc(c == null ? "" : c.username))
                    .append("</td><td>").append(Api.SUBJECTS[d.subject]).append("（第").append(esc(d.exam_count)).append("次）")
                    .append("</td><td>").append(STAGE_STATUS[d.status])
                    .append("</td><td>").append(esc(d.exam_time)).append("</td></tr>");
        }
        if (rows.length() == 0) rows.append("<tr><td colspan=\"6\">暂无记录</td></tr>");
        return html("驾培进度查询", "<table border=\"1\" cellpadding=\"4\"><tr><th>学员</th><th>手机</th><th>教练</th><th>科目</th><th>状态</th><th>考试时间</th></tr>"
                + rows + "</table>");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + esc(title)
                + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
    }

    static String esc(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
