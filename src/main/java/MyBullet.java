import javax.microedition.lcdui.Graphics;

public class MyBullet {

	//cartridges left
	public static int BULLETS = 12;

	//shots flying up from x[i] since time[i]
	public static int number;
	public static long[] time = new long[24];
	public static int[] x = new int[24];

	//px per second; a shot hits what it passed in its last LEN px
	public static final int SPEED = 240;
	public static final int LEN = 24;

	public static void add(int x0) {
		if (number == x.length) return;
		x[number] = x0;
		time[number++] = System.currentTimeMillis();
	}

	public static void actionBullets(Graphics g) {
		long now = System.currentTimeMillis();
		g.setColor(0xFFFF80);
		for (int i = number - 1; i >= 0; i--) {
			int y = Klint.LINE - Klint.img.getHeight() - (int) ((now - time[i]) * SPEED / 1000);
			if (y < 0 || Guys.shot(x[i], y, LEN)) {
				number--;
				x[i] = x[number];
				time[i] = time[number];
			} else {
				g.drawLine(x[i], y, x[i], y + 4);
			}
		}
	}
}
