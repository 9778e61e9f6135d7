package unnamed;

/**
 * Exposes the two app theme style ids as static fields, copied once when the class loads.
 */
public final class ThemeIds
{
  public static int themeAppbodys;
  public static int themeAppbodysHandynote;

  static
  {
    themeAppbodys = ResourceIds4.StyleIds.Theme_Appbodys;
    themeAppbodysHandynote = ResourceIds4.StyleIds.Theme_Appbodys_handynote;
  }
}
