/*
 * Draws a shape widget picked by a numeric shape id and hosts a text view inside it. loadShape
 * builds the outline path from PathShapes for the mode's size and stroke width. applyPaints then
 * sets the stroke, outline and fill paints from the mode, rebuilds the hit region and lays out the
 * text. getPaddedSize works out the rectangle each shape leaves for text, and refreshLayout,
 * setSelectable and onDragMove use it to place the text view. loadShape has to run before
 * applyPaints and setHitRegion, because both read the path it stores.
 */
package com.dorlanex.handyNote.widget.identifiableShape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.widget.ResizeView;
import com.dorlanex.handyNote.widget.WidgetSelectedTipView;
import com.dorlanex.handyNote.wordproccess.model.WordProccessContainer;
import com.dorlanex.handyNote.wordproccess.template.TextTemplateManager;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;
import com.dorlanex.handyNote.wordproccess.view.WordProccessView;

import unnamed.ControlEvent;
import unnamed.SelectableView;
import unnamed.ScreenManager;
import unnamed.BaseViewListener;
import unnamed.DimensionConstants;
import unnamed.EditState;
import unnamed.EditorHelper;
import unnamed.FontManager;
import unnamed.GeometryUtil;
import unnamed.MenuManager;
import unnamed.PaintMappings;
import unnamed.PathShapes;
import unnamed.SelectionManager;
import unnamed.SelectionState;
import unnamed.SpanCodec;
import unnamed.StringUtils;
import unnamed.TextCursorManager;
import unnamed.ViewRefresher;

public class IdentifiableShapeView extends WordProccessContainerView
{
  private static String TAG;
  /**
   * Main outline from loadShape; it stays null until loadShape gets non-null shape data, and it
   * keeps its old value when createShape returns null.
   */
  Path path;
  /**
   * Result of the last loadShape; paths after index 0 are drawn in onDraw as extra outlines.
   */
  SelectionState shapeData;
  /**
   * Same object as control, cast in setControl.
   */
  IdentifiableShapeMode mode;
  Paint fillPaint = new Paint();
  Paint strokePaint = new Paint();
  /**
   * Copy of strokePaint without the dash effect, used for the extra sub-paths; it is rebuilt each
   * time the stroke settings change.
   */
  Paint outlinePaint = new Paint();

  public IdentifiableShapeMode getMode() {
    return this.mode;
  }

  public IdentifiableShapeView(Context ctx)
  {
    super(ctx);
  }

  @Override
  public final void initView() { setBackgroundColor(0);
    this.textView = null;
    setFocusableInTouchMode(true);

    BaseViewListener touchListener = new BaseViewListener();
    setOnTouchListener(touchListener);
    touchListener.setResultListener(this);
    setSelectedListener(this); }

  @Override
  public void setControl(BSControl control)
  {
    super.setControl(control);
    // Needs the control to be an IdentifiableShapeMode; any other control type fails the cast
    // here.
    this.mode = ((IdentifiableShapeMode)this.control);
  }

  @Override
  public final void initTextView() {
    // Passes the container size to DimensionConstants before the text view is built.
    DimensionConstants.setWidth(layoutText().width);
    DimensionConstants.setHeight(layoutText().height);
    // The text view is created only once; later calls change nothing.
    if (this.textView == null) {
      this.textView = new WordProccessView(getContext());
      this.textView.setContainer(this);
      if ((layoutText() instanceof WordProccessContainer)) {
        WordProccessContainer wordProccessContainer = (WordProccessContainer)layoutText();
        String s = wordProccessContainer.getDecodeWord();
        if (!StringUtils.isEmpty(s)) {
          this.textView.setText(s);
          SpanCodec.applySpans(wordProccessContainer.getDecodeSpans(), this.textView);
        }
        // A non-zero container background colour tints the text view's background drawable through
        // a MULTIPLY colour filter.
        if (wordProccessContainer.txtBackGroundColor != 0) {
          this.textView.getBackground().setColorFilter(wordProccessContainer.txtBackGroundColor, PorterDuff.Mode.MULTIPLY);
        }

        // Colour order: a non-zero textColor wins, then a txtFontColor other than -1, and
        // otherwise the editor default, which is also written back into the container.
        if (wordProccessContainer.textColor != 0) {
          this.textView.setTextColor(wordProccessContainer.textColor);
          this.textView.setHintTextColor(wordProccessContainer.textColor);
        }
        else if (wordProccessContainer.txtFontColor != -1) {
          this.textView.setTextColor(wordProccessContainer.txtFontColor);
          this.textView.setHintTextColor(wordProccessContainer.txtFontColor);
        }
        else if (wordProccessContainer.txtFontColor == -1) {
          int defFontColor = EditorHelper.getInstance().getDefaultFontColor();
          wordProccessContainer.txtFontColor = defFontColor;
          this.textView.setTextColor(wordProccessContainer.txtFontColor);
          this.textView.setHintTextColor(wordProccessContainer.txtFontColor);
        }

        // Size order: a non-zero textSize wins. If txtFontSize is non-zero the editor default size
        // is applied but not stored. If it is zero the default is applied and also written back.
        if (wordProccessContainer.textSize != 0) {
          this.textView.setTextSizePix(wordProccessContainer.textSize);
        }
        else if (wordProccessContainer.txtFontSize != 0) {
          int defFontSize = EditorHelper.getInstance().getDefaultFontSize();
          this.textView.setTextSizePix(defFontSize);
        }
        else if (wordProccessContainer.txtFontSize == 0) {
          int defFontSize = EditorHelper.getInstance().getDefaultFontSize();
          wordProccessContainer.txtFontSize = defFontSize;
          this.textView.setTextSizePix(wordProccessContainer.txtFontSize);
        }

        // The template style is applied only when the resource id resolves to a positive id, and
        // the hint is then removed if the container's hint is empty.
        int templateID = TextTemplateManager.getBackgroundResource(wordProccessContainer.txtBackgroundRsId);
        if (templateID > 0) {
          TextTemplateManager.setBackgroundStyle(this.textView, wordProccessContainer.txtBackgroundRsId);
          if (StringUtils.isEmpty(wordProccessContainer.hint))
            this.textView.setHint(null);
        }
        // Copying the drawable's padding keeps the text inside the background's insets.
        Drawable ItxtBGD = getTxtBackgroundDrawable();
        if (ItxtBGD != null) {
          Rect pad = new Rect();
          ItxtBGD.getPadding(pad);
          this.textView.setPadding(pad.left, pad.top, pad.right, pad.bottom);
          this.textView.setBackgroundDrawable(ItxtBGD);
        }
        getContext();
        final Typeface tf = FontManager.getTypeface(wordProccessContainer.txtTypefaceKey);
        if (tf != null) {
          this.textView.setTypeface(tf);
        }
      }
      // The text view is placed on the shape's inner rectangle {left, top, width, height}: the
      // first two values become margins and the last two its size. In full-screen mode only the
      // width is set, to the full container width.
      int[] padSize = getPaddedSize();
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
      params.leftMargin = padSize[0];
      params.topMargin = padSize[1];
      if (ScreenManager.isWidgetFullScreen()) {
        this.textView.setWidth(layoutText().width);
      }
      else {
        this.textView.setWidthAndHeight(padSize[2], padSize[3]);
      }
      addChildWithLayout(this.textView, params);
      this.textView.setCursorVisible(false);
    }
  }

  @Override
  public final void onChange(ControlEvent.EventPayload payload)
  {
    // A null payload is ignored. Kind 65537 carries the name of a changed mode property in
    // newValue; every other kind goes to the superclass.
    if (payload != null)
      switch (payload.kind) {
      case 65537:
        String key = (String)payload.newValue;
        if (!StringUtils.isEmpty(key)) {
          if ("paint_strokeWidth".equals(key)) {
            // Only a stroke width change calls refreshLayout, because getPaddedSize and
            // createBounds inset the text area by the stroke width.
            this.strokePaint.setStrokeWidth(this.mode.paint_strokeWidth);
            refreshLayout();
          } else if ("paint_strokeColor".equals(key)) {
            this.strokePaint.setColor(this.mode.paint_strokeColor);
          } else if ("paint_effect".equals(key)) {
            if (this.mode.paint_effect)
              this.strokePaint.setPathEffect(PaintMappings.dashEffect);
            else {
              this.strokePaint.setPathEffect(null);
            }
          }
          else if ("paint_fillColor".equals(key)) {
            this.fillPaint.setColor(this.mode.paint_fillColor);
          }
          // The outline is rebuilt after any key, so it follows the stroke's colour and width but
          // is never dashed.
          this.outlinePaint = new Paint(this.strokePaint);
          this.outlinePaint.setPathEffect(null);
        }
        invalidate();
        break;
      default:
        super.onChange(payload);
      }
  }

  @Override
  public final void applyContainerStyle(ControlEvent.EventPayload arg)
  {
    // The path is loaded before the superclass styles the container, and applyPaints comes last
    // because it needs both the path and the text view.
    loadShape();
    super.applyContainerStyle(arg);
    if (this.textView != null) {
      this.textView.setGravity(Gravity.CENTER);
      this.textView.setHint("");
    }
    applyPaints();
  }

  @Override
  public final void resizeObject()
  {
    // A resize rebuilds the path for the new size, then the paints and hit region, then the span
    // and menu. The 100 ms delayed message with what 0 goes to the handler afterwards.
    loadShape();
    applyPaints();
    ViewRefresher.refreshObjectSpan(this);
    if (getSelectedTipView() != null) {
      MenuManager.refreshMenuOnView(getSelectedTipView());
    }
    Message msg = this.handler.obtainMessage();
    msg.what = 0;
    this.handler.sendMessageDelayed(msg, 100L);
  }

  /**
   * Brings the view's own margins, the selection tip, the text wrap width and the text margins in
   * line with the container's current geometry.
   */
  private void refreshLayout()
  {
    int l = layoutText().left;
    int t = layoutText().top;
    int w = layoutText().width;
    int h = layoutText().height;
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)getLayoutParams();
    if (params != null) {
      params.leftMargin = l;
      params.topMargin = t;
      setLayoutParams(params);
    }
    requestLayout();
    invalidate();
    WidgetSelectedTipView tip = getSelectedTipView();
    if (tip != null) {
      tip.setLayoutParams(layoutText().left, layoutText().top);
      tip.resizeTo(layoutText().width, layoutText().height);
    }
    ViewRefresher.refreshObjectSpan(this);
    if (getSelectedTipView() != null) {
      MenuManager.refreshMenuOnView(getSelectedTipView());
    }

    int[] padSize = getPaddedSize();
    ((WordProccessContainer)layoutText()).textMaxWidth = padSize[2];
    if (this.textView != null)
    {
      // While editing, the text sits at the origin with the full container width; otherwise it
      // goes back to the shape's inner rectangle.
      if (isEditing()) {
        setTextMargins(0, 0);
        this.textView.setWidth(layoutText().width);
      }
      else {
        setTextMargins(padSize[0], padSize[1]);
        this.textView.setWidthAndHeight(padSize[2], padSize[3]);
      }
      this.textView.invalidate();
    }

    invalidate();
    TextCursorManager.showContextMenu();
  }

  @Override
  public final void setSelectable(boolean selectable)
  {
    if (this.textView != null) {
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.textView.getLayoutParams();
      if (params != null) {
        // When selectable, the text moves to the top-left corner with gravity 51 (Gravity.TOP |
        // Gravity.LEFT). Otherwise it returns to the padded rectangle and is centred.
        if (selectable) {
          params.leftMargin = 0;
          params.topMargin = 0;
          this.textView.setGravity(51);
        }
        else {
          int[] padSize = getPaddedSize();
          params.leftMargin =  padSize[0];
          params.topMargin = padSize[1];
          this.textView.setGravity(Gravity.CENTER);
        }
        this.textView.setLayoutParams(params);
        this.textView.requestLayout();
      }
    }
  }

  private void loadShape()
  {
    // The shape comes from the shape id and the stroke-inset bounds. When createShape gives no
    // ready-made paths, the outline is built from its points and indices; the indices are joined
    // into a string and parsed back into an int array.
    this.shapeData = PathShapes.createShape(this.mode.shapeId, createBounds());
    if (this.shapeData != null) {
      if (shapeData.paths.size() == 0)
      {
        this.path = PathShapes.buildPath(PathShapes.pointListToArray(shapeData.points),
                PathShapes.parseIntArray(PathShapes.intListToString(shapeData.indices)));
      }
      else
      {
        // With ready-made paths, the first one is the filled and stroked outline.
        path = shapeData.paths.get(0);
      }
    }
  }

  private RectF createBounds() {
    // Insets the widget box by the stroke width on every side, so a stroke centred on the path
    // stays inside the view. For example, width 200, height 100 and stroke 4 give (4, 4, 196, 96).
    int[] size = { mode.width, mode.height };
    int width = mode.paint_strokeWidth;
    int height = mode.paint_strokeWidth;

    return new RectF(new Rect(width, height, size[0] + width - mode.paint_strokeWidth * 2,size[1] + height - mode.paint_strokeWidth * 2));
  }

  @Override
  public final Rect getBounds() { return getBackground().getBounds(); }


  private void applyPaints()
  {
    // The hit region is rebuilt first and needs this.path to be loaded already.
    setHitRegion();
    this.strokePaint.setStyle(Paint.Style.STROKE);
    this.strokePaint.setDither(true);
    this.strokePaint.setAntiAlias(true);
    this.strokePaint.setStrokeWidth(this.mode.paint_strokeWidth);
    this.strokePaint.setColor(this.mode.paint_strokeColor);
    if (this.mode.paint_effect)
      this.strokePaint.setPathEffect(PaintMappings.dashEffect);
    else {
      this.strokePaint.setPathEffect(null);
    }
    this.outlinePaint = new Paint(this.strokePaint);
    this.outlinePaint.setPathEffect(null);
    this.fillPaint.setAntiAlias(true);
    this.fillPaint.setDither(true);
    // The fill style is mapped from the mode's numeric style code through PaintMappings.
    this.fillPaint.setStyle(PaintMappings.styleFromCode(this.mode.paint_style));
    this.fillPaint.setColor(this.mode.paint_fillColor);
    // Ends with refreshLayout, so the text area follows a changed stroke width.
    refreshLayout();
    invalidate();
  }

  public final void setShapeId(int id) {
    // Does nothing when no control has been set yet.
    if (this.mode != null) {
      this.mode.shapeId = id;
      loadShape();
      applyPaints();
      invalidate();
    }
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The shape is painted only outside editing and full-screen mode; the text child is drawn by
    // the superclass either way.
    if ((!isEditing()) && (!ScreenManager.isWidgetFullScreen())) {
      canvas.save();

      // With a rotation angle, the canvas moves by the control's dx/dy and rotates about its
      // centre point, the same transform setHitRegion applies to the hit path.
      if (control.angle != 0.0F) {
        float[] centerPointAndDXY = control.getCenterPointAndDXY();
        canvas.translate(centerPointAndDXY[2], centerPointAndDXY[3]);
        canvas.rotate(control.angle, centerPointAndDXY[0], centerPointAndDXY[1]);
      }
      float p = this.strokePaint.getStrokeWidth();
      if (this.path != null) {
        // A stroke width of 0 means a one-pixel hairline on Android, so at width 0 only the fill
        // is drawn.
        if (p > 0.0F) {
          canvas.drawPath(this.path, this.fillPaint);
          canvas.drawPath(this.path, this.strokePaint);
        }
        else {
          canvas.drawPath(this.path, this.fillPaint);
        }
      }
      // Extra sub-paths, from index 1 on, are outlined only when the stroke width is above zero,
      // and they always use the undashed outlinePaint.
      if (p > 0.0F) {
        try {
          synchronized (this.shapeData) {
            if ((this.shapeData != null) && (this.shapeData.paths.size() > 1))
              for (int i = 1; i < this.shapeData.paths.size(); i++) {
                Path sub = null;
                if (i < this.shapeData.paths.size()) {
                  sub = this.shapeData.paths.get(i);
                }
                if (sub != null)
                  canvas.drawPath(sub, this.outlinePaint);
              }
          }
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
      canvas.restore();
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  public final boolean onDragStart(SelectableView view) {
    // After the superclass handles the drag start, the shape sub-menu replaces the open menus when
    // exactly one widget is selected, the page is not full-screen and the edit mode is neither 15
    // nor 42.
    boolean b = super.onDragStart(view);
    if ((!ScreenManager.isWidgetFullScreen()) &&
            (EditState.getMode().getCurrentMode() != 15L) && (EditState.getMode().getCurrentMode() != 42L))
    {
      if (SelectionManager.getInstance().hasSingleSelected()) {
        ScreenManager.getPageContainer().dismissMenus();
        ScreenManager.getPageContainer().showSubMenu("sub_menu_resource_shape");
      }
    }
    return b;
  }

  @Override
  public final boolean onDragMove(SelectableView view) {
    // Each move rebuilds the path and hit region and re-centres the text, using the same editing
    // and non-editing margins as refreshLayout. The method always returns true.
    if (SelectionManager.getInstance().hasSingleSelected()) {
      ScreenManager.getPageContainer().dismissMenus();
    }
    ScreenManager.getPageContainer().refreshMenus();

    loadShape();
    setHitRegion();
    int[] padSize = getPaddedSize();
    if (this.textView != null) {
      this.textView.setGravity(Gravity.CENTER);
      if (isEditing()) {
        setTextMargins(0, 0);
      }
      else {
        setTextMargins(padSize[0], padSize[1]);
      }
      this.textView.invalidate();
    }
    return true;
  }

  /**
   * Left empty, so hint changes are ignored and applyContainerStyle clears the hint.
   */
  @Override
  public void setTextHint(boolean hintTxt)
  {
  }

  // Text area inside the current shape as {left, top, width, height}.
  @Override
  public final int[] getPaddedSize() {
    // While editing, the superclass area is used unchanged.
    if (isEditing()) return super.getPaddedSize();

    int indentH = this.mode.paint_strokeWidth;
    int indentV = this.mode.paint_strokeWidth;
    RectF outbox = new RectF();
    RectF bounds2P = createBounds();
    if (this.path != null) {
      Path path1 = this.path;
      int shapeId1 = this.mode.shapeId;
      Rect innerBounds = new Rect();
      RectF innerBounds1 = new RectF();
      // The triangle cases below overwrite the coordinates of these points, so they work on the
      // result of a separate createShape call for the same id and bounds rather than on shapeData.
      SelectionState shapeData2 = PathShapes.createShape(shapeId1, bounds2P);
      if (shapeData2 != null) {
        switch (shapeId1)
        {
          // Ids 16 and 17 use the whole stroke-inset bounds.
          case 16:
          case 17:
            bounds2P.round(innerBounds);
            break;
          // Triangle whose two base points share a y. The box is half the base wide and half the
          // height tall, centred on the base and sitting in the lower half. Example: apex (100,4)
          // and base points at x 4 and 196 on y 196 give height 192 and the box (52,100,148,196).
          case 2:
            if (shapeData2.points.size() == 3) {
              PointF point1 = shapeData2.points.get(0);
              PointF point2 = shapeData2.points.get(1);
              PointF point3 = shapeData2.points.get(2);
              if (point2.y == point3.y) {
                float ofy = point2.y;
                float oy = point1.y;
                point1.y = Math.abs(point1.y - ofy);
                if (point1.y > 0.0F) {
                  point2.y = 0.0F;
                  point3.y = 0.0F;
                  float w = 0.5F * (point3.x - point2.x);
                  float h = 0.5F * point1.y;
                  float x = point2.x;
                  float cx = x + (point3.x - point2.x - w) / 2.0F;
                  float y = oy + (point1.y - h);
                  innerBounds1 = new RectF(cx, y, cx + w, y + h);
                }
              }
            }
            innerBounds1.round(innerBounds);
            break;
          // Triangle with the box two-thirds of the height tall, resting on the base and centred
          // on the x of the centroid. The width comes from where the sides stand at the box top.
          // Example: apex (100,4) and base points at x 4 and 196 on y 196 give h 128, w
          // 2·min(68,132) = 136 and the box (32,68,168,196).
          case 12:
            if (shapeData2.points.size() == 3) {
              PointF point1 = shapeData2.points.get(0);
              PointF point2 = shapeData2.points.get(1);
              PointF point3 = shapeData2.points.get(2);
              if (point2.y == point3.y) {
                float ofy = point2.y;
                float oy = point1.y;
                point1.y = Math.abs(point1.y - ofy);
                if (point1.y > 0.0F) {
                  point2.y = 0.0F;
                  point3.y = 0.0F;
                  float cx = (point1.x + point2.x + point3.x) / 3.0F;
                  float h = point1.y / 3.0F * 2.0F;
                  float w = Math.min(Math.abs((point2.x - point1.x) * (1.0F - h / point1.y) + point1.x),
                          Math.abs((point3.x - point1.x) * (1.0F - h / point1.y) + point1.x)) * 2.0F;
                  float dCx = cx - w / 2.0F;
                  float dCy = point1.y - h + oy;
                  innerBounds1 = new RectF(dCx, dCy, dCx + w, dCy + h);
                }
              }
            }
            innerBounds1.round(innerBounds);
            break;
          // Triangle with the box half the base wide and half the height tall, starting at the
          // left base point's x in the lower half.
          case 20:
            if (shapeData2.points.size() == 3) {
              PointF point1 = shapeData2.points.get(0);
              PointF point2 = shapeData2.points.get(1);
              PointF point3 = shapeData2.points.get(2);
              if (point2.y == point3.y) {
                float ofy = point2.y;
                float oy = point1.y;
                point1.y = Math.abs( point1.y - ofy);
                if (point1.y > 0.0F) {
                  point2.y = 0.0F;
                  point3.y = 0.0F;
                  float h = 0.5F * point1.y;
                  float w = 0.5F * (point3.x - point2.x);
                  float x = point2.x;
                  float y = point1.y - h + oy;
                  innerBounds1 = new RectF(x, y, x + w, y + h);
                }
              }
            }
            innerBounds1.round(innerBounds);
            break;
          // Id 1 uses the path's own bounds.
          case 1:
            path1.computeBounds(innerBounds1, true);
            innerBounds1.round(innerBounds);
            break;
          // A box √2/2 of the path's width and height, centred in its bounds; this is the square
          // inscribed in a circle. A 200-wide path gives a side of about 141 with a left offset of
          // about 29.
          case 3: {
            path1.computeBounds(innerBounds1, true);
            float lf = innerBounds1.left;
            float tp = innerBounds1.top;
            float w = innerBounds1.width();
            float h = innerBounds1.height();
            float fW = (float)Math.sqrt(2.0D) * (w / 4.0F);
            float fH = (float)Math.sqrt(2.0D) * (h / 4.0F);
            lf += (w - fW * 2.0F) / 2.0F;
            tp += (h - fH * 2.0F) / 2.0F;
            fW *= 2.0F;
            fH *= 2.0F;
            innerBounds.set((int)lf, (int)tp, (int)(lf + fW), (int)(tp + fH));
            break;
          }
          // Six-point shape: the box runs from point 1 to point 6's x and point 3's y. Any other
          // point count leaves the box empty.
          case 5:
            if (shapeData2.points.size() == 6) {
              PointF point1 = shapeData2.points.get(0);
              PointF point3 = shapeData2.points.get(2);
              PointF point4 = shapeData2.points.get(3);
              PointF point6 = shapeData2.points.get(5);
              float l = point1.x;
              float t = point1.y;
              innerBounds.set((int)l, (int)t, (int)(l + (point6.x - point1.x)), (int)(t + (point3.y - point1.y)));
            }
            break;
          // Ten-point shape: the box spans from point 4's x to point 8's x and from point 2's y to
          // point 6's y.
          case 6:
            if (shapeData2.points.size() == 10) {
              PointF point1 = shapeData2.points.get(0);
              PointF point2 = shapeData2.points.get(1);
              PointF point3 = shapeData2.points.get(2);
              PointF point4 = shapeData2.points.get(3);
              PointF point5 = shapeData2.points.get(4);
              PointF point6 = shapeData2.points.get(5);
              PointF point7 = shapeData2.points.get(6);
              PointF point8 = shapeData2.points.get(7);
              PointF point9 = shapeData2.points.get(8);
              PointF point10 = shapeData2.points.get(9);
              float l = point4.x;
              float t = point2.y;
              innerBounds.set((int)l, (int)t, (int)(l + (point8.x - point4.x)), (int)(t + (point6.y - point2.y)));
            }
            break;
          // Ten-point shape: the box runs from point 9 to point 4.
          case 19:
            if (shapeData2.points.size() == 10) {
              PointF point3 = shapeData2.points.get(2);
              PointF point4 = shapeData2.points.get(3);
              PointF point8 = shapeData2.points.get(7);
              PointF point9 = shapeData2.points.get(8);

              innerBounds.set((int)point9.x, (int)point9.y, (int)point4.x, (int)point4.y);
            }
            break;
          // The right edge is where segment 1–7 meets segment 5–6. When GeometryUtil.intersect
          // returns null, point 7's x is used instead.
          case 8:
            if (shapeData2.points.size() == 7) {
              PointF point1 = shapeData2.points.get(0);
              PointF point2 = shapeData2.points.get(1);
              PointF point3 = shapeData2.points.get(2);
              PointF point4 = shapeData2.points.get(3);
              PointF point5 = shapeData2.points.get(4);
              PointF point6 = shapeData2.points.get(5);
              PointF point7 = shapeData2.points.get(6);
              float l = point1.x;
              float t = point1.y;
              GeometryUtil.Point2 x = GeometryUtil.intersect( new GeometryUtil.Point2(point1.x, point1.y), new GeometryUtil.Point2(point7.x, point7.y), new GeometryUtil.Point2(point5.x, point5.y), new GeometryUtil.Point2(point6.x, point6.y));

              float r = x != null ? x.x - l : point7.x - point1.x;
              innerBounds.set((int)l, (int)t, (int)(l + r), (int)(t + (point2.y - point1.y)));
            }
            break;
          // The mirrored case: the left edge is the intersection x, or point 6's x when there is
          // none, and the box extends right to point 5's x.
          case 9:
            if (shapeData2.points.size() == 7) {
              PointF point1 = shapeData2.points.get(0);
              PointF point2 = shapeData2.points.get(1);
              PointF point3 = shapeData2.points.get(2);
              PointF point4 = shapeData2.points.get(3);
              PointF point5 = shapeData2.points.get(4);
              PointF point6 = shapeData2.points.get(5);
              PointF point7 = shapeData2.points.get(6);
              float l = point5.x;
              float t = point6.y;
              GeometryUtil.Point2 x = GeometryUtil.intersect(new GeometryUtil.Point2(point1.x, point1.y), new GeometryUtil.Point2(point7.x, point7.y), new GeometryUtil.Point2(point5.x, point5.y), new GeometryUtil.Point2(point6.x, point6.y));

              float r = x != null ? l - x.x : point5.x - point6.x;
              innerBounds.set((int)(x != null ? x.x : point6.x), (int)t, (int)((x != null ? x.x : point6.x) + r), (int)(t + (point4.y - point5.y)));
            }
            break;
          // The path bounds shrunk by 15 pixels on each side.
          case 21: {
            path1.computeBounds(innerBounds1, true);
            float lf = innerBounds1.left + 15.0F,tp= innerBounds1.top + 15.0F;
            float w = innerBounds1.width() - 30.0F;
            float h = innerBounds1.height() - 30.0F;
            innerBounds.set((int)(lf), (int)(tp), (int)(lf + w), (int)(tp + h));
            break;
          }
          // The middle half of the path bounds across, at full height.
          case 22:
            path1.computeBounds(innerBounds1, true);
            float lf1 = innerBounds1.left;
            float tp2 = innerBounds1.top;
            float w2 = innerBounds1.width();
            float h2 = innerBounds1.height();
            lf1 += w2 * 0.25F;
            innerBounds.set((int)lf1, (int)tp2, (int)(lf1 + w2 * 0.5F), (int)(tp2 + h2));
            break;
          // Five-point shape. Left and top lie midway between points 1 and 2, and right lies
          // midway between points 1 and 5. The path bounds' height is used directly as the bottom
          // coordinate.
          case 7:
            if (shapeData2.points.size() == 5) {
              PointF point1 = shapeData2.points.get(0);
              PointF point2 = shapeData2.points.get(1);
              PointF point3 = shapeData2.points.get(4);
              path1.computeBounds(innerBounds1, true);
              float left = point2.x + (point1.x - point2.x) / 2.0F;
              float top = point1.y + (point2.y - point1.y) / 2.0F;
              float right = point1.x + (point3.x - point1.x) / 2.0F;
              float bottom = innerBounds1.height();
              innerBounds.set((int)left, (int)top, (int)(right - left + left), (int)(top + (bottom - top)));
            }
            break;
        }
      }
      // An empty result, which includes ids with no case above and unexpected point counts, falls
      // back to the stroke-inset rectangle.
      if ((innerBounds.width() > 0) && (innerBounds.height() > 0))
        outbox.set(innerBounds);
      else
        outbox.set(indentH, indentV, this.mode.width - indentH, this.mode.height - indentV);
    }
    else {
      outbox.set(indentH, indentV, this.mode.width - indentH, this.mode.height - indentV);
    }
    Rect b = new Rect();
    outbox.round(b);
    return new int[] { b.left, b.top, b.width(), b.height() };
  }

  @Override
  public final int[] getOffset() {
    // The space the text area leaves unused. For example, a widget 200 wide with a padded width of
    // 96 gives an x offset of 104.
    int[] padx = getPaddedSize();

    return new int[] { (this.mode.width - padx[2]), (this.mode.height - padx[3]) };
  }

  /**
   * Only changes the existing layout params; callers request layout or invalidate afterwards.
   */
  private void setTextMargins(int x, int y) {
    if (this.textView != null) {
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.textView.getLayoutParams();
      if (params != null) {
        params.leftMargin = x;
        params.topMargin = y;
      }
    }
  }

  @Override
  public final void setSize(int width, int height, boolean transform) {
    super.setSize(width, height, transform);
    // The path and hit region are rebuilt only for a transforming resize.
    if (transform) {
      loadShape();
      setHitRegion();
    }
  }

  @Override
  public void setHitRegion()
  {
    // Shapes that PathShapes.isLineShape reports are hit-tested with the stroke-inset rectangle;
    // other shapes use a copy of their outline.
    if (PathShapes.isLineShape(this.mode.shapeId)) {
      RectF rect = createBounds();

      this.hitPath = new Path();
      this.hitPath.addRect(rect, Path.Direction.CW);
    }
    else {
      this.hitPath = new Path(this.path);
    }
    // The same translate-then-rotate as onDraw, so taps match the rotated shape as drawn.
    if (layoutText().angle != 0.0F) {
      float[] cAndXy = layoutText().getCenterPointAndDXY();

      Matrix matrix = new Matrix();
      matrix.preTranslate(cAndXy[2], cAndXy[3]);
      matrix.preRotate(layoutText().angle, cAndXy[0], cAndXy[1]);
      this.hitPath.transform(matrix);
    }
    RectF hitBounds = new RectF();
    this.hitPath.computeBounds(hitBounds, true);
    this.hitRegion = new Region();
    // The region is clipped to the path's own bounds, so it covers just the shape's area.
    this.hitRegion.setPath(this.hitPath,new Region(new Rect((int)hitBounds.left, (int)hitBounds.top, (int)hitBounds.right, (int)hitBounds.bottom)));
    this.setChildrenHitRegionByThread();
  }

  @Override
  public final boolean containsPoint(int x, int y) {
    return super.containsPoint(x, y);
  }

  @Override
  public final boolean canEdit() {
    return false;
  }

  @Override
  public final void updateResizeTip() {
    WidgetSelectedTipView view = getSelectedTipView();
    // The bottom resize handle shows only when the text is taller than the inner text area. Empty
    // text counts as exactly the area's height, so the handle stays hidden.
    if ((view != null) && (((view instanceof ResizeView)))) {
      int height = layoutText().height;
      int[] padSize = getPaddedSize();
      int cht = this.textView.getTextLineCount() == 0 ? padSize[3] : this.textView.getTextHeight();

      if (cht > padSize[3])
        ((ResizeView)view).showBottomHandle();
      else
        ((ResizeView)view).hideBottomHandle();
    }
  }

  static
  {
    TAG = IdentifiableShapeView.class.getSimpleName();
  }
}
