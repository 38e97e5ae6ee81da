/*
 * Turns UTF-8 text resources into byte strings indexed into one symbol set, then wraps, scrolls
 * and draws them with two system fonts. loadFonts must run before loadTexts, since stringToByte
 * looks each character up in charset as it converts. A text is chosen by id through text(),
 * wrapped by parseText into {start, end} pairs, and drawn by renderParseText; the one-argument
 * parseText keeps its text in lastText, which the key-driven renderParseText draws. Anchors use
 * their own bit code, mapped to Graphics anchors in draw.
 */
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class FontText {

	public static final int font_big_id = 0;
	public static final int font_small_id = 1;

	public static Font[] fonts = {
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM),
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL)
	};

	//symbol i is charset.charAt(i); byte -1 is a space, -2 a line break
	public static String charset = "";

	//texts[lang][id]
	public static byte[][][] texts = new byte[0][][];

	public static int curLang = 0;

	//the text last parsed by id
	public static byte[] lastText = new byte[0];

	private static String read(String name) {
		try {
			// Returns null both when the resource is missing and when reading fails, and loadTexts
			// stops at the first null.
			InputStream is = Mid.ins.getClass().getResourceAsStream("/" + name);
			if (is == null) return null;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			for (int b = is.read(); b != -1; b = is.read()) baos.write(b);
			is.close();
			return new String(baos.toByteArray(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void loadFonts(String name) {
		charset = read(name);
	}

	public static void loadTexts(String name) {
		Vector langs = new Vector();
		String s;
		// Reads name0, name1 and so on until one is missing, so the number of languages is the
		// number of consecutive files.
		while ((s = read(name + langs.size())) != null) {
			Vector lines = new Vector();
			// Because i may reach s.length(), a file ending in a newline gets a final empty line,
			// and an empty file gives one empty line.
			for (int i = 0, j; i <= s.length(); i = j + 1) {
				j = s.indexOf('\n', i);
				if (j == -1) j = s.length();
				lines.addElement(stringToByte(s.substring(i, j)));
			}
			byte[][] lang = new byte[lines.size()][];
			lines.copyInto(lang);
			langs.addElement(lang);
		}
		texts = new byte[langs.size()][][];
		langs.copyInto(texts);
	}

	public static int getLangCnt() {
		return texts.length;
	}

	//'|' in a text file is a line break
	public static byte[] stringToByte(String s) {
		byte[] b = new byte[s.length()];
		for (int i = 0; i < b.length; i++) {
			char c = s.charAt(i);
			// A character not in charset gets indexOf's -1, the same byte as a space; toString
			// masks with 0xFF so indexes 128 and up come back positive.
			b[i] = (byte) (c == '|' || c == '\n' ? -2 : c == ' ' ? -1 : charset.indexOf(c));
		}
		return b;
	}

	public static byte[] textByIndex(int id, int lang) {
		// An id past the end of a language gives an empty text rather than an exception.
		return id < texts[lang].length ? texts[lang][id] : new byte[0];
	}

	public static byte[] concatTexts(byte[] a, byte[] b, byte sep) {
		byte[] c = new byte[a.length + 1 + b.length];
		System.arraycopy(a, 0, c, 0, a.length);
		c[a.length] = sep;
		System.arraycopy(b, 0, c, a.length + 1, b.length);
		return c;
	}

	//negative ids are the lines of Menu's lists
	private static byte[] text(int id) {
		if (id == -2) id = Data.isSoundOn ? 15 : 16;
		if (id == -3) id = Data.isVibraOn ? 17 : 18;
		if (id <= -10) return texts[-10 - id][0];
		return textByIndex(id, curLang);
	}

	private static String toString(byte[] txt, int from, int to) {
		StringBuffer sb = new StringBuffer();
		for (int i = from; i < to; i++) {
			if (txt[i] == -1) sb.append(' ');
			else if (txt[i] != -2) sb.append(charset.charAt(txt[i] & 0xFF));
		}
		return sb.toString();
	}

	//anchor: 0 left, 1 centre, 2 right, plus 0 top, 4 middle, 8 bottom
	private static void draw(Graphics g, String s, int x, int y, int anchor, int font) {
		Font f = fonts[font];
		g.setFont(f);
		g.setColor(0xFFFFFF);
		// Middle is done by moving y up half a line and drawing from the top, since the vertical
		// anchor is only TOP or BOTTOM.
		if ((anchor & 12) == 4) y -= f.getHeight() / 2;
		int h = (anchor & 3) == 1 ? Graphics.HCENTER : (anchor & 3) == 2 ? Graphics.RIGHT : Graphics.LEFT;
		g.drawString(s, x, y, h | ((anchor & 8) != 0 ? Graphics.BOTTOM : Graphics.TOP));
	}

	public static void renderText(Graphics g, int id, int x, int y, int anchor, int font) {
		byte[] t = text(id);
		draw(g, toString(t, 0, t.length), x, y, anchor, font);
	}

	public static int renderSymbol(Graphics g, int symbol, int x, int y, int anchor, int font) {
		draw(g, charset.substring(symbol, symbol + 1), x, y, anchor, font);
		return fonts[font].charWidth(charset.charAt(symbol));
	}

	//the lines as pairs of {start, end} in txt
	public static short[] parseText(byte[] txt, int from, int len, int width, int font) {
		short[] out = new short[len * 2 + 2];
		int n = 0, start = from, brk = -1, end = from + len;
		for (int i = from; i <= end; i++) {
			// Only spaces, line breaks and the end are points where a line may be cut.
			if (i < end && txt[i] != -1 && txt[i] != -2) continue;
			// If the text since start no longer fits and a space lies after start, the line is cut
			// at that space; with "ab cd|e" and a width one px under "ab cd" this gives
			// {0,2,3,5,6,7}. A single word wider than width is never cut.
			if (brk > start && fonts[font].stringWidth(toString(txt, start, i)) > width) {
				out[n++] = (short) start;
				out[n++] = (short) brk;
				start = brk + 1;
			}
			if (i < end && txt[i] == -1) {
				brk = i;
			} else {
				out[n++] = (short) start;
				out[n++] = (short) i;
				start = i + 1;
			}
		}
		short[] lines = new short[n];
		System.arraycopy(out, 0, lines, 0, n);
		return lines;
	}

	public static short[] parseText(int id, int width, int font) {
		lastText = text(id);
		return parseText(lastText, 0, lastText.length, width, font);
	}

	public static void renderParseText(Graphics g, byte[] txt, short[] parsed, int scroll, int[] rect, int anchor, int font) {
		int lh = fonts[font].getHeight();
		// Lines drawn are the fewer of those left after scroll and those fitting in rect, which is
		// {left, top, right, bottom}.
		int vis = Math.min(parsed.length / 2 - scroll, (rect[3] - rect[1]) / lh);
		int y = rect[1];
		if ((anchor & 12) == 4) y += (rect[3] - rect[1] - vis * lh) / 2;
		if ((anchor & 12) == 8) y = rect[3] - vis * lh;
		int x = (anchor & 3) == 1 ? (rect[0] + rect[2]) / 2 : (anchor & 3) == 2 ? rect[2] : rect[0];
		// The clip is left set to rect after drawing.
		g.setClip(rect[0], rect[1], rect[2] - rect[0], rect[3] - rect[1]);
		for (int i = scroll; i < scroll + vis; i++)
			draw(g, toString(txt, parsed[i * 2], parsed[i * 2 + 1]), x, y + (i - scroll) * lh, anchor & 3, font);
	}

	//the text last parsed by id, scrolled a line by UP/DOWN
	public static int renderParseText(Graphics g, short[] parsed, int scroll, int[] rect, int anchor, int font) {
		// Clearing the key flag makes one press move one line, not one per frame.
		if (Menu.keys[Menu.UP]) {
			Menu.keys[Menu.UP] = false;
			scroll--;
		}
		if (Menu.keys[Menu.DOWN]) {
			Menu.keys[Menu.DOWN] = false;
			scroll++;
		}
		// min before max means a text that fits gets scroll 0; 20 lines with room for 8 allow
		// scroll 0 to 12. The caller must keep the returned scroll.
		scroll = Math.max(0, Math.min(scroll, parsed.length / 2 - (rect[3] - rect[1]) / fonts[font].getHeight()));
		renderParseText(g, lastText, parsed, scroll, rect, anchor, font);
		return scroll;
	}
}
