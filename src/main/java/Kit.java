import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Kit {

	//a kit lies at x on Klint's line since time; or none since time
	public static boolean is;
	public static long time;
	public static int x;

	public static Image img;

	//ms with no kit, ms a kit lies
	public static final int EVERY = 10000;
	public static final int LIES = 5000;

	public static void load() {
		img = Guys.loadImage("/kit.png");
	}

	public static void actionKit(Graphics g) {
		long now = System.currentTimeMillis();
		if (!is) {
			if (now - Math.max(time, Game.start_time) >= EVERY) {
				is = true;
				time = now;
				x = img.getWidth() + Guys.rand(Game.W - 2 * img.getWidth());
			}
			return;
		}
		if (Klint.near(x, (img.getWidth() + Klint.img.getWidth()) / 2)) {
			Klint.HP = 100;
			MyBullet.BULLETS = 12;
			is = false;
			time = now;
		} else if (now - time >= LIES) {
			is = false;
			time = now;
		} else {
			g.drawImage(img, x, Klint.LINE, Graphics.HCENTER | Graphics.BOTTOM);
		}
	}
}
