/*
 * Created once, from the first context passed to getInstance, in SkyApplication.onCreate; after
 * that the DAOs use the static getDbUtils. On construction it opens the database named and
 * versioned by ConstantSettings and creates any model table that does not yet exist. The upgrade
 * listener walks the version range but has no steps, so a version bump alone changes no existing
 * table.
 */
package com.fenvenix.app.coach;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Account;
import com.fenvenix.app.model.Appointment;
import com.fenvenix.app.model.Chips;
import com.fenvenix.app.model.DriveStage;
import com.fenvenix.app.model.Feedback;
import com.fenvenix.app.model.InChips;
import com.fenvenix.app.model.Info;
import com.fenvenix.app.model.MyStudent;
import com.fenvenix.app.model.News;
import com.fenvenix.app.model.QZone;
import com.fenvenix.app.model.SchoolCoach;

/**
 * Process-wide holder of the single DbUtils for fenvenix.db.
 */
public class DbHelper {

    private static DbHelper instance = null;
    private DbUtils dbUtils;
    private Context context;

    /**
     * Only the first call's context is used; later calls return the existing instance whatever
     * they pass.
     */
    public static DbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DbHelper(context);
        }
        return instance;
    }

    /**
     * Returns null until getInstance(context) has run, so getDbUtils throws NullPointerException
     * if called before SkyApplication.onCreate.
     */
    public static DbHelper getInstance() {
        return instance;
    }

    public static DbUtils getDbUtils() {
        return getInstance().dbUtils;
    }

    public DbHelper(Context context) {
        NoOpUpgradeListener upgradeListener = new NoOpUpgradeListener();
        dbUtils = DbUtils.create(context, ConstantSettings.dbName, ConstantSettings.dbVersion, upgradeListener);
        this.context = context;

        // Runs on every construction; createTableIfNotExist leaves existing tables untouched, so
        // tables for newly listed models appear without an upgrade step.
        createTables(dbUtils);
    }

    public class NoOpUpgradeListener implements DbUtils.DbUpgradeListener {

        @Override
        public void onUpgrade(DbUtils dbUtils, int oldVersion, int newVersion) {
            // Loops once for each version step from oldVersion up to newVersion - 1; the body is
            // empty.
            for (int version = oldVersion; version < newVersion; ++version) {
                // 暂无升级步骤
            }

        }
    }


    /**
     * 创建表
     */
    private void createTables(DbUtils dbUtils) {
        // One try covers every call, so a DbException on one table skips creation of all the
        // tables listed after it.
        try {
            dbUtils.createTableIfNotExist(SchoolCoach.class); // 1. 教练信息
            dbUtils.createTableIfNotExist(MyStudent.class); // 2. 我的学员
            dbUtils.createTableIfNotExist(Account.class); // 3. 账户信息
            dbUtils.createTableIfNotExist(Chips.class); // 4. 筹码出纳
            dbUtils.createTableIfNotExist(InChips.class); // 5. 筹码流
            dbUtils.createTableIfNotExist(DriveStage.class); // 6. 驾培阶段
            dbUtils.createTableIfNotExist(Feedback.class); // 7. 意见反馈
            dbUtils.createTableIfNotExist(Appointment.class); // 8. 学员预约列表

            dbUtils.createTableIfNotExist(News.class); // 教练消息列表
            dbUtils.createTableIfNotExist(Info.class); // 公告信息列表
            dbUtils.createTableIfNotExist(QZone.class); // 教练空间

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
