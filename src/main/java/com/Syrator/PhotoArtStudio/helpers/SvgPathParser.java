package com.Syrator.PhotoArtStudio.helpers;

import android.graphics.Path;

import java.text.ParseException;

/**
 * Turns the d attribute of an SVG path into a Path. Supports M L H V C S Q T Z in absolute
 * (upper case) and relative (lower case) form; arcs (A) are rejected.
 */
public class SvgPathParser {
    private String text;
    private int pos;

    /**
     * Numbers may carry a sign, decimals and an exponent, and are separated by spaces, commas or
     * nothing where unambiguous ("1-2" is 1 and -2). Extra coordinates repeat the command, and
     * after a move they mean line-to. Example: "M0 0 10 0 10 10z" is a closed triangle.
     *
     * @throws ParseException on anything else, with the offset where it went wrong
     */
    public Path parsePath(String s) throws ParseException {
        this.text = s;
        this.pos = 0;
        Path path = new Path();
        float x = 0;
        float y = 0;
        float startX = 0;
        float startY = 0;
        // Last control point of a curve, reflected by S and T.
        float controlX = 0;
        float controlY = 0;
        char command = 0;
        char previous = 0;
        skipSeparators();
        if (this.pos < s.length() && Character.toLowerCase(s.charAt(this.pos)) != 'm') {
            throw new ParseException("Path must start with a move", this.pos);
        }
        while (this.pos < s.length()) {
            char c = s.charAt(this.pos);
            if (Character.isLetter(c)) {
                command = c;
                this.pos++;
            } else if (command == 'Z' || command == 'z') {
                throw new ParseException("Unexpected '" + c + "'", this.pos);
            }
            // Relative coordinates are offsets from the current point.
            boolean relative = Character.isLowerCase(command);
            float offsetX = relative ? x : 0;
            float offsetY = relative ? y : 0;
            float x1;
            float y1;
            float x2;
            float y2;
            switch (Character.toUpperCase(command)) {
                case 'M':
                    x = startX = offsetX + readNumber();
                    y = startY = offsetY + readNumber();
                    path.moveTo(x, y);
                    // Coordinates after a move are lines.
                    command = relative ? 'l' : 'L';
                    break;
                case 'L':
                    x = offsetX + readNumber();
                    y = offsetY + readNumber();
                    path.lineTo(x, y);
                    break;
                case 'H':
                    x = offsetX + readNumber();
                    path.lineTo(x, y);
                    break;
                case 'V':
                    y = offsetY + readNumber();
                    path.lineTo(x, y);
                    break;
                case 'C':
                case 'S':
                    if (Character.toUpperCase(command) == 'C') {
                        x1 = offsetX + readNumber();
                        y1 = offsetY + readNumber();
                    } else if (previous == 'C' || previous == 'S') {
                        x1 = 2 * x - controlX;
                        y1 = 2 * y - controlY;
                    } else {
                        x1 = x;
                        y1 = y;
                    }
                    x2 = offsetX + readNumber();
                    y2 = offsetY + readNumber();
                    x = offsetX + readNumber();
                    y = offsetY + readNumber();
                    path.cubicTo(x1, y1, x2, y2, x, y);
                    controlX = x2;
                    controlY = y2;
                    break;
                case 'Q':
                case 'T':
                    if (Character.toUpperCase(command) == 'Q') {
                        x1 = offsetX + readNumber();
                        y1 = offsetY + readNumber();
                    } else if (previous == 'Q' || previous == 'T') {
                        x1 = 2 * x - controlX;
                        y1 = 2 * y - controlY;
                    } else {
                        x1 = x;
                        y1 = y;
                    }
                    x = offsetX + readNumber();
                    y = offsetY + readNumber();
                    path.quadTo(x1, y1, x, y);
                    controlX = x1;
                    controlY = y1;
                    break;
                case 'Z':
                    path.close();
                    x = startX;
                    y = startY;
                    break;
                default:
                    throw new ParseException("Unsupported command '" + command + "'", this.pos - 1);
            }
            previous = Character.toUpperCase(command);
            skipSeparators();
        }
        return path;
    }

    private void skipSeparators() {
        while (this.pos < this.text.length()
                && (Character.isWhitespace(this.text.charAt(this.pos)) || at(',', ','))) {
            this.pos++;
        }
    }

    // True if the next character is a or b.
    private boolean at(char a, char b) {
        return this.pos < this.text.length() && (this.text.charAt(this.pos) == a || this.text.charAt(this.pos) == b);
    }

    // Reads a number such as -1.5e3 or .5 after optional separators.
    private float readNumber() throws ParseException {
        skipSeparators();
        int start = this.pos;
        if (at('+', '-')) {
            this.pos++;
        }
        int digits = skipDigits();
        if (at('.', '.')) {
            this.pos++;
            digits += skipDigits();
        }
        if (digits == 0) {
            throw new ParseException("Expected a number", start);
        }
        if (at('e', 'E')) {
            int exponent = this.pos;
            this.pos++;
            if (at('+', '-')) {
                this.pos++;
            }
            if (skipDigits() == 0) {
                throw new ParseException("Expected an exponent", exponent);
            }
        }
        return Float.parseFloat(this.text.substring(start, this.pos));
    }

    private int skipDigits() {
        int start = this.pos;
        while (this.pos < this.text.length() && this.text.charAt(this.pos) >= '0' && this.text.charAt(this.pos) <= '9') {
            this.pos++;
        }
        return this.pos - start;
    }
}
