/*
 * Holds the player's x on the bottom line, hit points and god mode. Each frame actionKlint moves
 * him by elapsed time, fires one queued shot and draws him; viewHP paints the health and ammo bar.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Klint {

	//his centre x, the y his feet stand on
	public static int KlintPos;
	public static int LINE;

	public static int HP = 100;
	public static boolean god = false;

	public static boolean go_left;
	public static boolean go_right;
	public static long last_motion_time;
	public static int last_motion_position;

	public static long last_flamer_time;

	public static Image img;

	//px per second
	public static final int SPEED = 80;

	public static void load() {
		img = Guys.loadImage("/klint.png");
		LINE = Game.H - 14;
	}

	public static void hurt(int damage) {
		if (god) return;
		// HP stops at 0, and god mode skips both the damage and the vibration.
		HP = Math.max(0, HP - damage);
		Snd.playVibra();
	}

	public static boolean near(int x, int dist) {
		return Math.abs(KlintPos - x) <= dist;
	}

	public static void actionKlint(Graphics g) {
		if (go_left || go_right) {
			// Position comes from the move's start point and start time rather than adding up per
			// frame; 500 ms at 80 px/s is 40 px.
			int d = (int) ((System.currentTimeMillis() - last_motion_time) * SPEED / 1000);
			int w = img.getWidth() / 2;
			KlintPos = Math.max(w, Math.min(Game.W - w, last_motion_position + (go_left ? -d : d)));
		}

		if (Menu.keys[Menu.FIRE]) {
			Menu.keys[Menu.FIRE] = false;
			if (MyBullet.BULLETS > 0) {
				MyBullet.BULLETS--;
				MyBullet.add(KlintPos);
			}
		}

		g.drawImage(img, KlintPos, LINE, Graphics.HCENTER | Graphics.BOTTOM);
	}

	public static void viewHP(Graphics g) {
		g.setClip(0, 0, Game.W, Game.H);
		g.setColor(0x000000);
		g.fillRect(0, Game.H - 11, Game.W - 16, 11);
		g.setColor(0xD02020);
		// Full HP of 100 draws a 50 px bar, and the cartridges are drawn 4 px apart from x 58.
		g.fillRect(2, Game.H - 9, HP / 2, 7);
		g.setColor(0xFFD040);
		for (int i = 0; i < MyBullet.BULLETS; i++) g.fillRect(58 + i * 4, Game.H - 9, 2, 7);
	}
}
