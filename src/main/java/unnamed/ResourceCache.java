package unnamed;

import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 存放界面状态所用到的资源
 */
public final class ResourceCache {
    //字符串map
    public Map<String, String> strings = new HashMap<String, String>();
    //图片
    public HashMap<String, SoftReference<Drawable>> drawables = new HashMap();
}
