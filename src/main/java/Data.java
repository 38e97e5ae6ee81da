public class Data {

	//bandits to kill on each level
	public static final int[] NUM_OF_GUYS = {5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16};

	//hits the boss takes on each level
	public static final int[] HP_BOSS = {3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 8, 10};

	/**
	 * Chooses text 15 or 16 for list line -2 in FontText.
	 */
	public static boolean isSoundOn = false;

	public static boolean isVibraOn = true;
}
