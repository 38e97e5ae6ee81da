/*
 * Drives the real MIDlet in a windowless MicroEmulator, booted once, by sending raw key codes to
 * Menu.instance and by setting and reading the game's static fields directly. Methods run in name
 * order, so j01 to j10 play through one session where each starts in the scene the last left, the
 * r tests check single rules from the main menu, and z ends the MIDlet last. waitFor and fight
 * poll with deadlines so a stuck game fails a test instead of hanging it.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.app.Headless;

//the real MIDlet, booted once in MicroEmulator without a window; each job goes on from where the last one stopped
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {

	/**
	 * Raw key codes handed to keyPressed and keyReleased.
	 */
	static final int SOFT_L = -6, SOFT_R = -7, SELECT = -5, UP = -1, DOWN = -2;

	@BeforeClass
	public static void boot() {
		// The manifest supplies the application properties that a JAD file would.
		Headless.main(new String[]{"--usesystemclassloader", "Mid", "--propertiesjad", "target/classes/META-INF/MANIFEST.MF"});
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}

	static void waitFor(String what, BooleanSupplier done, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (!done.getAsBoolean()) {
			// Fails with the given message once the deadline passes, checking every 10 ms.
			assertTrue(what, System.currentTimeMillis() < end);
			sleep(10);
		}
	}

	static void press(int key) {
		// Holding the key for 100 ms and then waiting lets the running frames see the press and
		// the release.
		Menu.instance.keyPressed(key);
		sleep(100);
		Menu.instance.keyReleased(key);
		sleep(50);
	}

	//moves down the list on screen to the item with text id and selects it
	static void choose(int id) {
		// Even entries of curList hold text ids; the id must be in the list or the search runs off
		// the array.
		int i = 0;
		while (Menu.curList[i * 2] != id) i++;
		while (Menu.curItem != i) press(DOWN);
		press(SELECT);
	}

	static boolean has(byte[] txt, byte[] part) {
		// ISO-8859-1 maps each byte to one char, so the search also works on the negative space
		// and line-break bytes.
		return new String(txt, StandardCharsets.ISO_8859_1).contains(new String(part, StandardCharsets.ISO_8859_1));
	}

	static boolean has(byte[] txt, int id) {
		return has(txt, FontText.textByIndex(id, FontText.curLang));
	}

	//stands under the bandit who came out last, or the boss, and shoots until done
	static void fight(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 60000;
		while (!done.getAsBoolean() && Game.STAGE == 60) {
			assertTrue("fight", System.currentTimeMillis() < end);
			long now = System.currentTimeMillis();
			// Full health and cartridges every round keep Klint alive and shooting until done
			// holds or the stage leaves 60.
			Klint.HP = 100;
			MyBullet.BULLETS = 12;
			for (int i = 0; i < Guys.num_of_guys; i++)
				if (Guys.isOut(i, now) && now - Guys.time[i] < 1500) Klint.KlintPos = Guys.guyX(i, now - Guys.time[i]);
			if (Guys.exist_boss) Klint.KlintPos = Guys.boss_x;
			press(SELECT);
		}
	}

	@Test
	public void j01StartLogoLanguagesSoundQuery() {
		assertEquals(Menu.SCENE_LOGO, Menu.curScene);
		waitFor("language list", () -> Menu.curScene == Menu.SCENE_LANG, 10000);
		assertEquals(2, Menu.itemCnt);
		assertArrayEquals(FontText.stringToByte("Русский"), FontText.textByIndex(0, 1));
		press(SELECT);
		assertEquals(Menu.SCENE_SOUND_QUERY, Menu.curScene);
		press(SOFT_L);
		assertTrue(Data.isSoundOn);
		assertEquals(Menu.SCENE_MAIN, Menu.curScene);
		// The first main-menu item has text id 2, which starts a new game in j03.
		assertEquals(2, Menu.curList[0]);
	}

	@Test
	public void j02MenusOptionsHelpAboutExitQuery() {
		// In options the first item toggles sound and the second vibration.
		choose(3);
		assertEquals(Menu.SCENE_OPTIONS, Menu.curScene);
		press(SELECT);
		assertFalse(Data.isSoundOn);
		press(DOWN);
		press(SELECT);
		assertFalse(Data.isVibraOn);
		choose(14);
		assertEquals(Menu.SCENE_LANG, Menu.curScene);
		press(DOWN);
		press(SELECT);
		assertEquals(1, FontText.curLang);
		assertEquals(Menu.SCENE_MAIN, Menu.curScene);

		//the next start reads the options back from RMS
		Data.isSoundOn = true;
		Data.isVibraOn = true;
		FontText.curLang = 0;
		Menu.setNextScene(Menu.SCENE_LOAD);
		waitFor("main menu", () -> Menu.curScene == Menu.SCENE_MAIN, 5000);
		assertFalse(Data.isSoundOn);
		assertFalse(Data.isVibraOn);
		assertEquals(1, FontText.curLang);

		choose(4);
		assertEquals(Menu.SCENE_HELP, Menu.curScene);
		assertTrue(Menu.parsed.length / 2 > 15);
		press(DOWN);
		press(DOWN);
		// Two DOWN presses give scroll 2; three UP presses then stop at 0.
		assertEquals(2, Menu.scroll);
		press(UP);
		press(UP);
		press(UP);
		assertEquals(0, Menu.scroll);
		press(SOFT_R);
		choose(5);
		assertArrayEquals(FontText.textByIndex(27, 1), FontText.lastText);
		press(SOFT_R);

		choose(7);
		assertEquals(Menu.SCENE_EXIT_QUERY, Menu.curScene);
		press(SOFT_R);
		assertEquals(Menu.SCENE_MAIN, Menu.curScene);
		assertEquals(Menu.SCENE_MORE, Menu.curList[9]);

		//a phone that can't open the more-games link stays in the menu
		MicroEmulator emu = MIDletBridge.getMicroEmulator();
		// Every emulator call goes to the real one except platformRequest, which throws
		// ConnectionNotFoundException.
		MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{MicroEmulator.class}, (p, m, a) -> {
			if (m.getName().equals("platformRequest")) throw new ConnectionNotFoundException();
			return m.invoke(emu, a);
		}));
		try {
			Menu.setNextScene(Menu.SCENE_MORE);
		} finally {
			// Restored in finally so later tests run on the real emulator even if the scene change
			// throws.
			MIDletBridge.setMicroEmulator(emu);
		}
		assertEquals(Menu.SCENE_MAIN, Menu.curScene);
		assertSame(Mid.ins, MIDletBridge.getCurrentMIDlet());
	}

	@Test
	public void j03NewGameKillsCoinsNextLevel() {
		choose(2);
		assertEquals(59, Game.STAGE);
		// The briefing holds text 38 and the number of bandits of level 0.
		assertTrue(has(Menu.txt, 38) && has(Menu.txt, FontText.stringToByte("" + Data.NUM_OF_GUYS[0])));
		press(SOFT_L);
		assertEquals(60, Game.STAGE);
		fight(() -> Guys.KILLED > 0);
		assertEquals(1, Shmyak.number);
		// Standing on the first coin's x lets the game pick it up within 3 s.
		Klint.KlintPos = Coin.x[0];
		waitFor("coin taken", () -> Coin.GOLD == 1, 3000);
		fight(() -> false);
		assertEquals(63, Game.STAGE);
		assertEquals(Data.NUM_OF_GUYS[0], Guys.KILLED);
		assertTrue(has(Menu.txt, 34));
		press(SOFT_L);
		assertEquals(59, Game.STAGE);
		assertEquals(1, Game.LEV);
	}

	@Test
	public void j04ContinueAfterRestart() {
		press(SOFT_R);
		// Clearing active and loaded makes SCENE_LOAD start as on a new launch; the level comes
		// back only with Continue, item 8.
		Menu.active = false;
		Game.loaded = false;
		Menu.setNextScene(Menu.SCENE_LOAD);
		waitFor("main menu", () -> Menu.curScene == Menu.SCENE_MAIN, 5000);
		assertEquals(0, Game.LEV);
		choose(8);
		assertEquals(1, Game.LEV);
		assertEquals(59, Game.STAGE);
	}

	@Test
	public void j05PauseAndContinue() {
		press(SOFT_L);
		// Catches a bandit within his first 300 ms, while still coming out.
		waitFor("a bandit coming out", () -> Guys.num_of_guys == 1 && System.currentTimeMillis() - Guys.time[0] < 300, 5000);
		long guy = Guys.time[0], kit = Kit.time;
		press(SOFT_R);
		assertEquals(Menu.SCENE_MAIN, Menu.curScene);
		sleep(1000);
		choose(8);
		assertEquals(60, Game.STAGE);
		// After a pause of one second both the bandit's and the kit's times moved at least as far,
		// so paused time does not count.
		assertTrue(Guys.time[0] - guy >= 1000 && Kit.time - kit >= 1000);
	}

	@Test
	public void j06HazardsAndPickups() {
		// last_guy in the future keeps new bandits from coming out during the hazards, and is set
		// back to 0 at the end.
		Guys.last_guy = System.currentTimeMillis() + 60000;
		Guys.num_of_guys = 0;
		Bullet.number = 0;
		Granade.number = 0;
		InFlames.number = 0;
		Klint.KlintPos = 40;
		Klint.HP = 100;

		//a shot hurts Klint only if he is still where it was aimed
		Bullet.add(40, Klint.LINE - 40);
		// A bullet aimed at x 40 where Klint stands costs 5 HP.
		waitFor("hit", () -> Klint.HP == 95, 1000);
		Bullet.add(40, Klint.LINE - 40);
		// The second bullet is aimed at 40, but Klint stands at 140 when it lands, so his HP stays
		// 95.
		Klint.KlintPos = 140;
		waitFor("missed", () -> Bullet.number == 0, 1000);
		assertEquals(95, Klint.HP);

		//a grenade lands where he was and burns him every half second
		Granade.add(140, 100);
		waitFor("fire", () -> InFlames.number == 1, 2000);
		sleep(1100);
		// Burning every half second for about a second takes 10 to 20 HP.
		assertTrue(Klint.HP <= 85 && Klint.HP >= 75);

		//dynamite explodes beside him and shakes the screen for a second
		int hp = Klint.HP;
		Klint.KlintPos = 40;
		// Aimed at Klint's 40 and exploding after the 2500 ms fuse, costing 30 HP.
		Dynamite.add(88, 100);
		waitFor("blast", () -> Klint.HP <= hp - 30, 4000);
		waitFor("shake", () -> Game.dis_x != 0 || Game.dis_y != 0, 1000);
		sleep(1100);
		assertTrue(Game.dis_x == 0 && Game.dis_y == 0);

		Kit.x = Klint.KlintPos;
		MyBullet.BULLETS = 0;
		// A kit placed on Klint is taken on the next frame, restoring 100 HP and 12 cartridges.
		Kit.is = true;
		waitFor("kit taken", () -> !Kit.is, 1000);
		assertEquals(100, Klint.HP);
		assertEquals(12, MyBullet.BULLETS);
		Guys.last_guy = 0;
	}

	@Test
	public void j07GodCheatAndCartridges() {
		MyBullet.BULLETS = 1;
		int shots = MyBullet.number;
		press(SELECT);
		// With one cartridge the second SELECT fires nothing.
		press(SELECT);
		assertEquals(shots + 1, MyBullet.number);

		// Types 1870, Cheat.GOD; typing it again at the end turns god mode off.
		for (int d : new int[]{1, 8, 7, 0}) press(Canvas.KEY_NUM0 + d);
		waitFor("god", () -> Klint.god, 1000);
		int hp = Klint.HP;
		Bullet.add(Klint.KlintPos, Klint.LINE - 40);
		// The bullet starts 40 px above Klint's line and falls at 120 px per second, so 600 ms is
		// enough for it to land.
		sleep(600);
		assertEquals(hp, Klint.HP);
		for (int d : new int[]{1, 8, 7, 0}) press(Canvas.KEY_NUM0 + d);
		waitFor("not god", () -> !Klint.god, 1000);
	}

	@Test
	public void j08FailedAndRetry() {
		Klint.HP = 5;
		// One 5 HP bullet at 5 HP kills Klint, giving the failed stage 64.
		Bullet.add(Klint.KlintPos, Klint.LINE - 40);
		waitFor("dead", () -> Game.STAGE == 64, 10000);
		assertTrue(has(Menu.txt, 35));
		press(SOFT_L);
		// Retrying returns to the briefing of the same level.
		assertEquals(59, Game.STAGE);
		assertEquals(1, Game.LEV);
	}

	@Test
	public void j09BossAndGameCompleted() {
		// Level 11 is the last entry of NUM_OF_GUYS and HP_BOSS.
		Game.LEV = 11;
		press(SOFT_L);
		assertEquals(Data.HP_BOSS[11], Guys.HP_boss);
		// All bandits counted as killed makes the boss come out.
		Guys.KILLED = Data.NUM_OF_GUYS[11];
		waitFor("boss", () -> Guys.exist_boss, 1000);
		fight(() -> false);
		assertEquals(63, Game.STAGE);
		press(SOFT_L);
		// After the last level's result, SOFT_L shows the completed stage 65 with text 45 and the
		// total kills.
		assertEquals(65, Game.STAGE);
		assertTrue(has(Menu.txt, 45) && has(Menu.txt, FontText.stringToByte("" + Guys.TOTAL_KILLED)));
	}

	@Test
	public void j10MenuTune() throws Exception {
		press(SOFT_R);
		choose(3);
		// Sound was off since j02; this turns it on and leaves options, which plays a tune.
		press(SELECT);
		press(SOFT_R);
		assertTrue(Data.isSoundOn);
		Field players = Snd.class.getDeclaredField("players");
		players.setAccessible(true);
		assertNotNull(((Object[]) players.get(null))[0]);
		// Waits for the queued sound id to go back to -1.
		waitFor("played", () -> Snd.iQuerySoundId == -1, 1000);
	}

	@Test
	public void rFontTextRules() {
		byte[] t = FontText.stringToByte("ab cd|e");
		assertEquals(-1, t[2]);
		assertEquals(-2, t[5]);
		// The test expects charset to begin with the ten digits.
		assertArrayEquals(new byte[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, FontText.stringToByte("0123456789"));

		int w = FontText.fonts[1].stringWidth("ab cd");
		// Width of "ab cd" fits the first line whole; see FontText.parseText for the narrower
		// trace.
		assertArrayEquals(new short[]{0, 5, 6, 7}, FontText.parseText(t, 0, 7, w, 1));
		assertArrayEquals(new short[]{0, 2, 3, 5, 6, 7}, FontText.parseText(t, 0, 7, w - 1, 1));

		Data.isSoundOn = false;
		// Sound off gives text 16 for id -2 and vibration on gives 17 for -3.
		FontText.parseText(-2, 100, 0);
		assertArrayEquals(FontText.textByIndex(16, FontText.curLang), FontText.lastText);
		Data.isVibraOn = true;
		FontText.parseText(-3, 100, 0);
		assertArrayEquals(FontText.textByIndex(17, FontText.curLang), FontText.lastText);
		FontText.parseText(-10, 100, 0);
		assertArrayEquals(FontText.textByIndex(0, 0), FontText.lastText);
	}

	//in the main menu, where no frame of the game runs
	@Test
	public void rShotHitsOnlyBanditsOut() {
		long now = System.currentTimeMillis();
		int l = Game.LEV % 3, killed = Guys.KILLED, coins = Coin.number;
		Guys.exist_boss = false;
		// Bandits 0 and 1 are 1000 ms out; bandit 2, at 100 ms, is still coming out and cannot be
		// hit.
		Guys.num_of_guys = 3;
		Guys.place[0] = 0;
		Guys.time[0] = now - 1000;
		Guys.place[1] = 1;
		Guys.time[1] = now - 1000;
		Guys.place[2] = 3;
		Guys.time[2] = now - 100;
		int x = Guys.guyX(0, 1000);
		assertFalse(Guys.shot(Guys.guyX(2, 100), 0, Game.H));
		// Places 0 and 1 share the left barrier's x, and shot picks the one with the larger bottom
		// y; with place 1 lower, bandit 1 dies and bandit 0 keeps place 0.
		assertTrue(Guys.shot(x, 0, Game.H));
		assertEquals(killed + 1, Guys.KILLED);
		assertEquals(coins + 1, Coin.number);
		assertEquals(Guys.XY[l][0] < Guys.XY[l][1] ? 0 : 1, Guys.place[0]);
	}

	@Test
	public void rBossHitsEndTheLevel() {
		int by = Guys.XY[Game.LEV % 3][2], flames = InFlamesBoss.number;
		long game = Game.time_game;
		Guys.num_of_guys = 0;
		Guys.exist_boss = true;
		Guys.boss_x = 88;
		Guys.HP_boss = 2;
		Game.STAGE = 60;
		Game.start_time = System.currentTimeMillis() - 5000;
		// A shot from by - 10 of length 10 reaches the boss's bottom line.
		assertTrue(Guys.shot(88, by - 10, 10));
		assertEquals(1, Guys.HP_boss);
		assertEquals(flames + 1, InFlamesBoss.number);
		assertEquals(60, Game.STAGE);
		assertTrue(Guys.shot(88, by - 10, 10));
		assertEquals(63, Game.STAGE);
		// start_time 5 s back makes time_lev 5000 ms, adding 5 s to time_game.
		assertEquals(game + 5, Game.time_game);
	}

	@Test
	public void rKlintKeptOnScreen() {
		Klint.go_left = true;
		Klint.last_motion_position = 10;
		// Ten seconds of motion would carry Klint far past the left edge; he stops at half his
		// width from it.
		Klint.last_motion_time = System.currentTimeMillis() - 10000;
		Klint.actionKlint(Image.createImage(Game.W, Game.H).getGraphics());
		assertEquals(Klint.img.getWidth() / 2, Klint.KlintPos);
		Klint.go_left = false;
		Klint.go_right = true;
		Klint.actionKlint(Image.createImage(Game.W, Game.H).getGraphics());
		assertEquals(Game.W - Klint.img.getWidth() / 2, Klint.KlintPos);
		Klint.go_right = false;
	}

	@Test
	public void zExitQueryYesEnds() {
		// Yes in the exit query ends the MIDlet, so it runs last.
		choose(7);
		press(SOFT_L);
		assertNotSame(Mid.ins, MIDletBridge.getCurrentMIDlet());
	}
}
