/*
 * Runnable that clears a contact item's running flag and then asks its view to redraw.
 */
package unnamed;

import unnamed.ContactTemplates.ContactItem;

public final class ContactItemRedrawTask implements Runnable {
	final ContactItem item;

	public ContactItemRedrawTask(ContactItem item) {
		this.item = item;
	}

	@Override
	public final void run() {
		this.item.running = false;
		this.item.redraw();
	}
}
