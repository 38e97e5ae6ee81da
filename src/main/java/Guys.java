import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Guys {

	//for each street layout (LEV%3) the bottom y of the places: 0,1 left barriers, 2 middle, 3,4 right barriers
	public static int[][] XY = new int[][]{
			{90, 140, 100, 110, 160}, {110, 160, 100, 90, 140}, {85, 135, 95, 105, 150},
	};

	//right edge of the left barriers, left edge of the right ones
	public static int X_left;
	public static int X_right;

	public static int KILLED;
	public static int TOTAL_KILLED;

	//bandits out: the time each came out, his place, whether he has fired
	public static int num_of_guys;
	public static long[] time = new long[4];
	public static int[] place = new int[4];
	public static boolean[] fired = new boolean[4];
	public static long last_guy;

	public static boolean exist_boss;
	public static int state_boss = 57;//57 not yet out, 58 out
	public static long time_boss;
	public static int HP_boss;
	public static int boss_x;
	public static int boss_shots;

	public static Image img;
	public static Image img_boss;

	//ms: coming out, out until STAY - OUT, firing at FIRE_AT
	public static final int OUT = 300;
	public static final int STAY = 2600;
	public static final int FIRE_AT = 1000;

	public static Image loadImage(String name) {
		try {
			return Image.createImage(name);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void load() {
		img = loadImage("/guy.png");
		img_boss = loadImage("/boss.png");
		X_left = Game.W / 2 - 30;
		X_right = Game.W / 2 + 30;
	}

	public static int rand(int num) {
		// The mask keeps the value non-negative before %, so the result runs from 0 to num - 1.
		return (Game.r.nextInt() & 0x7FFF) % num;
	}

	//x of bandit i, t ms after he came out: from behind his barrier to beside it and back
	public static int guyX(int i, long t) {
		int w = img.getWidth();
		// d rises to w + 2 over OUT ms, holds, and falls back by STAY; at w 20 and t 150 it is 11.
		// It holds only for t below STAY.
		int d = (int) Math.min(Math.min(t, STAY - t), OUT) * (w + 2) / OUT;
		return place[i] < 2 ? X_left - w / 2 + d : X_right + w / 2 - d;
	}

	public static boolean isOut(int i, long now) {
		return now - time[i] >= OUT && now - time[i] < STAY - OUT;
	}

	/**
	 * Moves the last bandit into slot i, so order is lost; callers loop downwards or remove after
	 * looping.
	 */
	public static void remove(int i) {
		num_of_guys--;
		time[i] = time[num_of_guys];
		place[i] = place[num_of_guys];
		fired[i] = fired[num_of_guys];
	}

	public static void actionGuys(Graphics g) {
		long now = System.currentTimeMillis();
		int l = Game.LEV % 3;

		// At most 3 are out at once, and no more are sent out than the level's count.
		if (!exist_boss && num_of_guys < 3 && KILLED + num_of_guys < Data.NUM_OF_GUYS[Game.LEV] && now - last_guy > 800) {
			int p = rand(4);
			// The result is place 0, 1, 3 or 4; the middle place, 2, is the boss's.
			if (p >= 2) p++;
			boolean free = true;
			// A taken place skips this frame; last_guy stays, so the next frame tries again.
			for (int i = 0; i < num_of_guys; i++) if (place[i] == p) free = false;
			if (free) {
				place[num_of_guys] = p;
				fired[num_of_guys] = false;
				time[num_of_guys++] = now;
				last_guy = now;
			}
		}

		for (int i = num_of_guys - 1; i >= 0; i--) {
			long t = now - time[i];
			if (t >= STAY) {
				remove(i);
				continue;
			}
			int x = guyX(i, t);
			int y = XY[l][place[i]];
			if (t >= FIRE_AT && !fired[i]) {
				fired[i] = true;
				if (rand(4) == 0) Granade.add(x, y - img.getHeight());
				else Bullet.add(x, y - img.getHeight() / 2);
			}
			g.drawImage(img, x, y, Graphics.HCENTER | Graphics.BOTTOM);
		}

		if (state_boss == 57 && KILLED >= Data.NUM_OF_GUYS[Game.LEV]) {
			state_boss = 58;
			exist_boss = true;
			time_boss = now;
			boss_shots = 0;
		}

		if (exist_boss) {
			//walks the street between the barriers, shoots, now and then throws dynamite
			int w = img_boss.getWidth();
			int range = X_right - X_left - w;
			// The boss moves 30 px per second back and forth. With range 40, after 2 s s is 60, so
			// the offset is 20.
			int s = (int) ((now - time_boss) * 30 / 1000 % (2 * range));
			boss_x = X_left + w / 2 + (s < range ? s : 2 * range - s);
			int y = XY[l][2];
			// One shot per 1.5 s; every third is dynamite unless one is already out.
			if ((now - time_boss) / 1500 > boss_shots) {
				boss_shots++;
				if (boss_shots % 3 == 0 && !Dynamite.is) Dynamite.add(boss_x, y - img_boss.getHeight());
				else Bullet.add(boss_x, y - img_boss.getHeight() / 2);
			}
			g.drawImage(img_boss, boss_x, y, Graphics.HCENTER | Graphics.BOTTOM);
		}

		Bullet.actionBullets(g);
		Granade.actionGranade(g);
	}

	//a shot at x reaching from y down to y + len hits the nearest bandit who is out, or the boss
	public static boolean shot(int x, int y, int len) {
		long now = System.currentTimeMillis();
		int l = Game.LEV % 3, k = -1, ky = -1;
		// Index num_of_guys stands for the boss. The largest bottom y, lowest on screen, wins.
		for (int i = 0; i <= num_of_guys; i++) {
			boolean boss = i == num_of_guys;
			if (boss ? !exist_boss : !isOut(i, now)) continue;
			Image im = boss ? img_boss : img;
			int gx = boss ? boss_x : guyX(i, now - time[i]);
			int gy = XY[l][boss ? 2 : place[i]];
			if (Math.abs(x - gx) <= im.getWidth() / 2 && y <= gy && y + len >= gy - im.getHeight() && gy > ky) {
				k = i;
				ky = gy;
			}
		}
		if (k == -1) return false;

		if (k < num_of_guys) {
			KILLED++;
			Shmyak.add(x, ky);
			Coin.add(x, ky - img.getHeight() / 2);
			remove(k);
		} else {
			InFlamesBoss.add(x - boss_x, Math.max(y, ky - img_boss.getHeight()) - ky);
			if (--HP_boss <= 0) {
				Game.time_lev = now - Game.start_time;
				Game.time_game += Game.time_lev / 1000;
				Game.STAGE = 63;
				Game.loadBriefText();
			}
		}
		return true;
	}
}
