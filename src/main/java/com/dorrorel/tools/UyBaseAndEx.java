package com.dorrorel.tools;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Converts Uyghur text between the base letters (U+06xx) and the contextual presentation forms
 * (U+FBxx/U+FExx) drawn one glyph per char. This is the SDK's only shaping table: NativeClass
 * (libUyghurSDK) calls back into toEx/toBase here. Plain Java, no Android types.
 */
public final class UyBaseAndEx {
	private static final char LAM = '\u0644';
	private static final char ALEF = '\u0627';
	private static final char LAM_ALEF_ISOLATED = '\ufefb';
	private static final char LAM_ALEF_FINAL = '\ufefc';
	private static final char TATWEEL = '\u0640';

	/**
	 * base letter, isolated, final, initial, medial; 0 where a right-joining letter has no such
	 * form. Forms-B values, and the Forms-A ones of the letters Forms-B lacks.
	 */
	private static final char[][] FORMS = {
		{'\u0626', '\ufe89', '\ufe8a', '\ufe8b', '\ufe8c'}, // ئ
		{'\u0627', '\ufe8d', '\ufe8e', 0, 0}, // ا
		{'\u06d5', '\ufee9', '\ufeea', 0, 0}, // ە
		{'\u0628', '\ufe8f', '\ufe90', '\ufe91', '\ufe92'}, // ب
		{'\u067e', '\ufb56', '\ufb57', '\ufb58', '\ufb59'}, // پ
		{'\u062a', '\ufe95', '\ufe96', '\ufe97', '\ufe98'}, // ت
		{'\u062c', '\ufe9d', '\ufe9e', '\ufe9f', '\ufea0'}, // ج
		{'\u0686', '\ufb7a', '\ufb7b', '\ufb7c', '\ufb7d'}, // چ
		{'\u062e', '\ufea5', '\ufea6', '\ufea7', '\ufea8'}, // خ
		{'\u062f', '\ufea9', '\ufeaa', 0, 0}, // د
		{'\u0631', '\ufead', '\ufeae', 0, 0}, // ر
		{'\u0632', '\ufeaf', '\ufeb0', 0, 0}, // ز
		{'\u0698', '\ufb8a', '\ufb8b', 0, 0}, // ژ
		{'\u0633', '\ufeb1', '\ufeb2', '\ufeb3', '\ufeb4'}, // س
		{'\u0634', '\ufeb5', '\ufeb6', '\ufeb7', '\ufeb8'}, // ش
		{'\u063a', '\ufecd', '\ufece', '\ufecf', '\ufed0'}, // غ
		{'\u0641', '\ufed1', '\ufed2', '\ufed3', '\ufed4'}, // ف
		{'\u0642', '\ufed5', '\ufed6', '\ufed7', '\ufed8'}, // ق
		{'\u0643', '\ufed9', '\ufeda', '\ufedb', '\ufedc'}, // ك
		{'\u06af', '\ufb92', '\ufb93', '\ufb94', '\ufb95'}, // گ
		{'\u06ad', '\ufbd3', '\ufbd4', '\ufbd5', '\ufbd6'}, // ڭ
		{'\u0644', '\ufedd', '\ufede', '\ufedf', '\ufee0'}, // ل
		{'\u0645', '\ufee1', '\ufee2', '\ufee3', '\ufee4'}, // م
		{'\u0646', '\ufee5', '\ufee6', '\ufee7', '\ufee8'}, // ن
		{'\u06be', '\ufbaa', '\ufbab', '\ufbac', '\ufbad'}, // ھ
		{'\u0648', '\ufeed', '\ufeee', 0, 0}, // و
		{'\u06c7', '\ufbd7', '\ufbd8', 0, 0}, // ۇ
		{'\u06c6', '\ufbd9', '\ufbda', 0, 0}, // ۆ
		{'\u06c8', '\ufbdb', '\ufbdc', 0, 0}, // ۈ
		{'\u06cb', '\ufbde', '\ufbdf', 0, 0}, // ۋ
		{'\u06d0', '\ufbe4', '\ufbe5', '\ufbe6', '\ufbe7'}, // ې
		{'\u0649', '\ufeef', '\ufef0', '\ufbe8', '\ufbe9'}, // ى
		{'\u064a', '\ufef1', '\ufef2', '\ufef3', '\ufef4'}, // ي
		// Arabic letters of loanwords and names
		{'\u0647', '\ufee9', '\ufeea', '\ufeeb', '\ufeec'}, // ه, its isolated/final forms read back as ە
		{'\u062b', '\ufe99', '\ufe9a', '\ufe9b', '\ufe9c'}, // ث
		{'\u062d', '\ufea1', '\ufea2', '\ufea3', '\ufea4'}, // ح
		{'\u0630', '\ufeab', '\ufeac', 0, 0}, // ذ
		{'\u0635', '\ufeb9', '\ufeba', '\ufebb', '\ufebc'}, // ص
		{'\u0636', '\ufebd', '\ufebe', '\ufebf', '\ufec0'}, // ض
		{'\u0637', '\ufec1', '\ufec2', '\ufec3', '\ufec4'}, // ط
		{'\u0638', '\ufec5', '\ufec6', '\ufec7', '\ufec8'}, // ظ
		{'\u0639', '\ufec9', '\ufeca', '\ufecb', '\ufecc'}, // ع
	};

	/** base letter -> its row of FORMS */
	private static final HashMap<Character, char[]> BASE_TO_FORMS = new HashMap<>();
	/** presentation form -> base letter */
	private static final HashMap<Character, Character> FORM_TO_BASE = new HashMap<>();
	/** presentation form -> the kind of form it is */
	private static final HashMap<Character, ShapeKind> FORM_KIND = new HashMap<>();

	static {
		ShapeKind[] kinds = {ShapeKind.YALGHUZ, ShapeKind.AHIR, ShapeKind.BASH, ShapeKind.OTTURA};
		for (char[] row : FORMS) {
			BASE_TO_FORMS.put(row[0], row);
			for (int k = 1; k < row.length; k++) {
				if (row[k] != 0 && !FORM_TO_BASE.containsKey(row[k])) {
					FORM_TO_BASE.put(row[k], row[0]);
					FORM_KIND.put(row[k], kinds[k - 1]);
				}
			}
		}
		FORM_KIND.put(LAM_ALEF_ISOLATED, ShapeKind.YALGHUZ);
		FORM_KIND.put(LAM_ALEF_FINAL, ShapeKind.AHIR);
	}

	private UyBaseAndEx() {
	}

	/**
	 * Base letters to presentation forms. Presentation forms in the input are read back first, so
	 * mixed input is fine and toEx(toEx(s)) equals toEx(s). Every other char (U+202B, newline,
	 * digits, Latin) is kept, one char per char, except lam + alef which become one ligature.
	 */
	public static String toEx(String text) {
		if (text == null || text.length() == 0) {
			return text;
		}
		String base = toBase(text);
		int length = base.length();
		StringBuilder out = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			char ch = base.charAt(i);
			char[] forms = BASE_TO_FORMS.get(ch);
			if (forms == null) {
				out.append(ch);
				continue;
			}
			boolean joinedBefore = joinsToNext(previousLetter(base, i));
			int next = nextLetter(base, i);
			if (ch == LAM && next == i + 1 && next < length && base.charAt(next) == ALEF) {
				out.append(joinedBefore ? LAM_ALEF_FINAL : LAM_ALEF_ISOLATED);
				i++;
				continue;
			}
			boolean joinedAfter = forms[3] != 0 && next < length && joinsToPrevious(base.charAt(next));
			if (joinedBefore) {
				out.append(joinedAfter ? forms[4] : forms[2]);
			} else {
				out.append(joinedAfter ? forms[3] : forms[1]);
			}
		}
		return out.toString();
	}

	/**
	 * Presentation forms back to base letters; base letters and every other char are kept. The
	 * lam-alef ligatures give two letters.
	 */
	public static String toBase(String text) {
		if (text == null || text.length() == 0) {
			return text;
		}
		StringBuilder out = new StringBuilder(text.length() + 4);
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			if (ch == LAM_ALEF_ISOLATED || ch == LAM_ALEF_FINAL) {
				out.append(LAM).append(ALEF);
				continue;
			}
			Character base = FORM_TO_BASE.get(ch);
			out.append(base != null ? base.charValue() : ch);
		}
		return out.toString();
	}

	/**
	 * Indices of a shaped word before which a tatweel (U+0640) may be inserted, ascending: each
	 * lies between a letter that joins to the next one and a letter that joins back to it. Base
	 * letters carry no joins, so unshaped text gives an empty list.
	 */
	public static ArrayList<Integer> getWillElongedPosition(String text) {
		ArrayList<Integer> positions = new ArrayList<>();
		if (text == null) {
			return positions;
		}
		for (int i = 1; i < text.length(); i++) {
			ShapeKind before = kindOf(text.charAt(i - 1));
			ShapeKind after = kindOf(text.charAt(i));
			if ((before == ShapeKind.BASH || before == ShapeKind.OTTURA)
					&& (after == ShapeKind.OTTURA || after == ShapeKind.AHIR)) {
				positions.add(i);
			}
		}
		return positions;
	}

	/**
	 * True for a letter of the Arabic script, base or presentation form, and the tatweel.
	 */
	public static boolean isUyGhurWord(char ch) {
		Character.UnicodeBlock block = Character.UnicodeBlock.of(ch);
		return (block == Character.UnicodeBlock.ARABIC
				|| block == Character.UnicodeBlock.ARABIC_PRESENTATION_FORMS_A
				|| block == Character.UnicodeBlock.ARABIC_PRESENTATION_FORMS_B)
				&& Character.isLetter(ch);
	}

	private static ShapeKind kindOf(char ch) {
		if (ch == TATWEEL) {
			return ShapeKind.OTTURA;
		}
		return FORM_KIND.get(ch);
	}

	/** marks (harakat) between letters do not break a join */
	private static boolean isTransparent(char ch) {
		return Character.getType(ch) == Character.NON_SPACING_MARK;
	}

	/** the letter before index, or 0 */
	private static char previousLetter(String base, int index) {
		for (int i = index - 1; i >= 0; i--) {
			if (!isTransparent(base.charAt(i))) {
				return base.charAt(i);
			}
		}
		return 0;
	}

	/** index of the letter after index, or the length */
	private static int nextLetter(String base, int index) {
		int i = index + 1;
		while (i < base.length() && isTransparent(base.charAt(i))) {
			i++;
		}
		return i;
	}

	private static boolean joinsToNext(char ch) {
		if (ch == TATWEEL) {
			return true;
		}
		char[] forms = BASE_TO_FORMS.get(ch);
		return forms != null && forms[3] != 0;
	}

	private static boolean joinsToPrevious(char ch) {
		return ch == TATWEEL || BASE_TO_FORMS.containsKey(ch);
	}
}
