package unnamed;

/**
 * An activity that plays its own flip when another screen opens over it and when it comes back.
 */
public interface TransitionActivity {
	/**
	 * Called just before the flip to the other screen starts.
	 */
	void onBeforeTransition();
}
