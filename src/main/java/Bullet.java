import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Bullet {

	//shots at Klint: from (x, y) at time[i] to where he was, tx
	public static int number;
	public static long[] time = new long[16];
	public static int[] x = new int[16];
	public static int[] y = new int[16];
	public static int[] tx = new int[16];

	public static Image img;

	//px per second down the street
	public static final int SPEED = 120;

	public static void load() {
		img = Guys.loadImage("/bullet.png");
	}

	public static void add(int x0, int y0) {
		if (number == x.length) return;
		x[number] = x0;
		y[number] = y0;
		tx[number] = Klint.KlintPos;
		time[number++] = System.currentTimeMillis();
	}

	//from a to b, t of dur ms on the way
	public static int way(int a, int b, long t, long dur) {
		return a + (int) ((b - a) * t / dur);
	}

	public static void actionBullets(Graphics g) {
		long now = System.currentTimeMillis();
		int ty = Klint.LINE - Klint.img.getHeight() / 2;
		for (int i = number - 1; i >= 0; i--) {
			long t = now - time[i];
			long dur = (ty - y[i]) * 1000 / SPEED;
			if (t >= dur) {
				if (Klint.near(tx[i], Klint.img.getWidth() / 2)) Klint.hurt(5);
				number--;
				x[i] = x[number];
				y[i] = y[number];
				tx[i] = tx[number];
				time[i] = time[number];
			} else {
				g.drawImage(img, way(x[i], tx[i], t, dur), way(y[i], ty, t, dur), Graphics.HCENTER | Graphics.VCENTER);
			}
		}
	}
}
