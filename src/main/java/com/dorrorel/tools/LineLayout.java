/*
 * Turns one laid-out line into per-run word segments and justifies it to a target width. The
 * constructor walks the line's visual bidi runs and measures them. It then fills the free width
 * either by inserting tatweels at elongation positions inside words or by widening the gaps after
 * words. The drawer reads segments and usedWidth to paint and align the line.
 */
package com.dorrorel.tools;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Iterator;

public final class LineLayout {
	/**
	 * One segment per bidi run, in visual order, skipping space-only runs.
	 */
	ArrayList<SyllabelSegment> segments = new ArrayList<>();
	/**
	 * Measured before justification, so it excludes tatweels and added gaps; the drawer aligns
	 * right and center lines with it.
	 */
	public int usedWidth;

	public LineLayout(android.icu.text.Bidi bidi, int startX, int endX, int availableWidth,
			String text, Paint paint, boolean indent) {
		int runAmount = bidi.countRuns();
		float[] charWidths = new float[endX];
		paint.getTextWidths(text.substring(startX, endX), charWidths);
		int usedWidth = 0;
		for (int k = 0; k < runAmount; k++) {
			android.icu.text.BidiRun run = bidi.getVisualRun(k);
			// Run offsets are line-relative, hence startX; a space-only run would trim to a
			// segment with no words.
			if ((text.substring(run.getStart() + startX, run.getLimit() + startX))
					.equals(" ")) {
				continue;
			}
			SyllabelSegment segment = new SyllabelSegment(text, run, startX,
					paint);
			segments.add(segment);
			usedWidth += segment.totalWidth();
		}
		int extra = availableWidth - usedWidth;
		this.usedWidth = usedWidth;
		String substring = text.substring(startX, endX);
		// The drawer passes its first flag as indent, so lines carrying that flag keep their
		// natural spacing.
		if (indent == false) {
			if (extra > 0)
			{
				if (UyBaseAndEx.getWillElongedPosition(substring).size() > 0) {
					// fill the free width with tatweels inside the words
					int n = (int) Tatweel.tatweelWidth;
					while (n <= extra) {
						Iterator<SyllabelSegment> itr2 = segments.iterator();
						while (itr2.hasNext() && n <= extra) {
							SyllabelSegment segment = itr2.next();
							Iterator<WordPiece> itr3 = segment.words.iterator();
							while (itr3.hasNext() && n <= extra) {
								WordPiece word = itr3.next();
								Iterator itr4 = UyBaseAndEx
										.getWillElongedPosition(word.text)
										.iterator();
								word.builder = new StringBuilder(word.text);
								while (itr4.hasNext() && n <= extra) {
									// Counting from the end keeps position on its original
									// character after tatweels were inserted to its left.
									int position = (Integer) itr4.next();
									word.builder.insert(word.builder.length()
											- (word.text.length() - position),
											Tatweel.tatweelChar);
									n += (int) Tatweel.tatweelWidth;
								}
								word.text = word.builder.toString();
							}
						}

					}
					// the rest that no tatweel fits into goes to one word gap
					int extra1 = extra % (int) Tatweel.tatweelWidth;

					// Empty segment or word lists make get throw, and the gaps then stay as they
					// were.
					try {
						SyllabelSegment segment;
						WordPiece word;
						// An even first run gives the remainder to its first word; an odd one
						// gives it to its second word if there are two or more, else to its first.
						if (segments.get(0).run.isEvenRun()) {
							segment = segments.get(0);
							word = segment.words.get(0);
							word.gap+=extra1;
						}else {
							if(bidi.getDirection() != 2){
								segment = segments.get(0);
								if (segment.words.size() > 1) {
									word = segment.words.get(1);
									word.gap+=extra1;
								}else{
									word = segment.words.get(0);
									word.gap+=extra1;
								}
							}else{
								segment = segments.get(0);
								if(segment.words.size() > 1) {
									word = segment.words.get(1);
									word.gap+=extra1;
								}else{
									word = segment.words.get(0);
									word.gap+=extra1;
								}
							}
						}
						
					} catch (Exception e) {
						if(ML.isEnabled())
						{
							e.printStackTrace();
						}						
					}
				} else {
					// spread the free width over the gaps between words
					int numOfSpots = 0;
					// Spots are words minus one, so a single word gets nothing and no division by
					// zero happens.
					for (SyllabelSegment segment : segments) {
						numOfSpots += segment.words.size();
					}
					numOfSpots -= 1;

					if (numOfSpots > 0) {
						// Extra 23 over four words gives spots 3, quotient 7 and remainder 2:
						// every gap grows by 7, and the first word's grows by 2 more.
						int extraWidth = extra / (int) numOfSpots;

						int extra1 = extra % (int) numOfSpots;

						for (SyllabelSegment segment : segments) {

							for (WordPiece word : segment.words) {
								word.gap+=extraWidth;
							}
						}

						segments.get(0).words.get(0).gap+=extra1;

					}
				}
			}
		}
		try{
		if (segments != null && segments.size() == 1
				&& segments.get(0).words.size() == 1) {

			measureText(paint, segments.get(0).words.get(0).text);
		}
		}catch(Exception e){
			if(ML.isEnabled())
			{
				e.printStackTrace();
			}

		}

	}

	/**
	 * Sums widths of characters measured one at a time and truncates once, so joining between
	 * neighbours is not reflected.
	 */
	private static int measureText(Paint paint, String text) {
		int count = text.length();
		float total = 0;
		for (int i = 0; i < count; i++) {
			total += paint.measureText(text.substring(i, i + 1));
		}
		return (int) total;

	}
}
