/*
 * Breaks bidirectional Uyghur and Latin text into lines and draws it on an Android Canvas. draw
 * splits the message into ICU Bidi paragraphs, fills charWidths and calls layoutText. layoutText
 * asks breakLine for each break, makes a line Bidi with setLine and passes it to drawLine, which
 * justifies the line through LineLayout and paints its words while advancing cursorX and
 * baselineY. getDrawLineNumber runs the same breaking through countLines without drawing. paint
 * must be set and initSpacing run before breaking, and breakLine sets joinedAtBreak for the
 * drawLine that follows it.
 */
package com.dorrorel.tools;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dorrorel.keyboard.KeyboardResources;

public class UySyllabelDrawer {
	/**
	 * When nonzero, a hard limit on drawn lines; maxLines is consulted only while this is zero.
	 */
	private int lines;
	/**
	 * Counts lines across all paragraphs of one draw call, while passCount restarts per paragraph
	 * and picks the line narrowed by the indent.
	 */
	private int lineCount;
	private int maxLines;
	private int passCount;
	/**
	 * Width of each character of the current paragraph, indexed like its text.
	 */
	private float[] charWidths;
	private int startX;
	private int cursorX;
	/**
	 * True when the chosen break falls inside a right-to-left Uyghur word, so drawLine paints the
	 * break mark first.
	 */
	private boolean joinedAtBreak = false;
	private float lineHeight;

	private int topPadding;
	private int baselineY;
	private SyllabelTextAlighnment alignment;
	private int lineWidth;
	private int firstLineIndent;
	private Paint paint;
	private int lineSpacingExtra;
	private Canvas canvas;
	/**
	 * When false, right-to-left words are reversed and their parentheses swapped before drawText.
	 */
	private boolean drawSupportBiDi = false;

	/**
	 * Counts the lines the text takes at the given width.
	 */
	private int countLines(int width, String text,
			android.graphics.Paint paint) {
		this.paint = paint;
		initSpacing();
		int inWidth = width;
		if (inWidth == 0) {
			return 0;
		}
		int count = 0;
		charWidths = new float[text.length()];
		fillCharWidths(text, charWidths, paint);
		int textLength = text.length();
		android.icu.text.Bidi layout = new android.icu.text.Bidi();
		try {
			// 126 and 127 are ICU's default-LTR and default-RTL paragraph levels: the first strong
			// character sets the direction, else Left alignment gives LTR and the others RTL.
			layout.setPara(text,
					alignment == SyllabelTextAlighnment.Left ? (byte) 126 : (byte) 127, null);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}

		// A paragraph that fits beside the indent counts as one line without a break search.
		final boolean one_line_only = measureWidth(text) <= inWidth
				- firstLineIndent;
		if (one_line_only)
			return 1;

		int breakIndex = 0;
		do {
			int availableWidth;
			count++;
			if (count == 1) {
				availableWidth = inWidth - firstLineIndent;
			} else {
				availableWidth = inWidth;
			}
			// breakLine can return one more than the characters left, so the index is clamped to
			// end the loop; no lines or maxLines limit applies here.
			breakIndex += breakLine(
					text,
					new LineRange(this, breakIndex, textLength),
					layout, availableWidth);
			if (breakIndex > textLength) {
				breakIndex = textLength;
			}
		} while (breakIndex != textLength);
		return count;
	}
	/**
	 * Reads the paint field, which must already be set, and truncates the summed single-character
	 * widths once.
	 */
	private int measureWidth(String text){
		int count = text.length();
		float total = 0;
		for (int i = 0; i < count; i++) {
			total += paint.measureText(text.substring(i, i + 1));
		}
		return (int) total;
	}

	/**
	 * Moves break p back to the start of a Latin word or decimal number ending just before it,
	 * else returns p. For a Latin word at indices 3 to 6 and p = 5, the scan stops at index 2 and
	 * returns 3; a scan that reaches start returns start + 1.
	 */
	private static int findWordBoundary(String text, int p, int start, int end) {
		int pos = p - 1;
		if (pos >= end)
			return p;
		if (pos < 0)
			pos = 0;

		String cur = text.substring(pos, pos + 1);

		// A hyphen before the break is classified by the character before it.
		if (cur.equals("-"))
			cur = text.substring((--pos), pos + 1);

		CharType categ = KeyboardResources.classifyText(cur);

		if (cur.equals(".") && text.substring(pos + 1, pos + 2).matches("\\d"))
			categ = CharType.Float;

		if (!(categ == CharType.English || categ == CharType.Float))
			return p;

		for (; pos > start; pos--) {
			final String ch = text.substring(pos, pos + 1);

			// A period ends a Latin token and the break goes right after it, while numbers keep
			// their decimal points.
			if (categ == CharType.English && ch.equals("."))
				return pos + 1;

			if (categ == CharType.Float && ch.equals("."))
				continue;
			// allow en words with single -
			if (categ == CharType.English && ch.equals("-"))
				continue;
			if (KeyboardResources.classifyText(ch) != categ)
				return pos + 1;
		}
		return pos + 1;
	}

	/**
	 * Returns how many characters from range.start go on the line, never fewer than 1.
	 */
	private int breakLine(String text, LineRange range,
			final android.icu.text.Bidi layout, int lineWidth) {
		int w = 0;

		int end = range.start;
		// advance until the line width is used up or the range ends
		while (true) {
			if (range.end <= end) {
				end++;
				break;
			}
			w += charWidths[end];

			if (w >= lineWidth)
				break;

			end++;
		}

		end = findWordBoundary(text, end, range.start, range.end);

		int last = end - 1;
		// Only a break between two Uyghur letters in a right-to-left run needs the break mark and
		// syllable splitting.
		if (isSplittableAt(text,layout, last)) {
			// step back until there is room for the break mark
			int spaceWidth = 0;
			// With 10-pixel characters, end 3 and a 12-pixel mark, the sum reaches 20 at index 1,
			// so end becomes 2.
			for (; last >= range.start; last--) {
				spaceWidth += charWidths[last];
				if (spaceWidth >= BreakMark.width) {
					end = last + 1;
					break;
				}
			}
			int breakPos = end - 1;
			if (breakPos < text.length() - 1) {
				WordBounds eng = new WordBounds(this, (byte) 0);
				eng.start = range.start;
				// the word starts after the last non-Uyghur character
				for (int pos = breakPos - 1; pos >= range.start; pos--) {
					if (!UyBaseAndEx.isUyGhurWord(text.substring(pos,
							pos + 1).charAt(0))) {
						eng.start = pos + 1;
						break;
					}
				}

				// the word ends before the next non-Uyghur character
				eng.end = text.length() - 1;
				for (int pos = breakPos + 1; pos <= text.length() - 1; pos++) {
					if (!UyBaseAndEx.isUyGhurWord(text.substring(pos,
							pos + 1).charAt(0))) {
						eng.end = pos - 1;
						break;
					}
				}

				eng.text = text.substring(eng.start, eng.end + 1);
				if (eng.text.length() > 1) {
					// split lam-alef ligatures into their two letters for the splitter
					String asd = eng.text.replace("\ufefb", "\ufedf\ufe8e").replace("\ufefc", "\ufee0\ufe8e");
					// Keeps the last piece boundary not beyond breakPos: pieces of lengths 2, 3
					// and 2 from index 10 with breakPos 14 give 12 and 15, so breakPos becomes 12;
					// null leaves it unchanged.
					String[] words = new UyghurWordSplitter().split(asd);
					int pp = eng.start;
					if (words != null) {
						for (String word : words) {
							// Lengths are counted with ligatures restored so they match indices in
							// text.
							int next = word.replace("\ufedf\ufe8e", "\ufefb").replace("\ufee0\ufe8e",
									"\ufefc").length() + pp;
							if (next > breakPos)
								break;

							pp = next;
						}
						breakPos = pp;
					}
				}
			}
			end = findWordBoundary(text, breakPos, range.start, range.end);
			// Whether the final break still cuts a Uyghur word decides if drawLine paints the
			// break mark.
			if (isSplittableAt(text,layout, end - 1)) {
				joinedAtBreak = true;
			} else {
				joinedAtBreak = false;
			}
		} else {
			joinedAtBreak = false;
		}

		// The minimum of 1 keeps the caller moving even when the boundary search pulls the break
		// back to range.start.
		return Math.max(end - range.start, 1);
	}

	private void initSpacing() {
		BreakMark.width = measureWidth(BreakMark.text);
		WordGap.width = measureWidth(WordGap.text);
		// Since measureWidth sums per-character widths, this difference is in effect the width of
		// the U+0640 character alone.
		Tatweel.tatweelWidth = measureWidth("\u067e\u0649\u0640\u0646")
				- measureWidth("\u067e\u0649\u0646");
	}

	private void drawLine(final android.icu.text.Bidi layout, String text, int start,
			int end, int lineWidth, LineFlags flags) {
		if (joinedAtBreak) {
			// the line breaks inside a word: draw the break mark
			canvas.drawText(BreakMark.text, cursorX, baselineY, paint);
			cursorX += BreakMark.width;
		}

		// With lineWidth 300, startX 20 and a 12-pixel mark, cursorX is 32 and rightX 288.
		int rightX = lineWidth - cursorX + startX;
		LineLayout lineLayout = new LineLayout(layout, start, end, rightX,
				text, paint, flags.getFirst());

		// A line with both flags is a one-line paragraph, aligned against the full this.lineWidth,
		// usedWidth and the indent.
		if (flags.getFirst()) {
			if (flags.getLast()) {
				if (alignment == SyllabelTextAlighnment.Right) {
					// right alignment
					cursorX = cursorX + this.lineWidth - lineLayout.usedWidth
							- firstLineIndent;
				} else if (alignment == SyllabelTextAlighnment.Center) {
					// The compound assignment truncates the float sum back to int.
					cursorX += (this.lineWidth - lineLayout.usedWidth) / 2.0f;
				} else {
					// left indent
					cursorX += firstLineIndent;
				}
			} else {
				if (alignment == SyllabelTextAlighnment.Right) {
					// right alignment
					cursorX = cursorX + this.lineWidth - lineLayout.usedWidth;
				}
			}

		} else {
			if (flags.getLast()) {
				if (alignment != SyllabelTextAlighnment.Right) {
					// left indent
					cursorX += firstLineIndent;
				}
			}
		}

		for (SyllabelSegment segment : lineLayout.segments) {
			if (segment.run.isEvenRun()) {
				// keep word order as in the text
				for (WordPiece word : segment.words) {
					canvas.drawText(word.text, cursorX, baselineY, paint);
					cursorX += word.gap;
					cursorX += measureWidth(word.text);
				}

			} else {
				// Odd runs draw words from last to first, so the first word lands rightmost; each
				// gap is added after its word, on its right.
				for (int index = segment.words.size() - 1; index >= 0; index--) {
					WordPiece word = segment.words.get(index);
					StringBuilder reversed = new StringBuilder(word.text);
					
					if(drawSupportBiDi==false){
					reversed.reverse();
					// mirror the brackets of the reversed text
					for (int k = 0; k < reversed.length(); k++) {
						char ch = reversed.charAt(k);
						if (ch == '(') {
							reversed.setCharAt(k, ')');
						} else if (ch == ')') {
							reversed.setCharAt(k, '(');
						}
					}
					}
					canvas.drawText(reversed.toString(), cursorX, baselineY,
							paint);
					
					cursorX += word.gap;
					// Reversal keeps the same characters, so the original text's width is the
					// right advance.
					float s=measureWidth(word.text.trim());
					ML.d("widthText---"+s+","+measureWidth(word.text.trim()));
					cursorX +=s;
				}
			}
		}

		// Moves to the next baseline by the rounded-up line height plus the extra spacing.
		baselineY += (int) lineHeight + getLineSpacingExtra();
	}

	private void updateLineFlags(String text, int breakIndex, LineFlags flags) {
		cursorX = startX;

		// breakIndex - 1 equals the length only when breakLine ran out of characters or the
		// one-line path passes length + 1, so first marks a paragraph's final line.
		if ((breakIndex - 1) == text.length()) {
			flags.setFirst(true);
		} else {
			flags.setFirst(false);
		}
	}

	/**
	 * charWidths needs a slot for every character of text; each is measured alone, so joined
	 * shapes are not reflected.
	 */
	private static void fillCharWidths(String text, float[] charWidths,
			Paint paint) {
		int count = text.length();
		float[] outWidths = new float[1];
		String temp;
		for (int i = 0; i < count; i++) {
			temp = text.substring(i, i + 1);
			paint.getTextWidths(temp, outWidths);
			charWidths[i] = outWidths[0];

		}
	}

	/**
	 * True only when pos and pos + 1 are both Uyghur letters at an odd bidi level, with pos from 1
	 * to length - 3.
	 */
	private static boolean isSplittableAt(String text,
			final android.icu.text.Bidi layout, int pos) {
		if (pos >= text.length()) {
			return false;
		}
		if (layout.getLevelAt(pos) % 2 != 1) // even level: left-to-right, no split
		{
			return false;
		}

		// beginning of string, or end
		if (pos <= 0) {
			return false;
		}
		if (pos >= text.length() - 2) {
			return false;
		}
		if (!UyBaseAndEx.isUyGhurWord(text.substring(pos, pos + 1)
				.charAt(0))) {
			return false;
		}
		if (!UyBaseAndEx.isUyGhurWord(text.substring(pos + 1, pos + 2)
				.charAt(0))) {
			return false;
		}

		return true;
	}

	/**
	 * Breaks one paragraph into lines and draws them.
	 * 
	 * @param text
	 * @param lineWidth
	 * @param flags
	 */
	private void layoutText(String text,int lineWidth,LineFlags flags) {
		passCount = 0;
		int textLength = text.length();
		android.icu.text.Bidi mtextlayout = new android.icu.text.Bidi();
		try {
			mtextlayout.setPara(text,
					alignment == SyllabelTextAlighnment.Left ? (byte) 126 : (byte) 127, null);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		mtextlayout.countRuns(); 
		final boolean one_line_only = measureWidth(text) <= lineWidth
				- firstLineIndent;
		// The one-line path sets both flags, still honours the line limits and draws at the
		// indent-reduced width.
		if (one_line_only) {
			passCount++;
			lineCount++;
			flags.setLast(true);
			flags.setFirst(true);
			updateLineFlags(text,text.length()+1, flags);
			if (this.lines != 0) {
				if (lineCount > this.lines) {
					return;
				}
			} else {
				if (this.maxLines != 0 && (lineCount > this.maxLines)) {
					return;
				}
			}
			drawLine(mtextlayout, text, 0, textLength, lineWidth
					- firstLineIndent, flags);
			return;
		}
		int breakIndex = 0;
		new android.icu.text.Bidi(textLength, 0);

		for (;;) {
			passCount++;
			lineCount++;

			// Checked before drawing, so lines or maxLines caps the total drawn across all
			// paragraphs of a draw call.
			if (this.lines != 0) {
				if (lineCount > this.lines) {
					return;
				}
			} else {
				if (this.maxLines != 0 && (lineCount > this.maxLines)) {
					return;
				}
			}			
			int availableWidth;			
			if (passCount == 1) {
				availableWidth = lineWidth - firstLineIndent;
			} else {
				availableWidth = lineWidth;
			}
			LineRange lineInfo = new LineRange(this, breakIndex,
					(textLength));

			// breakLine's count is relative, so breakIndex is added, and et clamps the
			// one-past-end case.
			int nextBreak = breakLine(
					text,
					lineInfo,
					mtextlayout, availableWidth) + breakIndex;
			int et=0;
			if (nextBreak > textLength)
				et = textLength;
			else
				et = nextBreak;
			android.icu.text.Bidi line=null;
			try{
			// The line Bidi's runs start at 0 for lineInfo.start, and LineLayout adds start back.
			line = mtextlayout.setLine(
					lineInfo.start,
					et);
			}catch(Exception e){
				e.printStackTrace();
				return;
			}
			updateLineFlags(text,nextBreak, flags);
			// last marks the paragraph's first line, where drawLine may add the indent; it is
			// cleared once that line is drawn.
			if(lineInfo.start==0)flags.setLast(true);
			drawLine(line, text, lineInfo.start, et, availableWidth, flags);
			if(et==textLength){
				return;
			}
			flags.setLast(false);
			breakIndex = et;
		}
	}

	/**
	 * Draws the text on the canvas, paragraph by paragraph.
	 * 
	 * @param startX
	 *            left edge of the text
	 * @param topPadding
	 *            space above the first line
	 * @param lineWidth
	 *            width available for a line
	 */
	public void draw(android.graphics.Canvas canvas,
			android.graphics.Paint paint, String message, int startX,
			int topPadding, int lineWidth, int height) {
		this.canvas = canvas;			
		this.paint = paint;
		this.lineWidth = lineWidth;
		this.startX = startX;
		this.topPadding = topPadding;		
		this.cursorX = 0;
		lineCount = 0;
		Paint.FontMetrics fontmt = paint.getFontMetrics();			
			// The first baseline sits the ascent plus leading below topPadding.
			baselineY = -(int) fontmt.ascent + (int) fontmt.leading + topPadding;
			lineHeight =
				(float) Math.ceil(fontmt.descent - fontmt.ascent + fontmt.leading);
			initSpacing();
			
			android.icu.text.Bidi layout = new android.icu.text.Bidi();
			layout.setPara(message,
					alignment == SyllabelTextAlighnment.Left ? (byte) 126 : (byte) 127, null);
						
			for (int ri = 0; ri < layout.countParagraphs(); ri++) { // for each paragraph
		
		android.icu.text.BidiRun run = layout.getParagraphByIndex(ri);
		String text = message.substring(run.getStart(), run.getLimit());
				
		// Right and center alignment prepend U+202B, which SyllabelSegment drops as a word but
		// breaking measures like any character.
		if (alignment== SyllabelTextAlighnment.Right || alignment==SyllabelTextAlighnment.Center){
			
		// right-to-left embedding mark
		String nobidiprefix = "\u202b";
		text = nobidiprefix+text;
		}
		
		// Checked before each paragraph, so a limit reached in one paragraph stops the rest.
		if(this.lines != 0)
		{
			if(lineCount > this.lines)
			break;
		}
		else
		{
			if(this.maxLines != 0 && (lineCount > this.maxLines))
			break;
		}

		// Sized from the whole message plus one, enough for any paragraph with the prefix added.
		charWidths = new float[message.length()+1];
		passCount = 0;
		fillCharWidths(text,charWidths, paint);
		LineFlags flags=new LineFlags();
		flags.setLast(true);
		layoutText(text, this.lineWidth,flags);
		}
	}

	public void setDebugEnable() {
	}

	public void setLineSpacingExtra(int lineSpacingExtra) {
		this.lineSpacingExtra = lineSpacingExtra;
	}

	public int getLineSpacingExtra() {
		return lineSpacingExtra;
	}

	public SyllabelTextAlighnment getTextAlighnment() {
		return alignment;
	}

	public void setTextAlighnment(SyllabelTextAlighnment textAlign) {
		this.alignment = textAlign;
	}

	public int getFirstLineIntendWidth() {
		return firstLineIndent;
	}

	/**
	 * The indent narrows the first line when breaking and shifts lines in drawLine depending on
	 * alignment and flags.
	 */
	public void setFirstLineIntendWidth(int indentSpaceWidth) {
		this.firstLineIndent = indentSpaceWidth;
	}

	public int getLines() 
	{
		return lines;
	}

	/**
	 * Nonzero overrides maxLines.
	 */
	public void setLines( int line)
	{
		this.lines = line;
	}

	public int getMaxLines() 
	{
		return maxLines;
	}

	public void setMaxLines( int line)
	{
		this.maxLines = line;
	}

	/**
	 * Returns the number of lines the text needs at the given width.
	 * 
	 * @param paint
	 * @return
	 */
	public int getDrawLineNumber(int width, String text, Paint paint) {
		// A zero or negative width reports one line without measuring.
		if(width<=0)
		{
			return 1;
		}
		this.paint = paint;
		Paint.FontMetrics fontmt = this.paint.getFontMetrics();			
			baselineY = -(int) fontmt.ascent + (int) fontmt.leading + topPadding;
			lineHeight =
				(float) Math.ceil(fontmt.descent - fontmt.ascent + fontmt.leading);
			initSpacing();
			
			android.icu.text.Bidi layout = new android.icu.text.Bidi();
			layout.setPara(text,
					alignment == SyllabelTextAlighnment.Left ? (byte) 126 : (byte) 127, null);
			int number=0;
			for (int ri = 0; ri < layout.countParagraphs(); ri++) { // for each paragraph
			android.icu.text.BidiRun run = layout.getParagraphByIndex(ri);
			String text1 = text.substring(run.getStart(), run.getLimit());
			if (alignment== SyllabelTextAlighnment.Right || alignment==SyllabelTextAlighnment.Center){				
				String nobidiprefix = "\u202b";
				text1 = nobidiprefix+text1;
			}
			// Uses the same prefix and breaking as draw but ignores lines and maxLines, and
			// recomputes baselineY and lineHeight as a side effect.
			number+=countLines(width,text1,paint);
			}
			return number;
	}

	public boolean isDrawSupportBiDi() {
		return drawSupportBiDi;
	}

	public void setDrawSupportBiDi(boolean drawSupportBiDi) {
		this.drawSupportBiDi = drawSupportBiDi;
	}
}
