package d.c.a.c;

import android.icu.text.Bidi;

/**
 * Stand-in for the obfuscated ICU Bidi class the SDK's layout engine was built against: hands each
 * call on to android.icu.text.Bidi. Only the members the SDK calls.
 */
public class c_2 {
    private final Bidi bidi;

    public c_2() {
        this(new Bidi());
    }

    public c_2(int maxLength, int maxRunCount) {
        this(new Bidi(maxLength, maxRunCount));
    }

    private c_2(Bidi bidi) {
        this.bidi = bidi;
    }

    /** setPara */
    public void a(String text, byte paraLevel, byte[] embeddingLevels) {
        bidi.setPara(text, paraLevel, embeddingLevels);
    }

    /** countParagraphs */
    public int b() {
        return bidi.countParagraphs();
    }

    /** countRuns */
    public int c() {
        return bidi.countRuns();
    }

    /** setLine: the line gets its own wrapper */
    public c_2 c(int start, int limit) {
        return new c_2(bidi.setLine(start, limit));
    }

    /** getLevelAt */
    public byte e(int charIndex) {
        return bidi.getLevelAt(charIndex);
    }

    /** getDirection */
    public byte f() {
        return bidi.getDirection();
    }

    /** getLogicalIndex */
    public int g(int visualIndex) {
        return bidi.getLogicalIndex(visualIndex);
    }

    /** getParagraphByIndex */
    public f_2 j(int paraIndex) {
        return new f_2(bidi.getParagraphByIndex(paraIndex));
    }

    /** countRuns, called only to have the runs computed */
    public int k() {
        return bidi.countRuns();
    }

    /** getVisualIndex */
    public int p(int logicalIndex) {
        return bidi.getVisualIndex(logicalIndex);
    }

    /** getVisualRun */
    public f_2 q(int runIndex) {
        return new f_2(bidi.getVisualRun(runIndex));
    }

    /** getVisualMap */
    public int[] s() {
        return bidi.getVisualMap();
    }
}
