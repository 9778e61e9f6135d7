/*
 * Hands out int ids that cycle from 0x10000000 to 0x1fffffff inclusive, then wrap.
 */
package unnamed;

public final class IdGenerator {
	
	public static IdGenerator instance;

	private volatile int counter = 268435456;

	public synchronized int nextId() {
		int id = counter; 
		if(counter == 0x1fffffff) {
			counter = 0x10000000;
		} else {
			counter++;
		}
		return id;
	}
}
