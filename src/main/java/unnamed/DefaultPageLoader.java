/*
 * Page loader that uses each object's type attribute unchanged as the class name to instantiate.
 */
package unnamed;

import com.dorlanex.handyNote.object.model.TopContainer;

public final class DefaultPageLoader extends PageLoader {
    public DefaultPageLoader(TopContainer topContainer) {
        super(topContainer);
    }

    @Override
    public final String resolveValue(String s) {
        return s;
    }
}
