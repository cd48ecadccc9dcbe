/*
 * Static upsert and lookup for DriveStage rows, keyed by the pair student_id and subject rather
 * than a single id. A save updates the stored row for that student and subject if one exists,
 * copying its local key id_drive_stage, and inserts a new row otherwise. saveOrUpdateAll repeats
 * the single-row logic for each element without a transaction.
 */
package com.fenvenix.app.coach;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.fenvenix.app.model.DriveStage;

import java.util.ArrayList;
import java.util.List;

public class DriveStageDao {


    /**
     * 保存一组
     *
     * @param array
     */
    public static void saveOrUpdateAll(DriveStage[] array) {

        // Each element has its own try, so a failing row is printed and skipped while rows saved
        // before it stay saved.
        for (DriveStage stage : array) {
            try {
                DriveStage entry = DbHelper.getDbUtils().findFirst(
                        Selector.from(DriveStage.class).where("student_id", "=", stage.student_id).and("subject", "=", stage.subject));
                if (entry == null) {
                    // 如果不存在，则插入数据库
                    DbHelper.getDbUtils().saveOrUpdate(stage);
                } else {
                    // Takes the stored row's local key so that update hits that row instead of
                    // inserting another.
                    stage.id_drive_stage = entry.id_drive_stage;
                    DbHelper.getDbUtils().update(stage);

                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    public static void saveOrUpdateStage(DriveStage data) {
        try {
            DriveStage entry = DbHelper.getDbUtils().findFirst(
                    Selector.from(DriveStage.class)
                        .where("student_id", "=", data.student_id)
                        .and("subject","=",data.subject));

            if (entry == null) {
                DbHelper.getDbUtils().saveOrUpdate(data);
            } else {
                data.id_drive_stage = entry.id_drive_stage;
                DbHelper.getDbUtils().update(data);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns one stage per stored subject for the student. On DbException the empty list is
     * returned, and findAll may also yield null.
     */
    public static List<DriveStage> findByStudentId(String studentId) {
        List<DriveStage> driveStageList = new ArrayList<>();
        try {
            driveStageList = DbHelper.getDbUtils().findAll(
                    Selector.from(DriveStage.class).where("student_id", "=", studentId));
        } catch (DbException e) {
            e.printStackTrace();
        }

        return driveStageList;
    }
}
