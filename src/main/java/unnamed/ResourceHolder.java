/*
 * Wraps a list of Evernote resources in one public, mutable field.
 */
package unnamed;

import com.evernote.edam.type.Resource;

import java.util.List;

public final class ResourceHolder {
	
	public List<Resource> resources;
	
	public ResourceHolder(List<Resource> resources) {
		this.resources = resources;
	}

}
