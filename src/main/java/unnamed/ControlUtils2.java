/*
 * Resizes a saved control tree. scaleControls multiplies each control's position and size by
 * separate x and y factors, recursing into containers, and rewrites the point string of page skin
 * models through ScaledPoints. A point string is a ';'-separated list of segments of the form
 * type:weight:offsetX:offsetY:points, where points are x_y pairs joined by commas. parseIntOrZero
 * is a lenient integer reader.
 */
package unnamed;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.pageSkin.PageContainerSkinModel;
import com.dorlanex.handyNote.widget.checkbox.CheckBoxModel;

import java.util.ArrayList;
import java.util.List;

public final class ControlUtils2
{
  /**
   * Returns 0 for null, blank or unparsable text; for example "12" gives 12, while "3.5" and "abc"
   * give 0.
   */
  public static int parseIntOrZero(String value)
  {
    int i = 0;
    if (!StringUtils.isBlank(value))
    {
      try
      {
        i = Integer.parseInt(value);
      }
      catch (Exception e) {}
    }
    return i;
  }
  
  public static void scaleControls(Container container, float scaleX, float scaleY)
  {
    if (container == null) {
      return;
    }
    for (PersistentObject object : container.getObjectManager().getObjects())
    {
      if ((object instanceof BSControl))
      {
        BSControl control = (BSControl)object;
        // Checkbox models are left completely unscaled and are not recursed into.
        if (!(object instanceof CheckBoxModel))
        {
          // Each value is rounded to the nearest int; for example width 101 with scaleX 0.5 gives
          // Math.round(50.5) = 51, and left 10 with 1.5 gives 15.
          int width = Math.round(control.width * scaleX);
          int height = Math.round(control.height * scaleY);
          int left = Math.round(control.left * scaleX);
          int top = Math.round(control.top * scaleY);
          control.left = left;
          control.top = top;
          control.width = width;
          control.height = height;
          if ((control instanceof PageContainerSkinModel))
          {
            PageContainerSkinModel model = (PageContainerSkinModel)control;
            // The field is decoded before splitting, and the rebuilt text is stored without going
            // back through ZipUtils.
            String pointData = ZipUtils.decodeZippedString(model.f_pnt);
            if (!StringUtils.isBlank(pointData))
            {
              if (pointData.endsWith(";")) {
                pointData = pointData.substring(0, pointData.length() - 1);
              }
              String[] parts = pointData.split(";");
              StringBuffer buffer = new StringBuffer();
              for (String part : parts)
              {
                try
                {
                  // A segment that fails to parse is appended unchanged, so one bad segment does
                  // not drop the others.
                  part = new ScaledPoints(part, scaleX, scaleY).toString();
                }
                catch (Exception e)
                {
                  e.printStackTrace();
                }
                // Each segment gets a trailing ';', so a rebuilt string always ends with one.
                buffer.append(part + ";");
              }
              model.f_pnt = buffer.toString();
            }
          }
          if ((control instanceof Container)) {
            scaleControls((Container)control, scaleX, scaleY);
          }
        }
      }
    }
  }
  
  // Writes points as "x_y," pairs
  private static String formatPoints(List<PathPoint> list)
  {
    // A null list yields null; otherwise each point adds a trailing comma, which
    // ScaledPoints.toString strips.
    String result = null;
    if (list != null)
    {
      StringBuffer buffer = new StringBuffer();
      for (PathPoint point : list)
      {
        float[] coords = { point.x, point.y };
        buffer.append(NumberUtil.formatFloat(coords[0]));
        buffer.append("_");
        buffer.append(NumberUtil.formatFloat(coords[1]));
        buffer.append(",");
      }
      return buffer.toString();
    }
    return result;
  }
  
  static final class ScaledPoints
  {
    public int type = 0;
    public float weight = 0.0F;
    public int offsetX = 0;
    public int offsetY = 0;
    public String points;
    
    // Parses "type:weight:offsetX:offsetY:points" and scales every point
    public ScaledPoints(String value, float scaleX, float scaleY)
      throws Exception
    {
      // Blank input keeps the default fields and null points, so toString gives "0:0.0:0:0:null".
      if (StringUtils.isBlank(value)) {
        return;
      }
      // For "1:2.5:3:4:10_20,30_40" with scaleX 2 and scaleY 0.5, the points become (20,10) and
      // (60,20); weight and offsets are not scaled.
      String[] parts = value.split(":");
      if (parts.length != 5) {
        throw new Exception("params is error:" + value);
      }
      this.type = Integer.parseInt(parts[0]);
      this.weight = Float.parseFloat(parts[1]);
      this.offsetX = Integer.parseInt(parts[2]);
      this.offsetY = Integer.parseInt(parts[3]);
      this.points = parts[4];
      if ((this.points == null) || (this.points.length() <= 0)) {
        throw new Exception("points is error:" + value);
      }
      List<PathPoint> list = new ArrayList<>();
      if (this.points.endsWith(",")) {
        this.points = this.points.substring(0, this.points.length() - 1);
      }
      String[] pairs = this.points.split(",");
      for (String pair : pairs)
      {
        String[] coords = pair.split("_");
        if (coords.length != 2) {
          throw new Exception("points is error2:" + value);
        }
        float x = Float.parseFloat(coords[0]);
        float y = Float.parseFloat(coords[1]);
        float[] scaled = { x, y };
        scaled[0] = ((x - 0.0F) * scaleX);
        scaled[1] = ((y - 0.0F) * scaleY);
        list.add(new PathPoint(scaled[0], scaled[1]));
      }
      this.points = formatPoints(list);
    }
    
    @Override
    public final String toString()
    {
      if ((this.points != null) && (this.points.endsWith(","))) {
        this.points = this.points.substring(0, this.points.length() - 1);
      }
      // The weight prints in float form, so 2 becomes "2.0".
      return this.type + ":" + this.weight + ":" + this.offsetX + ":" + this.offsetY + ":" + this.points;
    }
  }
}
