/*
 * Holds two int codes, GRAPHIC_MODIFIED and GRAPHIC_ROTATE, one apart.
 */
package com.dorlanex.handyNote.widget.util;

public class GraphicsConst
{
  public static final int GRAPHIC_MODIFIED = 65537;
  public static final int GRAPHIC_ROTATE = 65538;
}
