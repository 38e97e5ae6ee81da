/*
 * MIDlet entry point: it keeps its own instance in ins and creates the single Game canvas once,
 * reusing it on every later startApp.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Mid extends MIDlet {

	public static Mid ins;

	public static Game game;

	public Mid() {
		ins = this;
	}

	public void startApp() {
		if (game == null)
			game = new Game();
		Display.getDisplay(this).setCurrent(game);
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}
}
