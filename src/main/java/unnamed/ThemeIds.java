package unnamed;

/**
 * Exposes the two app theme style ids as static fields, copied once when the class loads.
 */
public final class ThemeIds
{
  public static int themeAppbodys;
  public static int themeAppbodysHandynote;
  /** The app's theme, as the screens with an action bar name it. */
  public static int appTheme;
  public static int defaultTheme;

  static
  {
    themeAppbodys = R.style.Theme_Appbodys;
    themeAppbodysHandynote = R.style.Theme_Appbodys_handynote;
    appTheme = themeAppbodys;
    defaultTheme = themeAppbodys;
  }
}
