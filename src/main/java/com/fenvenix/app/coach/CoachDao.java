/*
 * Keeps a local table of school coaches that is written in bulk from arrays and read back for the
 * contact list and for search. saveAll wraps its saveCoach calls in one database transaction.
 * saveCoach fills the pinyin fields from the username before it inserts or updates, so search can
 * match coaches by pinyin. The read methods catch DbException, print it, and return an empty list
 * or null instead of throwing.
 */
package com.fenvenix.app.coach;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.fenvenix.app.model.SchoolCoach;
import com.fenvenix.app.ui.main.fragment.contacts.Bean;
import com.fenvenix.app.util.Pinyin4jUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CoachDao {
    /**
     * If any saveCoach throws, the loop stops and setTransactionSuccessful is skipped, so
     * endTransaction in finally rolls back every coach already written in this call.
     */
    public static void saveAll(SchoolCoach[] coachs){

        try {
            DbHelper.getDbUtils().getDatabase().beginTransaction();
            for (SchoolCoach coach:coachs){
                saveCoach(coach);
            }
            DbHelper.getDbUtils().getDatabase().setTransactionSuccessful();
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            DbHelper.getDbUtils().getDatabase().endTransaction();
        }
    }


    public static void saveCoach(SchoolCoach coach) throws DbException{

        Map<String,String> pinyins = Pinyin4jUtil.getNamToPinYin(coach.username);
        String full_pin_yin = pinyins.get("FULL_PIN_YIN");
        String short_pin_yin = pinyins.get("SHORT_PIN_YIN");
        String first_char = pinyins.get("FIRST_CHAR");

        coach.full_pin_yin = full_pin_yin;
        coach.short_pin_yin = short_pin_yin;
        coach.first_char = first_char;

        // A stored row matches only when both mobile and id equal the incoming coach's; a coach
        // whose mobile changed goes to saveOrUpdate instead.
        SchoolCoach oldCoach = DbHelper.getDbUtils().findFirst(Selector.from(SchoolCoach.class).where("mobile", "=", coach.mobile).and("id", "=", coach.id));

        if (oldCoach==null){
            DbHelper.getDbUtils().saveOrUpdate(coach);
        } else {
            // update then works with the stored row's id_school_coach rather than whatever value
            // the incoming object carried.
            coach.id_school_coach=oldCoach.id_school_coach;
            DbHelper.getDbUtils().update(coach);
        }

    }

    public static List<SchoolCoach> loadAll(String coachId){
        List<SchoolCoach> coachs = new ArrayList<SchoolCoach>();
        try {
            coachs = DbHelper.getDbUtils().findAll(Selector.from(SchoolCoach.class));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return coachs;
    }

    public static List<Bean> toBeans(String coachId) {
        List<Bean> beans = new ArrayList<Bean>();
        List<SchoolCoach> coachs = loadAll(coachId);
        for (SchoolCoach coach:coachs){
            // Bean takes id, name, mobile, head picture and first pinyin character in that order;
            // first_char was filled by saveCoach.
            beans.add(new Bean(coach.id,coach.username,coach.mobile,coach.head_pic,coach.first_char));
        }
        return beans;
    }

    public static SchoolCoach findById(String coachId){
        SchoolCoach coach = null;
        try {
            coach = DbHelper.getDbUtils().findFirst(Selector.from(SchoolCoach.class).where("id","=",coachId).limit(1));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return coach;
    }

    /**
     * Matches the keyword anywhere in mobile, username, full pinyin or short pinyin, so "zs" finds
     * a coach whose short pinyin contains it.
     */
    public static List<SchoolCoach> search(String keyword) {
        List<SchoolCoach> coachs = new ArrayList<SchoolCoach>();
        try {
            coachs = DbHelper.getDbUtils().findAll(
                    Selector.from(SchoolCoach.class)
                            .where("mobile","like","%"+keyword+"%")
                            .or("username","like","%"+keyword+"%")
                            .or("full_pin_yin","like","%"+keyword+"%")
                            .or("short_pin_yin","like","%"+keyword+"%")
            );
        } catch (DbException e) {
            e.printStackTrace();
        }
        return coachs;
    }
}
