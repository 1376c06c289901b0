package d.c.a.c;

import android.icu.text.BidiRun;

/**
 * Stand-in for the obfuscated ICU BidiRun class: hands each call on to android.icu.text.BidiRun.
 * Only the members the SDK calls.
 */
public class f_2 {
    private final BidiRun run;

    f_2(BidiRun run) {
        this.run = run;
    }

    /** getEmbeddingLevel */
    public byte a() {
        return run.getEmbeddingLevel();
    }

    /** getLimit */
    public int d() {
        return run.getLimit();
    }

    /** getStart */
    public int e() {
        return run.getStart();
    }

    /** isEvenRun */
    public boolean f() {
        return run.isEvenRun();
    }
}
