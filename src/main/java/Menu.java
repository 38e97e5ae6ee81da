/*
 * Runs a full-screen MIDP canvas as a scene-driven menu. A background thread repaints in a loop,
 * and each paint either hands game scenes to gameLoop or updates the current scene from key flags
 * and then draws it. Each scene is a row of SC_DATA: setNextScene tears down the old scene (sound,
 * splash image, saving options) and constructScene reads the new row to set the header, soft
 * labels, list items or parsed text. At startup the logo images play first, then the load phases
 * (fonts, texts, then subclass phases), then the language or main menu. Options and game progress
 * are stored in record stores, each as record 1 written with data streams.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class Menu extends Canvas implements Runnable {
    // key constants
	public static boolean keys[] = new boolean[7];
	public static int UP = 0;
	public static int DOWN = 1;
	public static int LEFT = 2;
	public static int RIGHT = 3;
	public static int FIRE = 4;
	public static int SOFT_L = 5;
	public static int SOFT_R = 6;

	/**
	 * Minimum time in milliseconds that each logo image stays on screen.
	 */
	private static long LOGO_DELAY = 3000;
	private static long lastTime;

	/**
	 * Set by newGame. It decides between resume and load for the continue scene, and whether the
	 * main menu shows the continue item.
	 */
	protected static boolean active = false;
	public static Menu instance;

	private boolean running;

	/**
	 * Screen size, read in run before any scene is built; all layout arithmetic divides these.
	 */
	public static int W, H;

	// Scenes id constants
	public static final int SCENE_MAIN = 0;
	public static final int SCENE_HELP = 1;
	public static final int SCENE_ABOUT = 2;
	public static final int SCENE_SOUND_QUERY = 3;
	public static final int SCENE_LOAD = 4;
	public static final int SCENE_LOGO = 5;
	public static final int SCENE_OPTIONS = 6;
	public static final int SCENE_EXIT_QUERY = 7;
	public static final int SCENE_GAME = 8;
	public static final int SCENE_CONTINUE = 9;
	public static final int SCENE_LANG = 10;
	public static final int SCENE_MORE = 11;
	
	// UI drawing
	private static void drawBox(Graphics g, int x, int y, int w, int h) {
		g.setClip(x, y, w, h);
		g.setColor(0x28241D);
		g.fillRect(x, y, w, h);
		g.setColor(0x000000);
		g.drawRect(x, y, w, h);
	}

	private static void drawButton(Graphics g, int x, int y, boolean active, int w, int txt) {
		g.setClip(x, y, w, itemH);
		g.setColor(active ? 0xA7B759 : 0x1D1C26);
		g.fillRect(x, y, w, itemH);
		g.setColor(active ? 0x25D499 : 0x1A9269);
		g.drawRect(x, y, w - 1, itemH - 1);
		FontText.renderText(g, txt, x + w / 2, y + itemH / 2, 5, FontText.font_big_id);
	}

	private static void drawHeader(Graphics g, int header){
		g.setClip(0, 0, W, itemH);
		g.setColor(0x1D1C26);
		g.fillRect(0, 0, W, itemH);
		g.setColor(0x136A4C);
		g.drawRect(0, 0, W - 1, itemH - 1);
		FontText.renderText(g, header, W / 2, 0, 1, FontText.font_big_id);
	}
	
	public static void drawLoadBar(Graphics g){
		g.setClip(0, 0, W, H);
		g.setColor(0x000000);
		g.fillRect(0, 0, W, H);
		g.drawImage(img, W / 2, H / 2, Graphics.HCENTER | Graphics.VCENTER);
		
		g.setColor(0x000000);
		g.fillRect(0, H - 4, W, 4);
		g.setColor(0xFFBF00);
		// Bar width is the share curItem/(loadCnt+2) of the screen. For example, setLoadCnt(3)
		// gives loadCnt 5, and at curItem 3 the width is W*3/7.
		g.fillRect(0, H - 3, W * curItem / (loadCnt + 2), 3);
	}
	
	public static void drawSoftBar(Graphics g, int softL, int softR){
		g.setClip(0, H - itemH, W, H);
		g.setColor(0x000000);
		g.fillRect(0, H - itemH, W, H);
		g.setColor(0x000000);
		g.drawRect(0, H - itemH, W - 1, H - 1);
		if(softL != -1)
			drawSoftL(g, softL);
		if(softR != -1)
			drawSoftR(g, softR);
	}
	
	public static void drawSoftL(Graphics g, int softL) {
		FontText.renderText(g, softL, 0, H, 8, FontText.font_big_id);
	}

	public static void drawSoftR(Graphics g, int softR) {
		FontText.renderText(g, softR, W, H, 10, FontText.font_big_id);
	}

	// Callback interfaces
	private static boolean isActive() { return active; }
	/**
	 * Subclass hooks. The default bodies do nothing, except newGame, which marks a game as active.
	 */
	public void nextLoadPhase(int curItem) {}
	public void newGame() { active = true; }
	public void pauseGame() {}
	public void resumeGame() {}

	// basics
	public Menu() {
		// Stored so the static scene code can reach the subclass hooks such as newGame, loadGame
		// and nextLoadPhase.
		instance = this;
		setFullScreenMode(true);
		new Thread(this).start();
	}

	protected void paint(Graphics g) {
		if (!running) return;
		// Game scenes skip the menu update and draw entirely; the subclass gameLoop renders them.
		if (SC_DATA[curScene][0] == SC_TYPE_GAME) { gameLoop(g); return; }

		updateScene();
		drawBG(g);
		renderScene(g);
	}

	public void run() {
		W = getWidth();
		H = getHeight();
		// Sizes and item lists are set, and the first scene is built, before running becomes true,
		// so earlier paints return at once.
		createSceneInfo();

		setNextScene(SCENE_LOGO);

		running = true;

		// There is no sleep in this loop, so the frame rate is set only by how fast repaint and
		// yield return.
		while (true) {
			repaint();
			Thread.yield();
		}
	}

	private static void resetKeys() {
		for (int i = 0; i < keys.length; i++) {
			keys[i] = false;
		}
	}

	// canvas control
	protected void keyReleased(int key) {
		// Each direction and fire is accepted either as a digit key or as the negative code paired
		// with it here.
		if (key == KEY_NUM6 || key == -4) {
			keys[RIGHT] = false;
			numKeyReleased(6);
		} else if (key == KEY_NUM4 || key == -3) {
			keys[LEFT] = false;
			numKeyReleased(4);
		} else if (key == KEY_NUM2 || key == -1) {
			keys[UP] = false;
			numKeyReleased(2);
		} else if (key == KEY_NUM8 || key == -2) {
			keys[DOWN] = false;
			numKeyReleased(8);
		} else if (key == KEY_NUM9)
			numKeyReleased(9);
		else if (key == KEY_NUM3)
			numKeyReleased(3);
		else if (key == KEY_NUM1)
			numKeyReleased(1);
		else if (key == KEY_NUM0)
			numKeyReleased(0);
		else if (key == KEY_POUND)
		  ;
		else if (key == KEY_NUM7)
			numKeyReleased(7);
		else if (key == KEY_NUM5 || key == -5) {
			keys[FIRE] = false;
			numKeyReleased(5);
		}
	}

	protected void keyPressed(int key) {
	    if (key == KEY_NUM6 || key == -4) {
			keys[RIGHT] = true;
			gameKey(RIGHT);
			numKeyPressed(6);
		} else if (key == KEY_NUM4 || key == -3) {
			keys[LEFT] = true;
			gameKey(LEFT);
			numKeyPressed(4);
		} else if (key == KEY_NUM2 || key == -1) {
			keys[UP] = true;
			gameKey(UP);
			numKeyPressed(2);
		} else if (key == KEY_NUM8 || key == -2) {
			keys[DOWN] = true;
			gameKey(DOWN);
			numKeyPressed(8);
		} else if (key == KEY_NUM9) {
			numKeyPressed(9);
		} else if (key == KEY_NUM3) {
			numKeyPressed(3);
		} else if (key == KEY_NUM1) {
			numKeyPressed(1);
		} else if (key == KEY_NUM0) {
			numKeyPressed(0);
		} else if (key == KEY_POUND) {
			// button "#"
		} else if (key == KEY_NUM7) {
			numKeyPressed(7);
		} else if (key == KEY_NUM5 || key == -5) {
			keys[FIRE] = true;
			gameKey(FIRE);
			numKeyPressed(5);
		} else if (key == -6) {
			keys[SOFT_L] = true;
			gameKey(SOFT_L);
		} else if (key == -7) {
			keys[SOFT_R] = true;
			gameKey(SOFT_R);
		}
	}

	public void drawBG(Graphics g){
		g.setClip(0, 0, W, H);
		g.setColor(0x000000);
		g.fillRect(0, 0, W, H);
	}

	public void gameKey(int key){}
	public void numKeyReleased(int key){}
	public void numKeyPressed(int key){}

	public static int curScene = 0;

	// Scene types
	public static final int SC_TYPE_LIST = 0;
	public static final int SC_TYPE_LOGO = -2;
	public static final int SC_TYPE_LOAD = -1;
	public static final int SC_TYPE_TEXT = 2;
	public static final int SC_TYPE_GAME = -3;

	public static Image img;

	/**
	 * One row per scene id, with columns as in the trailing comment. Index 4 is an image id loaded
	 * as "/<id>.png", index 7 is the text id of text scenes, and index 8 (list rows only) picks an
	 * itemList row, where -1 means a generated language list. Game rows have only 7 entries, and
	 * SCENE_MORE has no row because setNextScene returns before any lookup.
	 */
	public static final short[][] SC_DATA = {
		{SC_TYPE_LIST,  9, 23,  7, -1, SCENE_EXIT_QUERY,  -1, -1,  0}, // 0  main menu
		{SC_TYPE_TEXT,  4, -1,  9, -1, SCENE_MAIN,        -1, 26    }, // 1  help
		{SC_TYPE_TEXT,  5, -1,  9, -1, SCENE_MAIN,        -1, 27    }, // 2  about
		{SC_TYPE_TEXT, 11, 21, 22,  0, SCENE_MAIN,        -1, 28    }, // 3  sound query
		{SC_TYPE_LOAD, -1, -1, -1, -1, -1,                -1, -1    }, // 4  load res
		{SC_TYPE_LOGO, -1, -1, -1, -1, -1,                -1, -1    }, // 5  logo
		{SC_TYPE_LIST,  3, 23, 10, -1, SCENE_MAIN,        -1, -1,  2}, // 6  options
		{SC_TYPE_TEXT,  7, 21, 22, -1, SCENE_MAIN,        -1, 29    }, // 7  exit query
		{SC_TYPE_GAME, -1, -1, -1, -1, -1,                -1        }, // 8  game
		{SC_TYPE_GAME, -1, -1, -1, -1, -1,                -1        }, // 9  continue
		{SC_TYPE_LIST, 14, 23, -1, -1, SCENE_SOUND_QUERY, -1, -1, -1}, // 10 language
 	};  // | scene type | header    | softL     | softR      | img | BACK        | NEXT (OK)   | SCENE DEPEND

	/**
	 * Pairs of text id and destination scene. Row 1 equals row 0 with a leading continue pair.
	 * Destinations of -1 in row 2 are never used, because processSoft handles the options scene by
	 * item index.
	 */
	public static int[][] itemList = new int[][] { // format: [text id][scene dst]
		{2, SCENE_GAME, 3, SCENE_OPTIONS, 5, SCENE_ABOUT, 4, SCENE_HELP, 7, SCENE_EXIT_QUERY}, // 0
		{8, SCENE_CONTINUE, 2, SCENE_GAME, 3, SCENE_OPTIONS, 5, SCENE_ABOUT, 4, SCENE_HELP, 7, SCENE_EXIT_QUERY}, // 1
		{-2, -1, -3, -1, 14, -1},  // 2
	};

	/**
	 * Picks the item lists that include a SCENE_MORE entry only when the app property
	 * "MoreGamesOn" is exactly "true"; a missing or any other value gives the lists without it.
	 */
	private static void createSceneInfo() {
        boolean isSiteURL = true;

        String moreGamesOn = Mid.ins.getAppProperty("MoreGamesOn");
        if (moreGamesOn == null) {
            isSiteURL = false;
        } else {
            if (moreGamesOn.equals("true")) {
                isSiteURL = true;
            }
            else {
                isSiteURL = false;
            }
        }

        if (isSiteURL) {
            itemList = new int[][] { 
            		{2, SCENE_GAME, 3, SCENE_OPTIONS, 5, SCENE_ABOUT, 4, SCENE_HELP, 6, SCENE_MORE, 7, SCENE_EXIT_QUERY}, // 0
            		{8, SCENE_CONTINUE, 2, SCENE_GAME, 3, SCENE_OPTIONS, 5, SCENE_ABOUT, 4, SCENE_HELP, 6, SCENE_MORE, 7, SCENE_EXIT_QUERY}, // 1
            		{-2, -1, -3, -1, 14, -1},  // 2
            	};
        } else {
            itemList = new int[][] { 
            		{2, SCENE_GAME, 3, SCENE_OPTIONS, 5, SCENE_ABOUT, 4, SCENE_HELP, 7, SCENE_EXIT_QUERY}, // 0
            		{8, SCENE_CONTINUE, 2, SCENE_GAME, 3, SCENE_OPTIONS, 5, SCENE_ABOUT, 4, SCENE_HELP, 7, SCENE_EXIT_QUERY}, // 1
            		{-2, -1, -3, -1, 14, -1},  // 2
            	};
        }

        try {
            Thread.sleep(100);
        } catch (Exception e) {
        }
    }

	// common
	public static int itemMaxVis = 0;
	public static int itemCnt = 0;
	/**
	 * Also reused as the phase counter of the load scene and the image counter of the logo scene.
	 */
	public static int curItem = 0;
	public static int itemShift = 0;
	public static int[] curList;

	// layout
	public static int itemTop = 0;
	public static int header = 0;
	public static int softL = 0;
	public static int softR = 0;

	// TEXT
	public static short[] parsed;
	public static byte[] txt;
	public static int scroll;

	// LIST
	public static int itemH = 20;

	// LOAD
	public static int loadCnt = 0;

	// game resources
	public static final String RS_GAME = "bobr.save";
	public static final String RS_OPT = "bobr.save.opt";


	/**
	 * Clears the keys first, so the key that caused the change does not act again in the new
	 * scene. Options are saved when leaving the options or language scene. A nextScene of -1 (a
	 * BACK cell of -1) does this cleanup but stays on the current scene.
	 */
	public static void setNextScene(int nextScene) {
		resetKeys();

		// Opens the SiteURL property (or a fixed default) and then ends the app; curScene is left
		// unchanged.
		if(nextScene == SCENE_MORE){
		    try {
                String url = Mid.ins.getAppProperty("SiteURL");
                if (url == null)
                    url = "http://site.example";

                Mid.ins.platformRequest(url);
                Mid.ins.destroyApp(true);
            } catch (Exception e) {
            }
            return;
		}
		// init sound play 
		if (nextScene == SCENE_MAIN)
			Snd.sndPlay(0);
		else
			Snd.stopAllSounds();
		// clean resources
		if (curScene == SCENE_LOAD) {
			// The splash image is only needed by the load scene, so it is dropped on leaving it.
			img = null;
			System.gc();
		}
		// save if some data changed
		if (curScene == SCENE_OPTIONS || curScene == SCENE_LANG)
			saveOpt();
		// no screen change
		if (nextScene == -1)
			return;
		
		// constructScene runs while curScene still names the previous scene, so the game hooks it
		// calls see the old scene id.
		constructScene(nextScene);		// build layout
		curScene = nextScene;

		try {
			// init dynamic scenes
			if (nextScene == SCENE_LOAD)
				img = Image.createImage("/splash.png");
			else if (SC_DATA[curScene][0] == SC_TYPE_GAME) {
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies a scene row into the layout fields and prepares the per-type state; it does not
	 * change curScene.
	 */
	public static void constructScene(int scene) {
		short[] data = SC_DATA[scene];	// at first parse the compressed values
		int type = data[0];
		header = data[1];
		softL = data[2];
		softR = data[3];

		if (data[4] != -1) {
			try {
				img = Image.createImage("/" + data[4] + ".png");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		switch(type) {
			case SC_TYPE_LIST:
				itemTop = itemH;
				curItem = 0;
				itemShift = 0;
				if(data[8] == -1){
					// Two slots per language, both holding -10-k for language k. For example,
					// i=0..3 gives -10, -10, -11, -11. The odd destination slots are never
					// followed, because processSoft handles the language scene by index.
					curList = new int[FontText.getLangCnt() * 2];
					for (int i = 0; i < curList.length; i++) {
						curList[i] = -10 - i/2;
					}
				} else {
					curList = itemList[data[8]];
					// The main menu switches to the next itemList row, the one with a continue
					// item, when a saved game store exists or a game is active.
					if ((hasRS(RS_GAME) || isActive()) && scene == SCENE_MAIN) {
						curList = itemList[data[8]+1];
					}
				}
				itemCnt = curList.length / 2;
				// Rows that fit between the header and the soft bar, each itemH+3 tall. With H=320
				// and itemH=20: (320-40)/23 = 12, capped by itemCnt.
				itemMaxVis = Math.min(itemCnt, (H - itemH - itemTop) / (itemH + 3));
				// Centres the visible block in the screen below the header. With 6 items and
				// H=320: 160+10-69 = 101.
				itemTop = H / 2 + itemTop / 2 - (itemMaxVis * (itemH + 3)/2);
				break;
			case SC_TYPE_TEXT:
				parsed = FontText.parseText(data[7], W, FontText.font_small_id);
				break;
			case SC_TYPE_LOGO:
				curItem = 0;
				lastTime = 0;
				break;
			case SC_TYPE_GAME:
				// SCENE_GAME always starts a new game; the continue scene resumes an active game
				// or else loads the stored one.
				if(scene == SCENE_GAME)
					instance.newGame();
				else if(isActive())
					instance.resumeGame();
				else 
					instance.loadGame();
				break;
			case SC_TYPE_LOAD:
				curItem = 0;
				break;
			default:
				break;
		}
	}

	public static void renderScene(Graphics g) {
		int buttH = itemH;
		if(header != -1)
			drawHeader(g, header);
		drawSoftBar(g, softL, softR);
		switch (SC_DATA[curScene][0]) {
			case SC_TYPE_LIST:
				for (int i = 0; i < itemMaxVis; i++) {
					// Buttons sit at W/20 with width 9W/10. Each draws the text id from the even
					// slot of its pair and is highlighted when it is the selected item.
					drawButton(g, W/20, itemTop + i * (buttH + 3), i + itemShift == curItem, W * 9 / 10, curList[(i + itemShift) * 2]);
				}
				break;
			case SC_TYPE_LOGO:
				g.setClip(0, 0, W, H);
				g.setColor(0xffffff);
				g.fillRect(0, 0, W, H);
				g.drawImage(img, W / 2, H / 2, Graphics.VCENTER | Graphics.HCENTER);
				break;
			case SC_TYPE_LOAD:
				drawLoadBar(g);
				break;
			case SC_TYPE_TEXT:
				// The text area spans from under the header to H-itemH. The render call returns
				// the scroll value kept for the next frame.
				scroll = FontText.renderParseText(g, parsed, scroll, new int[]{0, buttH, W, H - buttH}, 5, FontText.font_small_id);
				break;
			default:
				break;
		}
	}

	public static void updateScene() {
		// One load phase per frame, so the bar redraws between phases: phase 0 loads fonts, 1
		// loads texts, and 2..loadCnt+1 call nextLoadPhase(curItem-2). Once curItem exceeds
		// loadCnt+1, the code goes to the main menu if options are stored, else to language
		// selection.
		if (SC_DATA[curScene][0] == SC_TYPE_LOAD) {
			switch (curItem) {
				default: {
					// all phases done
					if (curItem > loadCnt + 1) {
						if (hasRS(RS_OPT)) {
							loadOpt();
							setNextScene(SCENE_MAIN);
						} else
							setNextScene(SCENE_LANG);
						return;
					}
					// default data preload
					instance.nextLoadPhase(curItem - 2);
					break;
				}
				// load fonts
				case 0: {
					FontText.loadFonts("f");
					break;
				}
				// load texts
				case 1: {
					FontText.loadTexts("t");
					break;
				}
			}
			curItem++;
			return;
		} else if (SC_DATA[curScene][0] == SC_TYPE_LOGO) {
			try {
				long time = System.currentTimeMillis();
				if (time - lastTime > LOGO_DELAY) {
					img = Image.createImage("/l" + curItem + ".png");
					curItem++;
					lastTime = time;
				}
				return;
			} catch (Exception e) {
				try{img = Image.createImage("/splash.png");} catch(Exception ev){}
				setNextScene(SCENE_LOAD);
			}
		} else if (SC_DATA[curScene][0] == SC_TYPE_LIST) {

			// At the top of the window the list scrolls up, and from the first item it wraps to
			// the last. For example, with 8 items and 5 visible, UP at 0 gives curItem 7 and
			// itemShift 3.
			if (keys[UP]) {
				keys[UP] = false;
				if (curItem <= itemShift) {
					if (itemShift > 0) { // item still preceds the top one
						itemShift--;
						curItem--;
					} else {
						curItem = itemCnt - 1;
						itemShift = Math.max(itemCnt - itemMaxVis, 0);
					}
				} else {
					curItem--;
				}
			} else if (keys[DOWN]) {
			 	keys[DOWN] = false;
				if (curItem < itemShift + itemMaxVis - 1) {
					if (curItem < itemCnt - 1) { // if item preceds the rendered threshold
						curItem++;
					} else {
						curItem = 0;
					}
				} else if (itemShift < itemCnt - itemMaxVis) { // still not reached end of list
					itemShift++;
					curItem++;
				} else {
					curItem = 0;
					itemShift = 0;
				}
			}
		}

		// The load scene and a running logo return before this, so soft keys act in list and text
		// scenes.
		processSoft();
	}

	/**
	 * The right soft key follows the BACK column; the left soft key or fire confirms.
	 */
	public static void processSoft() {
		if (keys[SOFT_R]) { ////////////// r
			keys[SOFT_R] = false;
			// Language selection has no way back.
			if(curScene == SCENE_LANG) return;
			setNextScene(SC_DATA[curScene][5]);
		} else if (keys[SOFT_L] || keys[FIRE]) { ////////// l and fire
			keys[FIRE] = false;
			keys[SOFT_L] = false;
			if (curScene == SCENE_SOUND_QUERY) {
				// Confirming the sound query turns sound on; the back key goes to the main menu
				// with the sound setting unchanged.
				Data.isSoundOn = true;
				setNextScene(SCENE_MAIN);
				return;
			} else if (curScene == SCENE_LANG) {
				System.out.println("item "+curItem);
				FontText.curLang = curItem;
				// The language is chosen by list position. With no stored options (first run), the
				// sound query follows.
				if (hasRS(RS_OPT)) setNextScene(SCENE_MAIN);
				else setNextScene(SCENE_SOUND_QUERY);
				return;
			} else if (curScene == SCENE_OPTIONS) {
				// Item 0 toggles sound, item 1 toggles vibration, and any other item opens
				// language selection; changes are saved at once.
				if (curItem == 0)
					Data.isSoundOn = !Data.isSoundOn;
				else if (curItem == 1)
					Data.isVibraOn = !Data.isVibraOn;
				else
					setNextScene(SCENE_LANG);
				saveOpt();
				return;
			} else if (curScene == SCENE_EXIT_QUERY) {
				try {
					Mid.ins.destroyApp(true);
				}catch (Exception e) {e.printStackTrace();}
				return;
			}

			// Non-list scenes use the NEXT column; list scenes follow the destination in the
			// selected item's pair.
			int next = SC_DATA[curScene][6]; // def
			if (SC_DATA[curScene][0] == SC_TYPE_LIST) {
				next = curList[curItem*2 + 1];
			}
			setNextScene(next);
		}
	}

	// callback
	public void gameLoop(Graphics g) {}

	/////////////////////////////////////////////
	public static void setLoadCnt(int loadCnt){
		// Adds the two fixed phases, fonts and texts, to the subclass phase count.
		Menu.loadCnt = loadCnt + 2;
	}

	/**
	 * Reads fields in the same order saveGame writes them. If no record exists, recordGet yields
	 * null and the resulting exception is caught and printed.
	 */
	public void loadGame() {
		DataInputStream dis = recordGet(Menu.RS_GAME);
		try 
		{
			Game.LEV = (byte)dis.readInt();
			System.out.println("load level "+Game.LEV + 1);
			Guys.TOTAL_KILLED = dis.readInt();
			Game.time_game = dis.readLong();
			Coin.TOTAL_GOLD = dis.readInt();
			Data.isSoundOn = dis.readBoolean();
			dis.close();	
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public void saveGame() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try 
		{
			// Layout of the saved game record: level, kills, time, gold, sound flag. This order
			// must match loadGame.
			dos.writeInt(Game.LEV);
			System.out.println("save "+Game.LEV+1);
			dos.writeInt(Guys.TOTAL_KILLED);
			dos.writeLong(Game.time_game);
			dos.writeInt(Coin.TOTAL_GOLD);
			dos.writeBoolean(Data.isSoundOn);
			recordSet(baos, RS_GAME);
			dos.close();
			baos.close();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Option record layout: sound flag, vibration flag, language byte, matching saveOpt.
	 */
	public static void loadOpt() {
		DataInputStream dis = recordGet(Menu.RS_OPT);
		try 
		{
			Data.isSoundOn = dis.readBoolean();
			Data.isVibraOn = dis.readBoolean();
			FontText.curLang = dis.readByte();
			dis.close();	
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public static void saveOpt() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try 
		{
			dos.writeBoolean(Data.isSoundOn);
			dos.writeBoolean(Data.isVibraOn);
			dos.writeByte(FontText.curLang);
			recordSet(baos, RS_OPT);
			dos.close();
			baos.close();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads only record id 1 of the store and returns null if the store or record cannot be read.
	 */
	private static final DataInputStream recordGet(String recordName) {
		try {
			RecordStore record = RecordStore.openRecordStore(recordName, false);
			byte[] data = record.getRecord(1);
			record.closeRecordStore();
			return new DataInputStream(new ByteArrayInputStream(data));
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Check is record store exists.
	 * @param a_name name of record store to check.
	 * @return true if we can open record with a_name name for read, false otherwise.
	 */
	public static final boolean hasRS(String a_name) {
		try {
			RecordStore rs = RecordStore.openRecordStore(a_name, false);
			rs.closeRecordStore();
			return true;
		} catch(Exception e) { }

		return false;
	}

	/**
	 * Tries to overwrite record 1. If that fails, as in a new empty store, the bytes are appended,
	 * and the first record added to a store gets id 1. Returns true once the store has closed.
	 */
	public static boolean recordSet(ByteArrayOutputStream baos, String name) {
		RecordStore rs = null;
		boolean result = false;
		try {
			rs = RecordStore.openRecordStore(name, true);
			try {
				rs.setRecord(1, baos.toByteArray(), 0, baos.size());
			} catch (Exception e) {
				rs.addRecord(baos.toByteArray(), 0, baos.size());
				e.printStackTrace();
			}
			rs.closeRecordStore();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Reports whether a resource with this name can be opened from the application package.
	 */
	public static boolean fileExist(String fileName) {
		boolean result = false;
		try{
			InputStream is = Mid.ins.getClass().getResourceAsStream(fileName);
			if(is != null) {
				result = true;
				is.close();
			}
		}
		catch(Exception e){
			result = false;
		}
		return result;
	}

	/**
	 * Called when the canvas is hidden: the pause hook runs and all sounds stop.
	 */
	protected void hideNotify() {
		pauseGame();
		Snd.stopAllSounds();
	}

	protected void showNotify() {
		
		// Returning to a game scene sends the player to the main menu instead. active stays set,
		// so the continue item then resumes the game.
		if (SC_DATA[curScene][0] == SC_TYPE_GAME)
			setNextScene(SCENE_MAIN);
	}
}
