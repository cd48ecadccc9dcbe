/*
 * Static helpers that store ActivityBoard rows through DbHelper's DbUtils and read them back by
 * coach. Writes are upserts on the server id column: when a row exists, its local key
 * activity_board_id is copied onto the incoming object, so update overwrites that row instead of
 * inserting a second one. findUniqueByLocation builds on findByCoachId and removes later boards
 * whose location repeats an earlier one, ignoring case.
 */
package com.fenvenix.app.coach;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.fenvenix.app.model.Response.ActivityBoard;

import java.util.ArrayList;
import java.util.List;

public class ActivityBoardDao {

    /**
     * 保存一组校区信息数据
     *
     * @param array
     */
    public static void saveOrUpdateAll(ActivityBoard[] array) {

        // Each board has its own try and no transaction wraps the loop, so a DbException on one
        // board is printed and the loop moves on with the boards saved so far kept.
        for (ActivityBoard board : array) {
            try {
                ActivityBoard entry = DbHelper.getDbUtils().findFirst(
                        Selector.from(ActivityBoard.class).where("id", "=", board.id));
                if (entry == null) {
                    // 如果不存在，则插入数据库
                    DbHelper.getDbUtils().saveOrUpdate(board);
                } else {
                    // Copies the stored row's local primary key so that update targets that row.
                    board.activity_board_id = entry.activity_board_id;
                    DbHelper.getDbUtils().update(board);

                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    public static void saveOrUpdateBoard(ActivityBoard data) {
        try {
            ActivityBoard entry = DbHelper.getDbUtils().findFirst(
                    Selector.from(ActivityBoard.class).where("id", "=", data.id));
            if (entry == null) {
                // 如果不存在，则插入数据库
                DbHelper.getDbUtils().saveOrUpdate(data);
            } else {
                data.activity_board_id = entry.activity_board_id;
                DbHelper.getDbUtils().update(data);

            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static List<ActivityBoard> findByCoachId(String coachId) {
        List<ActivityBoard> modelList = new ArrayList<>();
        try {
            // On DbException the empty list from above is returned; findAll itself may return
            // null, which findUniqueByLocation checks for.
            modelList = DbHelper.getDbUtils().findAll(
                    Selector.from(ActivityBoard.class).where("coach_id", "=", coachId));
        } catch (DbException e) {
            e.printStackTrace();
        }

        return modelList;
    }


    /**
     * 获取某个教练下唯一的位置信息
     *
     * @param coach_id
     * @return
     */
    public static List<ActivityBoard> findUniqueByLocation(String coach_id) {
        List<ActivityBoard> list = new ArrayList<>();
        List<ActivityBoard> boardList = findByCoachId(coach_id);
        // Uses an empty list when the query returned null.
        if (boardList == null) {
            boardList = list;
        }

        int n = boardList.size();
        // Keeps the first board for each location. For locations A, b, a, B: pass i=0 removes "a"
        // (n goes 4→3), pass i=1 removes "B" (n→2), leaving A, b. Decrementing j re-checks the
        // element that shifts into slot j, and decrementing n shrinks the bound.
        for (int i = 0; i < (n - 1); i++) {
            ActivityBoard curObj = boardList.get(i);
            for (int j = i + 1; j < n; j++) {
                if (curObj.location.equalsIgnoreCase(boardList.get(j).location)) {
                    boardList.remove(j);
                    j--;
                    n--;
                }
            }
        }
        // Returns the list from findByCoachId, modified in place, with first occurrences in their
        // original order.
        return boardList;
    }
}
