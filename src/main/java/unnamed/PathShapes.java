/*
 * Builds outlines for numbered shape types inside a bounding rectangle and converts them between
 * point lists, flat coordinate arrays, ';'-separated strings and android Path objects. createShape
 * fills a SelectionState in one of two ways: with a vertex list plus a matching list of drawing
 * commands, or with ready-made Paths in its paths list. pointListToArray flattens the vertices
 * into interleaved x,y floats, and buildPath replays the commands against that array. The two
 * lists must stay in step: a move or line command uses one point, a quadratic two, a cubic three,
 * and a close none. rectFromPoints turns two corner points given in any order into the kind of
 * normalized rectangle createShape takes.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

/**
 * Utilities for building and serializing shape paths.
 */
public final class PathShapes {
  /**
   * Equals 4(√2−1)/3 ≈ 0.5523, the usual factor for drawing a quarter circle as one cubic Bézier.
   * Case 11 multiplies each corner radius by it to set how far the two control points sit along
   * the tangents; a radius of 20 gives an offset of about 11.05.
   */
  private static final float ARC_KAPPA = (float) ((Math.sqrt(2.0) - 1.0) * 4.0 / 3.0);

  /**
   * Creates the geometry of a shape inside the given bounds.
   *
   * @param shapeType shape identifier
   * @param rect      destination path bounds
   * @return generated shape geometry, or null when the type is unknown
   */
  public static SelectionState createShape(int shapeType, RectF rect) {
    // Stays null for any type without a case here (for example 0 or 12) and is returned as is.
    // Every case that fills points adds exactly as many points as its command list uses, because
    // buildPathFromCommands reads them with one shared cursor.
    SelectionState shape = null;
    switch (shapeType) {
      // Rectangle traced from the top-left corner to the bottom-left, then the bottom-right, then
      // the top-right. The commands 1,2,2,2,0 use all four points: one move and three lines, and
      // the close draws the fourth edge.
      case 1:
        shape = new SelectionState();
        shape.points.add(new PointF(rect.left, rect.top));
        shape.points.add(new PointF(rect.left, rect.bottom));
        shape.points.add(new PointF(rect.right, rect.bottom));
        shape.points.add(new PointF(rect.right, rect.top));
        shape.indices.add(1);
        shape.indices.add(2);
        shape.indices.add(2);
        shape.indices.add(2);
        shape.indices.add(0);
        break;
      // Triangle with its apex at the top center and its base along the bottom edge.
      case 2:
        shape = new SelectionState();
        shape.points.add(new PointF(rect.centerX(), rect.top));
        shape.points.add(new PointF(rect.left, rect.bottom));
        shape.points.add(new PointF(rect.right, rect.bottom));
        shape.indices.add(1);
        shape.indices.add(2);
        shape.indices.add(2);
        shape.indices.add(0);
        break;
      // Ellipse built from eight quadratic 45-degree arcs. 0.41421357 is tan 22.5°, which puts
      // each control point where the tangents at the arc's two ends meet, and 0.7071 is cos 45°,
      // which gives the diagonal arc ends. For rect (0,0,100,100) the first arc uses control (100,
      // 29.29) and ends at (85.36, 14.64). One move plus eight quadratics uses 1 + 8×2 = 17
      // points.
      case 3: {
        float cx = rect.centerX();
        float cy = rect.centerY();
        float rx = rect.width() * 0.5f;
        float ry = rect.height() * 0.5f;
        // quadratic control offsets for eight 45-degree arcs
        float kx = 0.41421357f * rx;
        float ky = 0.41421357f * ry;
        float cos45X = 0.70710678118654752440f * rx;
        float cos45Y = 0.70710678118654752440f * ry;

        float x0 = cx - rx;
        float y0 = cy - ry;
        float x1 = cx + rx;
        float y1 = cy + ry;

        shape = new SelectionState();
        shape.points.add(new PointF(x1, cy));
        shape.indices.add(1);

        shape.points.add(new PointF(x1, cy - ky));
        shape.points.add(new PointF(cx + cos45X, cy - cos45Y));
        shape.indices.add(3);

        shape.points.add(new PointF(cx + kx, y0));
        shape.points.add(new PointF(cx, y0));
        shape.indices.add(3);

        shape.points.add(new PointF(cx - kx, y0));
        shape.points.add(new PointF(cx - cos45X, cy - cos45Y));
        shape.indices.add(3);

        shape.points.add(new PointF(x0, cy - ky));
        shape.points.add(new PointF(x0, cy));
        shape.indices.add(3);

        shape.points.add(new PointF(x0, cy + ky));
        shape.points.add(new PointF(cx - cos45X, cy + cos45Y));
        shape.indices.add(3);

        shape.points.add(new PointF(cx - kx, y1));
        shape.points.add(new PointF(cx, y1));
        shape.indices.add(3);

        shape.points.add(new PointF(cx + kx, y1));
        shape.points.add(new PointF(cx + cos45X, cy + cos45Y));
        shape.indices.add(3);

        shape.points.add(new PointF(x1, cy + ky));
        shape.points.add(new PointF(x1, cy));
        shape.indices.add(3);
        // The close after the eighth arc ends the outline at (x1, cy), where it started.
        shape.indices.add(0);
        break;
      }
      // Parallelogram whose top edge is shifted right by a quarter of the width. With left 0 and
      // width 100, the top runs from 25 to 100 and the bottom from 0 to 75.
      case 4: {
        shape = new SelectionState();
        float w = rect.width();

        shape.points.add(new PointF(rect.left + w / 4, rect.top));
        shape.points.add(new PointF(rect.left, rect.bottom));
        shape.points.add(new PointF(rect.right - w / 4, rect.bottom));
        shape.points.add(new PointF(rect.right, rect.top));

        shape.indices.add(1);
        shape.indices.add(2);
        shape.indices.add(2);
        shape.indices.add(2);
        shape.indices.add(0);
        break;
      }
      // Hexagon with flat top and bottom edges inset by w/4 and side vertices at mid height.
      case 5: {
        shape = new SelectionState();
        float w = rect.width();
        float h = rect.height();

        shape.points.add(new PointF(rect.left + w / 4, rect.top));
        shape.points.add(new PointF(rect.left, rect.top + h / 2));
        shape.points.add(new PointF(rect.left + w / 4, rect.bottom));
        shape.points.add(new PointF(rect.right - w / 4, rect.bottom));
        shape.points.add(new PointF(rect.right, rect.top + h / 2));
        shape.points.add(new PointF(rect.right - w / 4, rect.top));

        shape.indices.add(1);
        shape.indices.add(2);
        shape.indices.add(2);
        shape.indices.add(2);
        shape.indices.add(2);
        shape.indices.add(2);
        shape.indices.add(0);
        break;
      }
      // Ten vertices that alternate between outer tips and inner vertices. The tips lie on the
      // rectangle edges: top center, left and right at 38% of the height, and the bottom at 17.5%
      // and 82.5% of the width. It is drawn as one move, nine lines and a close.
      case 6: {
        shape = new SelectionState();
        float width = rect.width();
        float height = rect.height();

        float x0 = rect.left;
        float x1 = (float) (rect.left + width * 0.175);
        float x2 = (float) (rect.left + width * 0.3);
        float x3 = (float) (rect.left + width * 0.375);
        float x4 = (float) (rect.left + width * 0.5);
        float x5 = (float) (rect.left + width * 0.625);
        float x6 = (float) (rect.left + width * 0.7);
        float x7 = (float) (rect.left + width * 0.825);
        float x8 = width + rect.left;

        float y0 = rect.top;
        float y1 = (float) (rect.top + height * 0.38);
        float y2 = (float) (rect.top + height * 0.62);
        float y3 = (float) (rect.top + height * 0.76);
        float y4 = height + rect.top;

        shape.points.add(new PointF(x4, y0)); // point 1

        shape.points.add(new PointF(x3, y1));
        shape.points.add(new PointF(x0, y1));
        shape.points.add(new PointF(x2, y2));
        shape.points.add(new PointF(x1, y4));

        shape.points.add(new PointF(x4, y3));

        shape.points.add(new PointF(x7, y4));
        shape.points.add(new PointF(x6, y2));
        shape.points.add(new PointF(x8, y1));
        shape.points.add(new PointF(x5, y1)); // point 10

        shape.indices.add(1);
        shape.indices.add(2);
        shape.indices.add(2);
        shape.indices.add(2);
        shape.indices.add(2);
        shape.indices.add(2);
        shape.indices.add(2);
        shape.indices.add(2);
        shape.indices.add(2);
        shape.indices.add(2);
        shape.indices.add(0);
        break;
      }
      // Five-vertex outline through the same outer tips as case 6, without the inner vertices.
      case 7: {
        shape = new SelectionState();
        float width = rect.width();
        float height = rect.height();

        float x0 = rect.left;
        float x1 = (float) (rect.left + width * 0.175);
        float x2 = (float) (rect.left + width * 0.5);
        float x3 = (float) (rect.left + width * 0.825);
        float x4 = width + rect.left;

        float y0 = rect.top;
        float y1 = (float) (rect.top + height * 0.38);
        float y2 = height + rect.top;

        shape.points.add(new PointF(x2, y0)); // point 1
        shape.points.add(new PointF(x0, y1));
        shape.points.add(new PointF(x1, y2));
        shape.points.add(new PointF(x3, y2));
        shape.points.add(new PointF(x4, y1));

        shape.indices.add(1);
        shape.indices.add(2);
        shape.indices.add(2);
        shape.indices.add(2);
        shape.indices.add(2);
        shape.indices.add(0);
        break;
      }
      // Right-pointing arrow. The shaft band spans 20% to 80% of the height and runs to 85% of the
      // width, the head spans the full height, and the tip is at the right middle. For rect
      // (0,0,100,50) the shaft covers y 10..40, the head's base is at x 85 and the tip is at
      // (100,25).
      case 8: {
        shape = new SelectionState();
        float w = rect.width();
        float h = rect.height();
        float x0 = rect.left;
        float x1 = (float) (rect.left + w * 0.85);
        float x2 = rect.right;
        float y0 = rect.top;
        float y1 = (float) (rect.top + h * 0.2);
        float y2 = (float) (rect.top + h * 0.5);
        float y3 = (float) (rect.top + h * 0.8);
        float y4 = rect.bottom;

        shape.points.add(new PointF(x0, y1));
        shape.points.add(new PointF(x0, y3));
        shape.points.add(new PointF(x1, y3));
        shape.points.add(new PointF(x1, y4));
        shape.points.add(new PointF(x2, y2));
        shape.points.add(new PointF(x1, y0));
        shape.points.add(new PointF(x1, y1));

        shape.indices.add(1);
        shape.indices.add(2);
        shape.indices.add(2);
        shape.indices.add(2);
        shape.indices.add(2);
        shape.indices.add(2);
        shape.indices.add(2);
        shape.indices.add(0);
        break;
      }
      // Mirror of case 8: the tip is at the left middle and the head's base is at 15% of the
      // width.
      case 9: {
        shape = new SelectionState();
        float w = rect.width();
        float h = rect.height();
        float x0 = rect.left;
        float x1 = (float) (rect.left + w * 0.15);
        float x2 = rect.right;
        float y0 = rect.top;
        float y1 = (float) (rect.top + h * 0.2);
        float y2 = (float) (rect.top + h * 0.5);
        float y3 = (float) (rect.top + h * 0.8);
        float y4 = rect.bottom;

        shape.points.add(new PointF(x0, y2));
        shape.points.add(new PointF(x1, y4));
        shape.points.add(new PointF(x1, y3));
        shape.points.add(new PointF(x2, y3));
        shape.points.add(new PointF(x2, y1));
        shape.points.add(new PointF(x1, y1));
        shape.points.add(new PointF(x1, y0));

        shape.indices.add(1);
        shape.indices.add(2);
        shape.indices.add(2);
        shape.indices.add(2);
        shape.indices.add(2);
        shape.indices.add(2);
        shape.indices.add(2);
        shape.indices.add(0);
        break;
      }
      // Box filling the top half of the rectangle, with a pointed tail below it. The tail leaves
      // the box's bottom edge at 25% of the width, reaches the rectangle's bottom at 12.5%, and
      // rejoins at 37.5%. For w=80 and h=40 at the origin, the tail runs through (20,20), (10,40)
      // and (30,20).
      case 10: {
        shape = new SelectionState();
        float w = rect.width();
        float h = rect.height();
        float x0 = rect.left;
        float x1 = (float) (rect.left + w * 0.125);
        float x2 = (float) (rect.left + w * 0.25);
        float x3 = (float) (rect.left + w * 0.375);
        float x4 = rect.right;
        float y0 = rect.top;
        float y1 = rect.top + h / 2;

        shape.points.add(new PointF(x0, y0));
        shape.points.add(new PointF(x0, y1));
        shape.points.add(new PointF(x2, y1));
        shape.points.add(new PointF(x1, y1 + h / 2));
        shape.points.add(new PointF(x3, y1));
        shape.points.add(new PointF(x4, y1));
        shape.points.add(new PointF(x4, y0));

        shape.indices.add(1);
        shape.indices.add(2);
        shape.indices.add(2);
        shape.indices.add(2);
        shape.indices.add(2);
        shape.indices.add(2);
        shape.indices.add(2);
        shape.indices.add(0);
        break;
      }
      // Rounded version of case 10: the same top-half box and tail, with each corner drawn as a
      // cubic arc.
      case 11: {
        shape = new SelectionState();

        float w = rect.width();
        float h = rect.height();
        float bubbleW = w / 2.0f;
        float bubbleH = h / 2.0f;

        float ringInset = bubbleH / 2.0f;
        // Example with w=200 and h=100: the radii are 20 and 10, bubbleW is 100 and ringInset is
        // 25, so neither branch below clamps. w/10 ≥ w/2 holds only for a width ≤ 0, and h/10 ≥
        // h/4 only for a height ≤ 0.
        float arcRadiusX = w / 10;
        float arcRadiusY = bubbleH / 5;

        // the vertical radius is only limited when the horizontal one fits
        if (arcRadiusX >= bubbleW) {
          arcRadiusX = bubbleW;
        } else if (arcRadiusY >= ringInset) {
          arcRadiusY = ringInset;
        }

        // The control offsets along each corner's tangents; with the radii above, cX ≈ 11.05 and
        // cY ≈ 5.52.
        float cX = arcRadiusX * ARC_KAPPA;
        float cY = arcRadiusY * ARC_KAPPA;
        float topInset = arcRadiusY;
        float leftInset = arcRadiusX;

        float x0 = rect.left;
        float x1 = rect.left + leftInset;
        float x2 = (float) (rect.left + rect.width() * 0.125);
        float x3 = (float) (rect.left + rect.width() * 0.25);
        float x4 = (float) (rect.left + rect.width() * 0.375);
        float x5 = rect.right - leftInset;
        float x6 = rect.right;
        float y0 = rect.top;
        float y1 = rect.top + topInset;
        // y2 is where the lower corner arcs begin, y3 is the box's bottom at mid height, and y4
        // works out to top + h, the bottom edge where the tail tip lands. In the example these are
        // 40, 50 and 100.
        float y2 = rect.top + h / 2 - arcRadiusY;
        float y3 = rect.top + h / 2;
        float y4 = h / 2 + y3;

        // Starts on the top edge where the top-right corner arc ends and runs leftward. Each
        // command 4 follows its three points (two controls and an end), and each 2 is a straight
        // edge.
        shape.points.add(new PointF(x5, y0));
        shape.indices.add(1);
        shape.points.add(new PointF(x1, y0));
        shape.indices.add(2);
        shape.points.add(new PointF(x1 - cX, y0));
        shape.points.add(new PointF(x0, y1 - cY));
        shape.points.add(new PointF(x0, y1));
        shape.indices.add(4);

        shape.points.add(new PointF(x0, y2));
        shape.indices.add(2);
        shape.points.add(new PointF(x0, y2 + cY));
        shape.points.add(new PointF(x1 - cX, y3));
        shape.points.add(new PointF(x1, y3));
        shape.indices.add(4);

        // The tail: a line to 25% of the width at mid height, down to 12.5% at the bottom, then
        // back up at 37.5%.
        shape.points.add(new PointF(x3, y3));
        shape.indices.add(2);
        shape.points.add(new PointF(x2, y4));
        shape.indices.add(2);
        shape.points.add(new PointF(x4, y3));
        shape.indices.add(2);
        shape.points.add(new PointF(x5, y3));
        shape.indices.add(2);
        shape.points.add(new PointF(x5 + cX, y3));
        shape.points.add(new PointF(x6, y2 + cY));
        shape.points.add(new PointF(x6, y2));
        shape.indices.add(4);

        shape.points.add(new PointF(x6, y1));
        shape.indices.add(2);
        // The final corner arc ends at (x5, y0), which is also the first point, so the outline
        // meets itself.
        shape.points.add(new PointF(x6, y1 - cY));
        shape.points.add(new PointF(x5 + cX, y0));
        shape.points.add(new PointF(x5, y0));
        shape.indices.add(4);
        break;
      }
      // Right triangle with its right angle at the bottom-left corner.
      case 20:
        shape = new SelectionState();
        shape.points.add(new PointF(rect.left, rect.top));
        shape.points.add(new PointF(rect.left, rect.bottom));
        shape.points.add(new PointF(rect.right, rect.bottom));
        shape.indices.add(1);
        shape.indices.add(2);
        shape.indices.add(2);
        shape.indices.add(0);
        break;
      // Trapezoid whose top edge spans 25% to 75% of the width, over a full-width bottom edge.
      case 22:
        shape = new SelectionState();
        shape.points.add(new PointF(rect.left + rect.width() * 0.25f, rect.top));
        shape.points.add(new PointF(rect.left, rect.bottom));
        shape.points.add(new PointF(rect.right, rect.bottom));
        shape.points.add(new PointF(rect.left + rect.width() * 0.75f, rect.top));
        shape.indices.add(1);
        shape.indices.add(2);
        shape.indices.add(2);
        shape.indices.add(2);
        shape.indices.add(0);
        break;
      // Rounded rectangle stored as a finished Path with a corner radius of 15 in both axes. Its
      // points and indices stay empty, so flattening them and calling buildPath yields an empty
      // Path.
      case 21: {
        shape = new SelectionState();
        Path p = new Path();
        p.addRoundRect(rect, 15, 15, Path.Direction.CW);
        shape.paths.add(p);
        break;
      }
      // A single horizontal line across the full width at mid height, stored as a Path with no
      // vertices.
      case 16: {
        shape = new SelectionState();
        float h = rect.height();
        float l0 = rect.left;
        float l1 = rect.right;
        float y = (float) (rect.top + h * 0.5);

        Path p1 = new Path();
        p1.moveTo(l0, y);
        p1.lineTo(l1, y);
        shape.paths.add(p1);
        break;
      }
      // Line with an arrowhead at its right end. The head's strokes reach 10 units back and 10 up
      // or down from the tip, fixed sizes that do not scale with the rectangle.
      case 17: {
        shape = new SelectionState();
        float w = rect.width();
        float h = rect.height();
        float l0 = rect.left;
        float l1 = rect.right;
        float l0x1 = l1 - 10;
        float y = (float) (rect.top + h * 0.5);

        Path p1 = new Path();
        p1.moveTo(l0, y);
        p1.lineTo(l1, y);

        Path p2 = new Path();
        p2.moveTo(l1, y);
        p2.lineTo(l0x1, y - 10);
        p2.lineTo(l1, y);
        p2.lineTo(l0x1, y + 10);

        shape.paths.add(p1);
        shape.paths.add(p2);
        break;
      }
      // Arrowheads at both ends. The left head is an open V from (left+10, y−10) through the left
      // end to (left+10, y+10); the right head matches case 17.
      case 18: {
        shape = new SelectionState();
        float w = rect.width();
        float h = rect.height();
        float l0 = rect.left;
        float l1 = rect.right;
        float l2 = rect.right - 10;
        float l3 = rect.left + 10;
        float y = (float) (rect.top + h * 0.5);

        Path p1 = new Path();
        p1.moveTo(l0, y);
        p1.lineTo(l1, y);

        Path p2 = new Path();
        p2.moveTo(l3, y - 10);
        p2.lineTo(l0, y);
        p2.lineTo(l3, y + 10);

        Path p3 = new Path();
        p3.moveTo(l1, y);
        p3.lineTo(l2, y - 10);
        p3.lineTo(l1, y);
        p3.lineTo(l2, y + 10);

        shape.paths.add(p1);
        shape.paths.add(p2);
        shape.paths.add(p3);
        break;
      }
      // Double-headed arrow. The shaft band spans 20% to 80% of the height between 15% and 85% of
      // the width, both heads span the full height, and the tips are at the left and right
      // middles. It uses ten points, nine lines and a close.
      case 19: {
        shape = new SelectionState();
        float width = rect.width();
        float height = rect.height();

        float x0 = rect.left;
        float x1 = (float) (rect.left + width * 0.15);
        float x2 = rect.right;
        float x3 = (float) (rect.left + width * 0.85);

        float y0 = rect.top;
        float y1 = (float) (rect.top + height * 0.2);
        float y2 = (float) (rect.top + height * 0.5);
        float y3 = (float) (rect.top + height * 0.8);
        float y4 = rect.bottom;

        shape.points.add(new PointF(x0, y2)); // 1
        shape.points.add(new PointF(x1, y4));
        shape.points.add(new PointF(x1, y3));
        shape.points.add(new PointF(x3, y3));

        shape.points.add(new PointF(x3, y4));
        shape.points.add(new PointF(x2, y2));

        shape.points.add(new PointF(x3, y0));
        shape.points.add(new PointF(x3, y1));

        shape.points.add(new PointF(x1, y1));
        shape.points.add(new PointF(x1, y0)); // 10

        shape.indices.add(1);
        shape.indices.add(2);
        shape.indices.add(2);
        shape.indices.add(2);
        shape.indices.add(2);
        shape.indices.add(2);
        shape.indices.add(2);
        shape.indices.add(2);
        shape.indices.add(2);
        shape.indices.add(2);
        shape.indices.add(0);
        break;
      }
      // Produces the same ellipse, point for point and command for command, as case 3.
      case 15: {
        float cx = rect.centerX();
        float cy = rect.centerY();
        float rx = rect.width() * 0.5f;
        float ry = rect.height() * 0.5f;
        // quadratic control offsets for eight 45-degree arcs
        float kx = 0.41421357f * rx;
        float ky = 0.41421357f * ry;
        float cos45X = 0.70710678118654752440f * rx;
        float cos45Y = 0.70710678118654752440f * ry;

        float x0 = cx - rx;
        float y0 = cy - ry;
        float x1 = cx + rx;
        float y1 = cy + ry;

        shape = new SelectionState();
        shape.points.add(new PointF(x1, cy));
        shape.indices.add(1);

        shape.points.add(new PointF(x1, cy - ky));
        shape.points.add(new PointF(cx + cos45X, cy - cos45Y));
        shape.indices.add(3);

        shape.points.add(new PointF(cx + kx, y0));
        shape.points.add(new PointF(cx, y0));
        shape.indices.add(3);

        shape.points.add(new PointF(cx - kx, y0));
        shape.points.add(new PointF(cx - cos45X, cy - cos45Y));
        shape.indices.add(3);

        shape.points.add(new PointF(x0, cy - ky));
        shape.points.add(new PointF(x0, cy));
        shape.indices.add(3);

        shape.points.add(new PointF(x0, cy + ky));
        shape.points.add(new PointF(cx - cos45X, cy + cos45Y));
        shape.indices.add(3);

        shape.points.add(new PointF(cx - kx, y1));
        shape.points.add(new PointF(cx, y1));
        shape.indices.add(3);

        shape.points.add(new PointF(cx + kx, y1));
        shape.points.add(new PointF(cx + cos45X, cy + cos45Y));
        shape.indices.add(3);

        shape.points.add(new PointF(x1, cy + ky));
        shape.points.add(new PointF(x1, cy));
        shape.indices.add(3);
        shape.indices.add(0);
        break;
      }
    }
    return shape;
  }

  /**
   * True exactly for the types that build open line Paths (16, 17, 18). Type 21 also fills paths
   * but returns false.
   */
  public static boolean isLineShape(int shapeType) {
    return shapeType == 16
        || shapeType == 17
        || shapeType == 18;
  }

  public static RectF rectFromPoints(PointF start, PointF end) {
    float left;
    float right;
    float top;
    float bottom;
    // Orders each axis independently. For example, start (50,80) and end (10,20) give
    // RectF(10,20,50,80). Equal coordinates give a zero width or height.
    if (start.x < end.x) {
      left = start.x;
      right = end.x;
    } else {
      left = end.x;
      right = start.x;
    }

    if (start.y < end.y) {
      top = start.y;
      bottom = end.y;
    } else {
      top = end.y;
      bottom = start.y;
    }
    return new RectF(left, top, right, bottom);
  }

  /**
   * Serializes coordinate pairs as "x,y;x,y".
   */
  public static String pointsToString(float[] points) {
    // A null or empty array gives "". Pairs are read at i and i+1, so an odd-length array reads
    // past the end on the last pair and throws ArrayIndexOutOfBoundsException.
    StringBuffer sb = new StringBuffer();
    if (points != null) {
      for (int i = 0; i < points.length; i += 2) {
        float x = points[i];
        float y = points[i + 1];
        sb.append(NumberUtil.formatInt(x)).append(",").append(NumberUtil.formatInt(y)).append(";");
      }
    }
    String ret = sb.toString();
    // Every pair appends its own ';', so dropping the last one leaves n−1 separators for n pairs.
    if (ret.endsWith(";")) {
      ret = ret.substring(0, ret.length() - 1);
    }
    return ret;
  }

  public static float[] pointListToArray(ArrayList<PointF> points) {
    // Layout is x0,y0,x1,y1,…, the interleaved form that pointsToString and buildPath read; three
    // points give six floats.
    float[] list = new float[points.size() * 2];
    if (points != null) {
      int index = 0;
      for (PointF p : points) {
        float x = p.x;
        float y = p.y;
        list[index++] = x;
        list[index++] = y;
      }
    }
    return list;
  }

  public static int[] parseIntArray(String str) {
    int[] ret = null;
    // Blank input returns null rather than an empty array, so callers must check for null.
    if (StringUtils.isBlank(str)) {
      return ret;
    }

    // String.split drops trailing empty strings, so "1;2;" gives two entries and a string made
    // only of ';' gives none, which the length check below turns into null.
    String[] list = str.split(";");
    int length = list.length;
    if (length == 0) {
      return ret;
    }
    ret = new int[length];
    int index = 0;
    for (String vertex : list) {
      // "1;2;2;0" gives {1,2,2,0}. An empty middle entry ("1;;2") or a padded one (" 1") makes
      // Integer.parseInt throw NumberFormatException, which is not caught here.
      ret[index++] = Integer.parseInt(vertex);
    }
    return ret;
  }

  public static String intListToString(ArrayList<Integer> indices) {
    // Counterpart of parseIntArray for command lists: each index is written with
    // NumberUtil.formatInt, separated by ';'. An empty list gives "".
    StringBuffer sb = new StringBuffer();
    for (Integer i : indices) {
      sb.append(NumberUtil.formatInt(i.intValue())).append(";");
    }
    String ret = sb.toString();
    if (ret.endsWith(";")) {
      ret = ret.substring(0, ret.length() - 1);
    }
    return ret;
  }

  /**
   * Builds a path from coordinates and path commands; returns null when they do not match.
   */
  public static Path buildPath(float[] points, int[] drawIndices) {
    // Only delegates; all decoding and error handling happen in buildPathFromCommands.
    Path thisPath = buildPathFromCommands(points, drawIndices);
    return thisPath;
  }

  // commands: 0 close, 1 move, 2 line, 3 quadratic, 4 cubic
  private static Path buildPathFromCommands(float[] fillVertices, int[] drawIndices) {
    Path result;
    // Cursor into the flat coordinate array, shared by all commands and advanced two floats per
    // point. The array must therefore list points in exactly the order the commands consume them.
    int p = 0;

    try {
      result = new Path();
      // A null drawIndices throws here, inside the try, so the method returns null.
      for (int i = 0, len = drawIndices.length; i < len; i++) {
        int c = drawIndices[i];

        switch (c) {
        case 1:
          // Java evaluates arguments left to right, so the successive p++ reads take x and then y
          // of the same point.
          result.moveTo(fillVertices[p++], fillVertices[p++]);
          break;
        case 2:
          result.lineTo(fillVertices[p++], fillVertices[p++]);
          break;
        case 3:
          // Uses the control point and then the endpoint, four floats in all. In case 3 these are
          // the two points added before each command 3.
          result.quadTo(fillVertices[p++], fillVertices[p++], fillVertices[p++], fillVertices[p++]);
          break;
        case 4:
          result.cubicTo(fillVertices[p++], fillVertices[p++], fillVertices[p++], fillVertices[p++], fillVertices[p++],
              fillVertices[p++]);
          break;
        case 0:
          result.close();
          break;
        default:
          // Unknown codes are skipped without advancing p, so the following commands still read
          // the coordinates in step.
          break;
        }
      }
    } catch (Exception ex) {
      // Any exception, such as running off the coordinate array when the commands need more points
      // than supplied, or a null vertex array, discards the partly built Path and returns null.
      // Extra coordinates beyond what the commands use are ignored.
      result = null;
    }
    return result;
  }
}
