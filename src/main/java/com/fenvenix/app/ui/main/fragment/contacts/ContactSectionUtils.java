/*
 * Walks a list already sorted by sort letters and inserts a section header bean before the first
 * entry of each starting letter, so the list can be shown under pinned letter headers. Both
 * methods run the same walk, one over Bean and one over MyStudentBean, and each changes the passed
 * list in place and returns it.
 */
package com.fenvenix.app.ui.main.fragment.contacts;

import com.fenvenix.app.ui.main.fragment.home.MyStudentBean;

import java.util.List;

public class ContactSectionUtils {

    public static List<Bean> insertSectionHeaders(List<Bean> sectionData) {
        int j;
        // letter is the next header letter still expected. j counts the headers inserted so far
        // and gives each one its sectionPosition, starting at 0.
        char letter = 'A';
        j = 0;
        // size() is read again on each pass because inserted headers grow the list. After an
        // insert at i, the current entry moves to i+1 and is visited again, but letter has already
        // moved past it, so it gets no second header. Trace for sort letters A, C, #: header A
        // goes in at 0 and letter becomes B. C is above B, so header C goes in at 2 and letter
        // becomes D. # takes the second branch, header # goes in at 4 and the loop stops, giving
        // hA, A, hC, C, h#, #.
        for (int i = 0; i < sectionData.size(); i++) {
            Bean s = sectionData.get(i);
            char next = s.sortLetters.charAt(0);
            if (letter == next) {
                Bean header = new Bean(1, String.valueOf(letter));
                header.setName(String.valueOf(letter));
                header.setSortLetters(s.getSortLetters());
                // listPosition is the index the header itself lands on, counting the headers
                // inserted before it.
                header.listPosition = i;
                header.sectionPosition = j;
                j++;
                sectionData.add(i, header);
                letter++;
            } else if (letter < next || next == '#') {
                char nextLetter = s.sortLetters.charAt(0);
                Bean header = new Bean(1, String.valueOf(nextLetter));
                header.setSortLetters(s.getSortLetters());
                header.setName(String.valueOf(nextLetter));
                header.listPosition = i;
                header.sectionPosition = j;
                j++;
                sectionData.add(i, header);
                letter = (char) (nextLetter + 1);
                // Every entry from the first # onward shares one # header, so such entries must
                // come last in the sorted input.
                if (next == '#') {
                    break;
                }
            }
        }
        return sectionData;
    }

    /**
     * Same walk as insertSectionHeaders. Headers are built with MyStudentBean.SECTION and have
     * their select view hidden.
     */
    public static List<MyStudentBean> insertStudentSectionHeaders(List<MyStudentBean> sectionData) {
        int j;
        char letter = 'A';
        j = 0;
        for (int i = 0; i < sectionData.size(); i++) {
            MyStudentBean s = sectionData.get(i);
            char next = s.sortLetters.charAt(0);
            if (letter == next) {
                MyStudentBean header = new MyStudentBean(MyStudentBean.SECTION, String.valueOf(letter));
                header.setShowSelectView(false);
                header.setName(String.valueOf(letter));
                header.setSortLetters(s.getSortLetters());
                header.listPosition = i;
                header.sectionPosition = j;
                j++;
                sectionData.add(i, header);
                letter++;
            } else if (letter < next || next == '#') {
                char nextLetter = s.sortLetters.charAt(0);
                MyStudentBean header = new MyStudentBean(MyStudentBean.SECTION, String.valueOf(nextLetter));
                header.setShowSelectView(false);
                header.setSortLetters(s.getSortLetters());
                header.setName(String.valueOf(nextLetter));
                header.listPosition = i;
                header.sectionPosition = j;
                j++;
                sectionData.add(i, header);
                letter = (char) (nextLetter + 1);
                if (next == '#') {
                    break;
                }
            }
        }
        return sectionData;
    }
}
