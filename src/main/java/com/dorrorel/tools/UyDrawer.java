/*
 * Lays out a string into lines that fit a given width and draws them on an Android Canvas, using
 * ICU Bidi to order mixed-direction text and keeping a record of each line for caret placement.
 * draw measures font metrics and each character's advance into charWidths. It then calls
 * layoutText, which repeatedly calls layoutLine to pick a break point and append a LineBuffer to
 * lineList, and at once calls drawLine to render that newest buffer right-aligned within the
 * width. getDrawLineNumber runs the same breaking without drawing, only to count lines.
 * updateCaret and updateCaretPosByEvent read the positions drawLine stores in each LineBuffer, so
 * they depend on a prior draw of the same text.
 */
package com.dorrorel.tools;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.dorrorel.keyboard.KeyboardResources;
import android.icu.text.Bidi;
import android.icu.text.BidiRun;

import java.util.ArrayList;
import java.util.Iterator;

public class UyDrawer {
    /**
     * Characters after which a line may be broken when layoutLine walks back from an overflow;
     * each is tested by String.contains on a one-character string.
     */
    private static String kinsokuChars;
    private Canvas canvas;
    private int descent;
    /**
     * Advance width of each character of the current source string, indexed by its position in
     * that string; filled by measureCharWidths before any layout.
     */
    private float[] charWidths;
    /**
     * When true, drawLine passes each visual run to drawText unchanged; when false, it reverses
     * the characters of right-to-left runs itself.
     */
    private boolean drawSupportBiDi = false;
    /**
     * Subtracted from the available width for the first line only.
     */
    private int firstLineIndentWidth;
    private float lineHeight;
    /**
     * 1-based index of the line being laid out during draw; drawLine uses it to pick the matching
     * entry of lineList, and layoutText checks it against lines or maxLines.
     */
    private int lineIndex;
    /**
     * LineBuffer records in layout order, one per line, rebuilt on each draw.
     */
    private ArrayList lineList;
    private int lineNumber;
    private int lineSpacingExtra;
    private int lineWidth;
    /**
     * Fixed line limit; when nonzero it takes precedence over maxLines in layoutText.
     */
    private int lines;
    private TextAlignment textAlignment;
    /**
     * Y of the current line's baseline; drawLine advances it by lineHeight plus lineSpacingExtra
     * after each line.
     */
    private int baselineY;
    private int left;
    private Bidi layout;
    private Paint paint;
    private int penX;
    private int top;
    /**
     * Line limit used only when lines is zero; zero here means no limit.
     */
    private int maxLines;

    static {
        kinsokuChars = " \u3002\uff1f\uff01\uff0c\u3001\uff1b\uff1a\u201c \u201d\u2018 \u2019:.-}.\u00bb";
    }

    /**
     * Chooses where the line starting at span.start ends, appends it as a LineBuffer to
     * lineBufferList when that is not null, and returns how many characters it consumed. The line
     * ends after an embedded newline or, on overflow, after the nearest earlier break character,
     * and is cut at the overflowing character if none is found. For a non-empty span the first
     * character is always taken, since overflow only counts once offset has passed span.start.
     */
    private int layoutLine(String s, Span span, Bidi textLayout, int lineWidth, ArrayList lineBufferList) {
        int offset = span.start;
        int lineTotal = 0;
        // advance until the accumulated width exceeds the available line width
        while (true) {
            // Reaching span.end leaves offset at end + 1, so breakIndex becomes span.end and the
            // whole remainder is a candidate; offset is clamped back further down.
            if (span.end <= offset) {
                offset += 1;
                break;
            }
            // The running total is truncated to int at each step, so fractional widths are dropped
            // and slightly more text can fit.
            lineTotal = (int) (charWidths[offset] + (float) lineTotal);
            // Example: widths of 10 each with lineWidth 25 from start 0 give totals 10, 20, 30;
            // the third character overflows, offset stays 2 and breakIndex becomes 1.
            if (lineTotal > lineWidth && offset > span.start) {
                break;
            }
            offset += 1;
        }
        int breakIndex = offset - 1;
        String head = s.substring(span.start, breakIndex);
        // A newline before breakIndex ends the line just after the first newline, whatever the
        // width.
        if (head.contains("\n")) {
            offset = span.start + (head.indexOf("\n") + 1);
        } else if (breakIndex < span.end) {
            String ch = s.substring(breakIndex, breakIndex + 1);
            // A hyphen at the break point is stepped over so classification uses the character
            // before it.
            if (ch.equals("-")) {
                breakIndex -= 1;
                ch = s.substring(breakIndex, breakIndex + 1);
            }
            CharType type = KeyboardResources.classifyText(ch);
            // A period followed by a digit marks the text as a number, which stops the walk below
            // from breaking after any period.
            if (ch.equals(".") && s.substring(breakIndex + 1, breakIndex + 2).matches("\\d")) {
                type = CharType.Float;
            }
            // When the last fitting character is punctuation, the line is cut right after it with
            // no search for an earlier break.
            if (type != CharType.Punctuation) {
                // walk back to the nearest character after which the line may be broken
                while (breakIndex > span.start) {
                    String prev = s.substring(breakIndex, breakIndex + 1);
                    // English text may break after a period but never after a hyphen; Float text
                    // never breaks after a period; otherwise any kinsoku character allows a break,
                    // and the line then ends just after it.
                    if (type == CharType.English && prev.equals(".")
                            || (type != CharType.Float || !prev.equals("."))
                            && (type != CharType.English || !prev.equals("-"))
                            && UyDrawer.kinsokuChars.contains(prev)) {
                        offset = breakIndex + 1;
                        break;
                    }
                    breakIndex -= 1;
                }
            }
        }
        LineBuffer lineBuffer = new LineBuffer(this, (byte) 0);
        lineBuffer.startIndex = span.start;
        // Clamping undoes the end + 1 overshoot left by the width loop.
        if (offset > span.end) {
            offset = span.end;
        }
        lineBuffer.endIndex = offset;
        String ts = s.substring(span.start, offset);
        lineBuffer.text = ts;
        // setLine gives a Bidi covering only this line, so its run and index methods are relative
        // to startIndex.
        lineBuffer.bidi = textLayout.setLine(lineBuffer.startIndex, lineBuffer.endIndex);
        lineBuffer.widths = new float[lineBuffer.text.length()];
        for (int i = 0; i < lineBuffer.text.length(); i += 1) {
            lineBuffer.widths[i] = charWidths[lineBuffer.startIndex + i];
        }
        // leftX ends up holding the line's total width as a sum of int-truncated character widths;
        // drawLine uses it for right alignment.
        lineBuffer.leftX = 0;
        float[] widthArray = lineBuffer.widths;
        if (widthArray != null) {
            lineBuffer.leftX = 0;
            for (float f : widthArray) {
                lineBuffer.leftX += (int) f;
            }
        }
        if (lineBufferList != null) {
            lineBufferList.add(lineBuffer);
        }
        // Number of characters consumed, which callers add to their start position.
        return offset - span.start;
    }

    /**
     * Lays out and draws src line by line: each iteration appends one LineBuffer through
     * layoutLine and draws it at once with drawLine, stopping when the text is used up or the line
     * limit is passed. The Bidi paragraph is analysed once for the whole string, with level 127
     * asking ICU to take the direction from the text.
     */
    private void layoutText(String src, int lineWidth) {
        int start = 0;
        this.lineNumber = 0;
        this.lineIndex = 0;
        int length = src.length();
        this.layout = new Bidi();
        try {
            this.layout.setPara(src, (byte) 127, null);
        } catch (Exception exception) {
            // If ICU rejects the text, nothing is laid out or drawn.
            exception.printStackTrace();
            return;
        }
        this.layout.countRuns();
        this.paint.measureText(src);
        do {
            this.lineNumber += 1;
            this.lineIndex += 1;
            // Example: with lines = 2 the third iteration returns before laying out, so at most
            // two lines are drawn; lines = 0 falls back to maxLines, and both zero means no limit.
            if (this.lines != 0) {
                if (this.lineIndex > this.lines) {
                    return;
                }
            } else if (this.maxLines != 0 && this.lineIndex > this.maxLines) {
                return;
            }
            int value = lineWidth;
            if (this.lineNumber == 1) {
                value -= this.firstLineIndentWidth;
            }
            start += this.layoutLine(src, new Span(this, start, length), this.layout, value, this.lineList);
            if (start > length) {
                start = length;
            }
            // drawLine adds the right-alignment offset to this starting x.
            this.penX = this.left;
            this.drawLine(this.lineList);
        } while (start != length);
    }

    /**
     * Measures each character on its own, so widths between neighbours such as kerning are not
     * reflected; charWidths must be at least src.length() long.
     */
    private static void measureCharWidths(String src, float[] charWidths, Paint paint) {
        int i = 0;
        while (i < src.length()) {
            float[] widths = new float[1];
            paint.getTextWidths(src.substring(i, i + 1), widths);
            charWidths[i] = widths[0];
            i += 1;
        }
    }

    /**
     * Draws the lineIndex-th LineBuffer and stores its geometry: level gets the line's left x and
     * rightX its bottom y (baseline plus descent), which the caret methods read later. Returns
     * without drawing when that buffer does not exist.
     */
    private void drawLine(ArrayList lineBufferList) {
        if (lineBufferList.size() < this.lineIndex) {
            return;
        }
        LineBuffer lineBuffer = (LineBuffer) lineBufferList.get(this.lineIndex - 1);
        Bidi textLayout = lineBuffer.bidi;
        this.penX += this.lineWidth - lineBuffer.leftX;
        lineBuffer.level = this.penX;
        lineBuffer.rightX = baselineY + this.descent;
        // Runs are visited in visual order, left to right, so penX only moves rightwards.
        for (int i = 0; i < textLayout.countRuns(); i += 1) {
            BidiRun textRun = textLayout.getVisualRun(i);
            if (this.drawSupportBiDi) {
                String str = "" + lineBuffer.text.substring(textRun.getStart(), textRun.getLimit());
                // A newline inside a run is replaced by a gap of newlineWidth, which draw
                // measures.
                if (str.contains("\n")) {
                    this.penX = (int) ((float) this.penX + LineBreakConfig.newlineWidth);
                    str = str.replace("\n", "");
                }
                this.canvas.drawText(str, (float) this.penX, (float) this.baselineY, this.paint);
                this.penX = (int) (this.penX + this.paint.measureText(str));
            } else {
                String str = "" + lineBuffer.text.substring(textRun.getStart(), textRun.getLimit());
                if (str.contains("\n")) {
                    this.penX = (int) ((float) this.penX + LineBreakConfig.newlineWidth);
                    str = str.replace("\n", "");
                }
                // Even embedding level means left-to-right; odd-level runs are reversed before
                // drawing, while penX still advances by the width of the unreversed text.
                if (textRun.isEvenRun()) {
                    this.canvas.drawText(str, (float) this.penX, (float) this.baselineY, this.paint);
                } else {
                    // right-to-left run: draw the characters in reverse order
                    StringBuilder sBuilder = new StringBuilder(str);
                    sBuilder.reverse();
                    this.canvas.drawText(sBuilder.toString(), (float) this.penX, (float) this.baselineY, this.paint);
                }
                this.penX = (int) (((float) this.penX) + this.paint.measureText(str));
            }
        }
        this.baselineY = this.baselineY + (((int) this.lineHeight) + this.getLineSpacingExtra());
    }

    /**
     * Stores the canvas, paint and box, derives line metrics from the paint, measures each
     * character, then lays out and draws src from (left, top) within width w. Each call starts a
     * new lineList, so caret data refers to the text of the last draw.
     */
    public void draw(Canvas canvas, Paint paint, String src, int left, int top, int w, int height) {
        this.canvas = canvas;
        this.paint = paint;
        this.lineWidth = w;
        this.left = left;
        this.top = top;
        this.penX = 0;
        Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();
        // ascent is negative, so the first baseline sits -ascent + leading below top; ascent -20,
        // leading 2 and top 5 give 27.
        this.baselineY = ((-((int) fontMetrics.ascent)) + ((int) fontMetrics.leading)) + this.top;
        // Line height spans from the font's top to its descent, rounded up.
        this.lineHeight = (float) Math.ceil((double) (fontMetrics.descent - fontMetrics.top));
        this.descent = (int) fontMetrics.descent;
        // These shared static widths depend on the current paint and must be set before
        // layoutText, since drawLine reads newlineWidth.
        EllipsisMarker.ellipsisWidth = paint.measureText(EllipsisMarker.ellipsisText);
        SpaceConfig.spaceWidth = paint.measureText(SpaceConfig.spaceString);
        LineBreakConfig.newlineWidth = paint.measureText(LineBreakConfig.lineSeparator);
        if (this.lineList != null) {
            this.lineList.clear();
            this.lineList = null;
        }
        this.lineList = new ArrayList();
        this.charWidths = new float[src.length()];
        this.lineNumber = 0;
        measureCharWidths(src, this.charWidths, paint);
        layoutText(src, this.lineWidth);
    }

    /**
     * Counts the lines src needs at lineWidth with bodyPaint, using the same break rules and
     * first-line indent as drawing but ignoring lines and maxLines. It replaces charWidths and
     * layout, and layoutLine appends its buffers to lineList when one exists. A non-positive
     * width, empty text or text ICU rejects gives 1.
     */
    public int getDrawLineNumber(int lineWidth, String src, Paint bodyPaint) {
        if (lineWidth <= 0) {
            return 1;
        }
        this.charWidths = new float[src.length()];
        measureCharWidths(src, this.charWidths, bodyPaint);
        int start = 0;
        int lineCount = 0;
        int length = src.length();
        this.layout = new Bidi();
        try {
            this.layout.setPara(src, (byte) 127, null);
        } catch (Exception exception) {
            exception.printStackTrace();
            return 1;
        }
        do {
            lineCount += 1;
            int value = lineWidth;
            if (lineCount == 1) {
                value -= this.firstLineIndentWidth;
            }
            start += this.layoutLine(src, new Span(this, start, length), this.layout, value, this.lineList);
            if (start > length) {
                start = length;
            }
        } while (start != length);
        return lineCount;
    }

    public int getFirstLineIntendWidth() {
        return this.firstLineIndentWidth;
    }

    /**
     * Number of LineBuffers in lineList, or 0 before any draw.
     */
    public int getLineNumNow() {
        if (this.lineList != null) {
            return this.lineList.size();
        }
        return 0;
    }

    public int getLineSpacingExtra() {
        return this.lineSpacingExtra;
    }

    public int getLines() {
        return this.lines;
    }

    public int getMaxLines() {
        return this.maxLines;
    }

    public TextAlignment getTextAlighnment() {
        return this.textAlignment;
    }

    public boolean isDrawSupportBiDi() {
        return this.drawSupportBiDi;
    }


    public void setDrawSupportBiDi(boolean drawSupportBiDi) {
        this.drawSupportBiDi = drawSupportBiDi;
    }

    public void setFirstLineIntendWidth(int firstLineIntendWidth) {
        this.firstLineIndentWidth = firstLineIntendWidth;
    }

    public void setLineSpacingExtra(int lineSpacingExtra) {
        this.lineSpacingExtra = lineSpacingExtra;
    }

    public void setLines(int lines) {
        this.lines = lines;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public void setTextAlighnment(TextAlignment textAlignment) {
        this.textAlignment = textAlignment;
    }

    /**
     * Draws a vertical caret for the logical offset in input.padRight, storing its offset within
     * the line in padBottom and its x and bottom y in padTop and padLeft. It uses the first line
     * whose endIndex is at or past the offset, and draws with the paint from the last draw.
     */
    public void updateCaret(KeyboardResources input, Canvas canvas) {
        if (this.lineList != null) {
            LineBuffer lineBuffer = null;
            LineBuffer lineBufferTmp = null;
            if (this.lineList != null) {
                Object lineList = this.lineList;
                Object[] objs = ((ArrayList) lineList).toArray();
                for (Object tmpObj: objs) {
                    lineBufferTmp = (LineBuffer) tmpObj;
                    if (input.padRight <= lineBufferTmp.endIndex) {
                        lineBuffer = lineBufferTmp;
                        break;
                    }
                }
                if (lineBuffer != null) {
                    input.padBottom = input.padRight - lineBuffer.startIndex;
                    // logicIndex holds a visual position: that of the character before the caret,
                    // plus one when that character is left-to-right so the caret falls on its
                    // right side.
                    int logicIndex = lineBuffer.bidi.getVisualIndex(input.padBottom - 1);
                    if (lineBuffer.bidi.getLevelAt(input.padBottom - 1) % 2 == 0) {
                        logicIndex = logicIndex + 1;
                    }
                    // getVisualMap maps visual slots to logical indexes; summing widths over the
                    // first logicIndex slots gives the caret's distance from the line's left x, so
                    // in an all-LTR line of 10-wide characters with padBottom 2, padTop is left x
                    // plus 20.
                    int[] visualIndexToLogicIndex = lineBuffer.bidi.getVisualMap();
                    input.padTop = lineBuffer.level;
                    input.padLeft = lineBuffer.rightX;
                    int i = 0;
                    while (i < logicIndex) {
                        input.padTop = (int) (((float) input.padTop)
                                + lineBuffer.widths[visualIndexToLogicIndex[i]]);
                        i += 1;
                    }
                }
            }
            // If no line matched, the caret is drawn at the previously stored padTop and padLeft.
            canvas.drawLine((float) input.padTop, (float) input.padLeft, (float) input.padTop, input.padLeft - this.lineHeight, this.paint);
        }
    }

    /**
     * Converts a touch into a logical caret offset in input.padRight. The touched line is the
     * first whose bottom y (rightX) lies below the touch, and a touch below every line changes
     * nothing.
     */
    public void updateCaretPosByEvent(KeyboardResources input, MotionEvent event) {
        if (this.lineList == null) {
            return;
        }
        int lineIndex = 1;
        float touchedY = event.getY();
        float touchedX = event.getX();
        Iterator localIterator = this.lineList.iterator();
        while (localIterator.hasNext()) {
            if (((LineBuffer) localIterator.next()).rightX > touchedY) {
                break;
            }
            lineIndex += 1;
        }
        if (lineIndex <= this.lineList.size()) {
            LineBuffer currentLine = (LineBuffer) this.lineList.get(lineIndex - 1);
            if (currentLine.text.length() == 0) {
                input.padRight = currentLine.startIndex;
                return;
            }
            float caretX = (float) currentLine.level;
            float[] widths = currentLine.widths;
            Bidi bidi = currentLine.bidi;
            // caretX starts at the midpoint of the leftmost visual character; a touch left of it
            // puts the caret after that character's logical index.
            caretX += widths[bidi.getLogicalIndex(0)] / 2.0f;
            if (caretX > touchedX) {
                input.padRight = 1 + (currentLine.startIndex + bidi.getLogicalIndex(0));
            } else {
                // Midpoint of the rightmost visual character, taken from the line's left x plus
                // its total width.
                float lastCharMiddle = (currentLine.level + currentLine.leftX)
                        - (currentLine.widths[bidi.getLogicalIndex(currentLine.text.length() - 1)] / 2.0f);
                if (lastCharMiddle <= touchedX) {
                    input.padRight = (currentLine.startIndex + 1)
                            + bidi.getLogicalIndex(currentLine.text.length() - 1);
                } else {
                    int j = 0;

                    // step over character midpoints until the touch position is passed
                    while (j < currentLine.text.length() - 1) {
                        caretX += (widths[bidi.getLogicalIndex(j)] / 2.0f)
                                + widths[bidi.getLogicalIndex(j + 1)] / 2.0f;
                        ++j;
                        if (caretX > touchedX) {
                            break;
                        }
                    }

                    // For a left-to-right, non-space character the caret goes after the previous
                    // visual slot instead; in the example j drops to 1 and an all-LTR line gives
                    // startIndex + 2.
                    if (currentLine.bidi.getLevelAt(currentLine.bidi.getLogicalIndex(j)) % 2 == 0) {
                        int visualIndex = currentLine.bidi.getLogicalIndex(j);
                        if (!currentLine.text.substring(visualIndex, visualIndex + 1)
                                .equals(" ")) {
                            --j;
                        }
                    }

                    input.padRight = (currentLine.startIndex + 1 + currentLine.bidi
                            .getLogicalIndex(j));
                }
            }
        }

    }
}
