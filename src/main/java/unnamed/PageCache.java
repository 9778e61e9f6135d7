/*
 * Lazily created holder for soft-referenced pages keyed by string, plus a list of keys. It is
 * rebuilt whenever none exists or its map is null.
 */
package unnamed;

import com.dorlanex.handyNote.note.model.Page;
import com.dorlanex.handyNote.themeManage.ThemeManager;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PageCache
{
  private static PageCache instance;
  public List<String> pageKeys;
  public Map<String, SoftReference<Page>> pages;

  public PageCache()
  {
    this.pages = new HashMap();
    this.pageKeys = new ArrayList();
  }

  public static PageCache getInstance()
  {
    // onTerminate drops the lists; the cache is then made anew.
    if (instance == null || instance.pages == null)
    {
      synchronized (ThemeManager.class)
      {
        // Rechecked under the lock, so threads that passed the first test do not each replace the
        // instance.
        if (instance == null || instance.pages == null) {
          instance = new PageCache();
        }
      }
    }
    return instance;
  }
}
