import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Dynamite {

	//the boss's stick, thrown at time from (x0, y0) to x on Klint's line
	public static boolean is;
	public static long time;
	public static int x0;
	public static int y0;
	public static int x;

	//when and where it last exploded
	public static long ex_begin;
	public static int ex_x;

	public static Image img;
	public static Image img_boom;

	//ms in the air, ms until it explodes, px of the blast around it
	public static final int FLIGHT = 800;
	public static final int FUSE = 2500;
	public static final int BLAST = 30;

	public static void load() {
		img = Guys.loadImage("/dynamite.png");
		img_boom = Guys.loadImage("/boom.png");
	}

	public static void add(int from_x, int from_y) {
		is = true;
		time = System.currentTimeMillis();
		x0 = from_x;
		y0 = from_y;
		x = Klint.KlintPos;
	}

	public static void actionDynamite(Graphics g) {
		long now = System.currentTimeMillis();
		if (is) {
			long t = now - time;
			if (t >= FUSE) {
				is = false;
				ex_begin = now;
				ex_x = x;
				if (Klint.near(x, BLAST)) Klint.hurt(30);
			} else if (t < FLIGHT) {
				int arc = (int) (120 * t * (FLIGHT - t) / FLIGHT / FLIGHT);
				g.drawImage(img, Bullet.way(x0, x, t, FLIGHT), Bullet.way(y0, Klint.LINE, t, FLIGHT) - arc, Graphics.HCENTER | Graphics.BOTTOM);
			} else {
				g.drawImage(img, x, Klint.LINE, Graphics.HCENTER | Graphics.BOTTOM);
			}
		}
		if (now - ex_begin < 300) g.drawImage(img_boom, ex_x, Klint.LINE, Graphics.HCENTER | Graphics.BOTTOM);
		Game.shake();
	}
}
