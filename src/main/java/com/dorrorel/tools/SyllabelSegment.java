package com.dorrorel.tools;

import android.graphics.Paint;

import java.util.ArrayList;

// One bidi run of a line, split into words
public class SyllabelSegment {
	public android.icu.text.BidiRun run;
	public ArrayList<WordPiece> words;
	private Paint paint;
	private String text;

	public SyllabelSegment(String fullText, android.icu.text.BidiRun textRun, int lineStartPos,
			Paint paint) {
		this.run = textRun;
		this.paint = paint;

		// The run's offsets are relative to the line, so lineStartPos is added to both ends.
		text = fullText.substring(textRun.getStart() + lineStartPos, lineStartPos
				+ textRun.getLimit());
		text = text.trim();
		boolean ltr = textRun.getEmbeddingLevel() % 2 == 0;
		String[] pieces = text.split("\\s+");

		words = new ArrayList<>();
		// a leading right-to-left embedding mark is not a word
		boolean skipHeader = pieces[0].length() == 1
				&& pieces[0].charAt(0) == '\u202b' ? true : false;
		int i = 0;
		for (String w : pieces) {
			if (w.length() > 0 && !(w.length() == 1 && w.charAt(0) == '\u202b')) {
				WordPiece wp = new WordPiece(this);
				wp.text = w.trim();
				// When getEmbeddingLevel() is even, every word but the last gets WordGap. Otherwise every
				// word but the first gets it, or every word but the second when a lone U+202B leads.
				if (ltr ? (i != pieces.length - 1) : i != (skipHeader ? 1 : 0))
					wp.gap = (int) WordGap.width;
				words.add(wp);
			}
			i++;
		}
	}

	/* returns the width of all words including their gaps */
	public final int totalWidth() {
		int total = 0;
		for (WordPiece p : words) {
			int pieceWidth = 0;
			String text = p.text;

			// These are per-character sums truncated per word, matching
			// UySyllabelDrawer.measureWidth.
			int count = text.length();
			float total2 = 0;
			for (int i = 0; i < count; i++) {
				total2 += paint.measureText(text.substring(i, i+1));
			}
			pieceWidth += (int) total2;

			pieceWidth += p.gap;
			total += pieceWidth;
		}

		return total;
	}
}
