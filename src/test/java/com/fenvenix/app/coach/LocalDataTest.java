package com.fenvenix.app.coach;

import static org.junit.Assert.assertEquals;

import com.fenvenix.app.AppTest;
import com.fenvenix.app.model.MyStudent;

import org.junit.Test;

import java.util.List;

/** DbHelper's tables through a DAO: what the app keeps of a coach's students. */
public class LocalDataTest extends AppTest {

    private static MyStudent student(String id, String name, String mobile, String coachId) {
        MyStudent s = new MyStudent();
        s.id = id;
        s.username = name;
        s.mobile = mobile;
        s.coach_id = coachId;
        return s;
    }

    @Test
    public void studentsAreKeptOnceWithTheirPinyinAndFoundByIt() {
        MyStudentDao.saveOrUpdateAll(new MyStudent[] {
                student("101", "张三", "13900000001", "900"),
                student("102", "李四", "13900000002", "900"),
                student("103", "张五", "13900000003", "901")});
        MyStudentDao.saveOrUpdateAll(new MyStudent[] {student("101", "张三丰", "13900000001", "900")});

        List<MyStudent> mine = MyStudentDao.findByCoachId("900");
        assertEquals(2, mine.size());
        MyStudent first = mine.get(0).id.equals("101") ? mine.get(0) : mine.get(1);
        assertEquals("张三丰", first.username);
        assertEquals("Z", first.first_char);

        List<MyStudent> found = MyStudentDao.searchByCoach("900", "zhang");
        assertEquals(1, found.size());
        assertEquals("101", found.get(0).id);
    }
}
