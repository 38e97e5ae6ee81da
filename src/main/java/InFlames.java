/*
 * Keeps up to 8 fires on Klint's line, each burning BURN ms. Each frame burnt-out fires are
 * swapped out and the rest are drawn, hurting Klint by 5 when he overlaps one.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class InFlames {

	//fires on Klint's line at x[i], lit at time[i]
	public static int number;
	public static long[] time = new long[8];
	public static int[] x = new int[8];

	public static Image img;

	//ms a fire burns; ms between two burns of Klint
	public static final int BURN = 3000;
	public static final int HURT_EVERY = 500;

	public static void load() {
		img = Guys.loadImage("/flame.png");
	}

	public static void add(int x0) {
		if (number == x.length) return;
		x[number] = x0;
		time[number++] = System.currentTimeMillis();
	}

	public static void actionFlames(Graphics g) {
		long now = System.currentTimeMillis();
		for (int i = number - 1; i >= 0; i--) {
			if (now - time[i] >= BURN) {
				number--;
				x[i] = x[number];
				time[i] = time[number];
				// Skips drawing the fire just removed.
				continue;
			}
			// Because last_flamer_time is shared, overlapping fires together still hurt at most
			// once per 500 ms.
			if (Klint.near(x[i], (img.getWidth() + Klint.img.getWidth()) / 2) && now - Klint.last_flamer_time >= HURT_EVERY) {
				Klint.last_flamer_time = now;
				Klint.hurt(5);
			}
			g.drawImage(img, x[i], Klint.LINE, Graphics.HCENTER | Graphics.BOTTOM);
		}
	}
}
