public class Cheat {

	//typed during play, Klint takes no damage until it is typed again
	public static final int GOD = 1870;

	//the last four digits typed
	public static int typed;

	public static void loadCheats() {
		typed = 0;
	}

	public static void addInt(int digit) {
		typed = (typed * 10 + digit) % 10000;
	}

	public static void actionCheat() {
		if (typed == GOD) {
			Klint.god = !Klint.god;
			typed = 0;
		}
	}
}
