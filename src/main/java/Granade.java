/*
 * Keeps up to 8 grenades, each aimed at the spot Klint stood on when it was added. Each flies
 * FLIGHT ms along a straight line lifted by an arc, then is removed and lights a fire there
 * through InFlames.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Granade {

	//thrown from (x, y) at time[i] to where Klint was, tx
	public static int number;
	public static long[] time = new long[8];
	public static int[] x = new int[8];
	public static int[] y = new int[8];
	public static int[] tx = new int[8];

	public static Image img;

	//ms in the air
	public static final int FLIGHT = 1200;

	public static void load() {
		img = Guys.loadImage("/granade.png");
	}

	public static void add(int x0, int y0) {
		if (number == x.length) return;
		x[number] = x0;
		y[number] = y0;
		tx[number] = Klint.KlintPos;
		time[number++] = System.currentTimeMillis();
	}

	public static void actionGranade(Graphics g) {
		long now = System.currentTimeMillis();
		for (int i = number - 1; i >= 0; i--) {
			long t = now - time[i];
			// Landing is decided by time alone, whatever the distance.
			if (t >= FLIGHT) {
				//bursts into a fire where it lands
				InFlames.add(tx[i]);
				number--;
				x[i] = x[number];
				y[i] = y[number];
				tx[i] = tx[number];
				time[i] = time[number];
			} else {
				// The lift is 160*t*(FLIGHT-t)/FLIGHT², zero at both ends and 40 px at t = 600 ms.
				int arc = (int) (160 * t * (FLIGHT - t) / FLIGHT / FLIGHT);
				g.drawImage(img, Bullet.way(x[i], tx[i], t, FLIGHT), Bullet.way(y[i], Klint.LINE, t, FLIGHT) - arc, Graphics.HCENTER | Graphics.BOTTOM);
			}
		}
	}
}
