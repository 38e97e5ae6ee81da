/*
 * Keeps up to 16 coins that fall to Klint's line and lie there; each frame actionCoin draws them,
 * adds one to GOLD for each landed coin Klint stands close to, and removes taken or expired ones.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Coin {

	public static int GOLD;
	public static int TOTAL_GOLD;

	//coins falling from (x, y) since time[i] to Klint's line, then lying there
	public static int number;
	public static long[] time = new long[16];
	public static int[] x = new int[16];
	public static int[] y = new int[16];

	public static Image img;

	//px per second, ms a coin lies
	public static final int SPEED = 100;
	public static final int LIES = 4000;

	public static void load() {
		img = Guys.loadImage("/coin.png");
	}

	public static void add(int x0, int y0) {
		if (number == x.length) return;
		x[number] = x0;
		y[number] = y0;
		time[number++] = System.currentTimeMillis();
	}

	public static void actionCoin(Graphics g) {
		long now = System.currentTimeMillis();
		// Walks backwards so the last entry, moved into slot i on removal, is already handled.
		for (int i = number - 1; i >= 0; i--) {
			long t = now - time[i];
			// A coin dropped 60 px above the line falls for 60*1000/100 = 600 ms.
			long fall = (Klint.LINE - y[i]) * 1000 / SPEED;
			boolean taken = t >= fall && Klint.near(x[i], (img.getWidth() + Klint.img.getWidth()) / 2);
			if (taken) GOLD++;
			if (taken || t >= fall + LIES) {
				number--;
				x[i] = x[number];
				y[i] = y[number];
				time[i] = time[number];
			} else {
				g.drawImage(img, x[i], Bullet.way(y[i], Klint.LINE, Math.min(t, fall), fall), Graphics.HCENTER | Graphics.BOTTOM);
			}
		}
	}
}
