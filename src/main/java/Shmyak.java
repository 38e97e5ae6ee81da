/*
 * Keeps up to 32 splat positions, added but never removed here. Each frame actionShmyak draws all
 * of them with their bottom centre at the stored point.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Shmyak {

	//splats where bandits died, for the rest of the level
	public static int number;
	public static int[] x = new int[32];
	public static int[] y = new int[32];

	public static Image img;

	public static void load() {
		img = Guys.loadImage("/shmyak.png");
	}

	public static void add(int x0, int y0) {
		if (number == x.length) return;
		x[number] = x0;
		y[number++] = y0;
	}

	public static void actionShmyak(Graphics g) {
		for (int i = 0; i < number; i++) g.drawImage(img, x[i], y[i], Graphics.HCENTER | Graphics.BOTTOM);
	}
}
