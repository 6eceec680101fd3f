/*
 * Reveals a string one character per advance call and draws the revealed part glyph by glyph, with
 * colour tags, line breaks, wrapping and a cursor image. loadText resets the state and records the
 * string in a static pool shared by every instance, whose lock also guards advance and draw.
 * advance rebuilds the revealed text plus a trailing '_' in buffer, and draw walks those chars
 * with a pen that moves right and wraps to new rows. The trailing char is never drawn as text; the
 * image from setImage is drawn in its place until the text is finished.
 */
package unnamed;

import java.util.ArrayList;

public final class TypeText {

    /**
     * Strings registered with FontCache by loadText, shared by all instances; it is also the lock
     * for text state and is emptied once it holds more than 10.
     */
    private static final ArrayList pool = new ArrayList(10);
    private int lineHeight, penX, charCount, skipLength, skipCount, width, index, length, glyphGap, startX, height, offsetX, lineOffset;
    /**
     * A row holds charSpacing + 1 glyphs before wrapping (11 by default, 16 after setWideSpacing);
     * draw also scales the indent by it.
     */
    private int charSpacing = 10;
    /**
     * Counts isFinished calls made after finishing while holdEnabled is on.
     */
    private int holdTicks;
    private float savedAlpha;
    private String  text;
    private char chars[];
    private Texture2 image;
    private TextBox box;
    private TextColor color = TextColor.DEFAULT;
    private TextFont font;
    /**
     * Revealed text followed by a '_' cursor, grown by one character per advance.
     */
    private StringBuffer buffer = new StringBuffer(charSpacing);
    private boolean finished, prepared, ignoreIndent, tailDrawn, centered;
    private boolean holdEnabled;
    private int halfHeight;

    public TypeText(TextBox box, TextFont font, int width, int height)
    {
        this("", font, box, width, height);
    }
    private TypeText(String text, TextFont font, TextBox box, int width, int height)
    {
        loadText(text, font, false);
        this.font = font;
        this.box = box;
        this.width = width;
        this.height = height;
        this.holdTicks = 0;
        this.holdEnabled = false;
    }
    // Maps the letter of a colour tag to its colour, or null for an unknown letter.
    private static TextColor colorForCode(char c)
    {
        // Case is ignored: 'l' or 'L' gives LIME, 'g' or 'G' gives GREEN.
        return 'r' != c && 'R' != c ? 'b' != c && 'B' != c ? 'l' != c && 'L' != c ? 'g' != c && 'G' != c ? 'o' != c && 'O' != c ? 'y' != c && 'Y' != c ? null : TextColor.YELLOW : TextColor.ORANGE : TextColor.GREEN : TextColor.LIME : TextColor.BLUE : TextColor.RED;
    }
    public final void setOffsetX(int offset)
    {
        offsetX = offset;
    }
    public final void draw(Canvas2 canvas, TextColor color)
    {
        if (prepared)
        {
            // The canvas alpha is forced to 1 for the text and restored at the end.
            savedAlpha = canvas.getAlpha();
            canvas.setAlpha(1.0F);

            if (prepared)
            {
                synchronized (pool)
                {
                    charCount = chars.length;
                    // halfHeight is the canvas font's full text size unless centered, when it is
                    // half of this font's size.
                    halfHeight = (!centered ? canvas.getFont().getTextSize() : font.getTextSize() / 2);
                    lineHeight = font.getMetricsInt();
                    // Indent example: width 320, halfHeight 12, charSpacing 10 gives (320 - 120) /
                    // 2 - 18 = 82.
                    startX = ignoreIndent ? 0 : (width - halfHeight * charSpacing) / 2 - (int)((double)halfHeight * 1.5D);
                    penX = startX;
                    // startY counts rows, atLineStart (twice halfHeight) is the first row's
                    // baseline offset, and skippedChars counts glyphs already on the current row.
                    int skippedChars = 0, startY = 0, atLineStart = halfHeight * 2;
                    for (int j = 0; j < charCount; j++)
                    {
                        char c = chars[j];
                        // Skips the one character after a tag opener, applying the tag colour to
                        // the canvas meanwhile.
                        if (skipCount < skipLength)
                        {
                            ++skipCount;
                            canvas.setTextColor(this.color);
                        }
                        else
                        {
                            skipLength = skipCount = 0;
                            // Both a literal backslash-n pair and a real newline start a new row;
                            // the backslash itself is dropped below.
                            if (chars[j] == 'n' && chars[j > 0 ? j - 1 : 0] == '\\')
                            {
                                penX = startX;
                                ++startY;
                                skippedChars = 0;
                            }
                            else if (c == '\n')
                            {
                                penX = startX;
                                ++startY;
                                skippedChars = 0;
                            }
                            else if (c == '<')
                            {
                                // '<' is never drawn; a known colour letter after it sets that
                                // colour and the letter is skipped, so '<rHi/>' draws Hi in red
                                // and then reverts.
                                TextColor textColor = colorForCode(chars[j < charCount - 1 ? j + 1 : j]);
                                if (textColor != null)
                                {
                                    skipLength = 1;
                                    this.color = textColor;
                                }
                            }
                            else if (chars[j > 0 ? j - 1 : j] == '<' && colorForCode(c) != null)
                            {
                                ;
                            }
                            else if (c == '/')
                            {
                                // '/' before '>' restores the colour passed to draw and skips the
                                // '>'; a lone '/' is not drawn either.
                                if (chars[j < charCount - 1 ? j + 1 : j] == '>')
                                {
                                    skipLength = 1;
                                    this.color = color;
                                }
                            }
                            else
                            {
                                // With charSpacing 10 the wrap comes before the twelfth glyph, as
                                // skippedChars is 11 by then.
                                if (skippedChars > charSpacing)
                                {
                                    penX = startX;
                                    ++startY;
                                    tailDrawn = false;
                                    skippedChars = 0;
                                }
                                else if (c == '\\')
                                {
                                    continue;
                                }

                                String glyph = String.valueOf(c);
                                // Letters advance by their measured width, anything else by
                                // halfHeight; the pen moves before drawing, so each glyph sits at
                                // the end of its own advance.
                                int advance = font.measureChar(c);
                                if (!Character.isLetter(c))
                                    advance = halfHeight;
                                penX+= advance;
                                if (advance <= 10 && CharUtil.isWideChar(c))
                                    penX += 12;
                                // The last char is the '_' cursor: instead of it the image is
                                // drawn, shifted right by the image width.
                                if (j != charCount - 1)
                                {
                                    canvas.drawText(glyph, box.getOffsetX() + penX + offsetX, lineHeight * startY + box.getOffsetY() + atLineStart + lineOffset);
                                }
                                else if (!tailDrawn && !finished)
                                {
                                    canvas.drawImage(image, box.getOffsetX() + penX + offsetX + glyphGap, lineHeight * startY + box.getOffsetY() + halfHeight + lineOffset - font.getAscent());
                                }

                                ++skippedChars;
                            }
                        }
                    }
                    // Drawing also marks the text finished once every character is revealed.
                    if (length == index)
                    {
                        finished = true;
                    }
                }
            }
            canvas.setAlpha(savedAlpha);
        }
    }
    public final void setImage(Texture2 image)
    {
        if (this.image != null)
        {
            // The old image is recycled before being replaced, so a caller must not reuse it.
            this.image.recycle();
            this.image = null;
        }
        this.image = image;
        // Passing null keeps the previous glyphGap.
        if (image != null)
            glyphGap = image.getWidth();
    }
    public final void start(String text, TextFont font)
    {
        loadText(text, font, false);
    }
    public final void loadText(String text, TextFont font, boolean closeCursor)
    {
        synchronized (pool)
        {
            // Runs before this.font changes, so pooled strings are removed from FontCache under
            // the previous font.
            if (pool.size() > 10)
                clearPool();
            // Null or empty text is not pooled.
            if (text != null && text.length() > 0)
            {
                FontCache.add(font, text);
                pool.add(text);
            }
            holdTicks = 0;
            this.font = font;
            prepared = false;
            chars = new char[1];
            skipLength = length = index = skipCount = charCount = startX = penX = halfHeight = lineHeight = 0;
            this.text = text;
            // A null text throws NullPointerException here, after the pool step.
            length = this.text.length();
            finished = tailDrawn = false;
            index = 0;
            buffer.delete(0, buffer.length());
            // 'Hi' becomes chars 'Hi_' already finished, so draw shows all of it and no cursor
            // image.
            if (closeCursor)
            {
                synchronized (chars)
                {
                    finished = true;
                    index = this.text.length();
                    length = index;
                    chars = (new StringBuilder(String.valueOf(this.text))).append("_").toString().toCharArray();
                    charCount = chars.length;
                }
            }
            prepared = true;
        }
    }
    public final boolean isFinished()
    {
        boolean finished = false;
        // With hold on, true comes only from the 51st call after finishing; the first 50 still
        // return false.
        if (holdEnabled)
        {
            if (this.finished) ++holdTicks;
            if (this.finished && holdTicks > 50)
            {
                finished = true;
            }
        }
        else
            finished = this.finished;
        return finished;
    }

    public final void setLineOffset(int offset)
    {
        lineOffset = offset;
    }

    public final boolean advance()
    {
        boolean advanced = false;
        synchronized (pool)
        {
            // Returns false once finished, including on the call that finds index == length and
            // marks it.
            if (finished)
                advanced = false;
            else
            if (index == length)
            {
                finished = true;
                advanced = false;
            }
            else
            {
                // Drops the old cursor before appending the next char and a new one: for "Hi", ""
                // becomes "H_", then "Hi_".
                if (buffer.length() > 0)
                    buffer.delete(buffer.length() - 1, buffer.length());
                buffer.append(text.charAt(index));
                buffer.append("_");
                chars = buffer.toString().toCharArray();
                charCount = chars.length;
                ++index;
                advanced = true;
            }
        }
        return advanced;
    }
    public final void setWideSpacing()
    {
        charSpacing = 15;
    }
    public final void clearHold()
    {
        holdEnabled = false;
    }
    /**
     * Removes each pooled string from FontCache under the current font, then empties the pool.
     */
    public final void clearPool()
    {
        if (pool.size() > 0)
        {
            for (String s : (ArrayList<String>) pool)
            {
                FontCache.remove(font, s);
            }
            pool.clear();
        }
    }
}
