/*
 * Holds one subject group of the learning-progress list, with the subject number, a title and an
 * exam-state text, both texts taken from StringUtils; the constructor sets the default state and
 * setExamString overwrites it from a record.
 */
package com.fenvenix.app.ui.my;

import com.fenvenix.app.model.DriveStage;
import com.fenvenix.app.util.StringUtils;

/**
 * 学习进度中的一个科目分组：科目编号、科目名称和考试状态
 */
class MyLearnLevelItem {

    /**
     * Fixed at construction; subjectTitle is derived from it once and is not recomputed.
     */
    final int subject;
    String subjectTitle;
    /**
     * A subject with no records keeps the first state text, "未开始".
     */
    String examState;

    MyLearnLevelItem(int subject) {
        this.subject = subject;
        this.subjectTitle = StringUtils.getSubject(subject);
        this.examState = StringUtils.setExamString(1);
    }

    /**
     * The state text follows the status of the given record.
     */
    void setExamString(DriveStage stage) {
        this.examState = StringUtils.setExamString(stage.status);
    }
}
