import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class InFlamesBoss {

	//flames on the boss where he was hit: (dx, dy) from his bottom centre, lit at time[i]
	public static int number;
	public static long[] time = new long[8];
	public static int[] dx = new int[8];
	public static int[] dy = new int[8];

	public static Image img;

	//ms a flame burns
	public static final int BURN = 400;

	public static void load() {
		img = Guys.loadImage("/flame_boss.png");
	}

	public static void add(int x0, int y0) {
		if (number == dx.length) return;
		dx[number] = x0;
		dy[number] = y0;
		time[number++] = System.currentTimeMillis();
	}

	public static void actionFlames(Graphics g) {
		long now = System.currentTimeMillis();
		for (int i = number - 1; i >= 0; i--) {
			if (now - time[i] >= BURN || !Guys.exist_boss) {
				number--;
				dx[i] = dx[number];
				dy[i] = dy[number];
				time[i] = time[number];
			} else {
				g.drawImage(img, Guys.boss_x + dx[i], Guys.XY[Game.LEV % 3][2] + dy[i], Graphics.HCENTER | Graphics.VCENTER);
			}
		}
	}
}
