/*
 * Sorts Bean objects by getSortLetters, placing every string that begins with an ASCII letter
 * ahead of all other strings and ordering the letter group without regard to case.
 */
package com.fenvenix.app.view.sidebar;

import com.fenvenix.app.ui.main.fragment.contacts.Bean;

import java.util.Comparator;

/**
 * Orders beans by their sort letters (the first letter of the name's pinyin). Letters come in
 * A-Z order; "#" and anything else that does not start with a letter come last.
 */
public class PinyinComparator implements Comparator<Bean> {

	@Override
	public int compare(Bean o1, Bean o2) {
		String s1 = o1.getSortLetters();
		String s2 = o2.getSortLetters();
		boolean other1 = !startsWithLetter(s1);
		boolean other2 = !startsWithLetter(s2);
		if (other1 || other2) {
			// Two non-letter values tie at 0, so "#", an empty string and null keep their input
			// order under a stable sort.
			return other1 == other2 ? 0 : (other1 ? 1 : -1);
		}
		// The whole strings are compared after upper-casing: "b" against "A" gives a positive
		// value, so "A" sorts first.
		return s1.toUpperCase().compareTo(s2.toUpperCase());
	}

	private static boolean startsWithLetter(String s) {
		if (s == null || s.length() == 0) {
			return false;
		}
		char c = Character.toUpperCase(s.charAt(0));
		return c >= 'A' && c <= 'Z';
	}
}
