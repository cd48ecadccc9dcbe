/*
 * Static access to QZone rows located by coach_id. A save updates the first stored row for the
 * coach in place, copying its local key id_qzone, and inserts only when the coach has no row.
 * findByCoachId returns every match, while findFirstByCoachId returns the first match or null.
 */
package com.fenvenix.app.coach;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.fenvenix.app.model.QZone;

import java.util.ArrayList;
import java.util.List;

/**
 * 教练空间 操作方法
 */
public class QZoneDao {

    public static void saveOrUpdateAll(QZone[] array) {
        // Each zone has its own try and no transaction wraps the loop, so one failure is printed
        // and the loop continues.
        for (QZone zone : array) {
            try {
                QZone entry = DbHelper.getDbUtils().findFirst(
                        Selector.from(QZone.class).where("coach_id", "=", zone.coach_id));
                if (entry == null) {
                    // 如果不存在，则插入数据库
                    DbHelper.getDbUtils().saveOrUpdate(zone);
                } else {
                    // Copies the stored row's local key so that update overwrites it instead of
                    // inserting another row for the same coach.
                    zone.id_qzone = entry.id_qzone;
                    DbHelper.getDbUtils().update(zone);

                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    public static void saveOrUpdateZone(QZone zone) {
        try {
            QZone entry = DbHelper.getDbUtils().findFirst(
                    Selector.from(QZone.class).where("coach_id", "=", zone.coach_id));
            if (entry == null) {
                DbHelper.getDbUtils().saveOrUpdate(zone);
            } else {
                zone.id_qzone = entry.id_qzone;
                DbHelper.getDbUtils().update(zone);

            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static List<QZone> findByCoachId(String coachId) {
        List<QZone> modelList = new ArrayList<>();
        try {
            modelList = DbHelper.getDbUtils().findAll(
                    Selector.from(QZone.class).where("coach_id", "=", coachId));
        } catch (DbException e) {
            e.printStackTrace();
        }

        return modelList;
    }

    /**
     * Returns null both when the coach has no row and when the query throws, so callers have to
     * check for null.
     */
    public static QZone findFirstByCoachId(String coachId) {
        QZone model = null;
        try {
            model = DbHelper.getDbUtils().findFirst(
                    Selector.from(QZone.class).where("coach_id", "=", coachId));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return model;
    }
}
