/*
 * A single hand-drawn stroke on a page, built either from a ready Path or parsed from text of the
 * form type:strokeWidth:mode:color:points. Both constructors end in init, which assigns a random
 * id and runs updateBounds to derive the hit-test Region, the margin-padded bounds and a PathModel
 * holding the float bounds. Hit testing goes through pathRegion first, and for mode 1 falls back
 * to a brush-engine outline that is built lazily and cached. moveBy rewrites the point text,
 * rebuilds the path and reruns updateBounds. The paint accessors hand out shared static Paint
 * objects that are reconfigured on each call. toString writes the same text the string constructor
 * reads.
 */
package unnamed;

import android.content.Context;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.dorlanex.freedraw.FreedrawLibs;
import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.pageSkin.PageContainerSkinView;
import com.dorlanex.handyNote.pageSkin.PathModel;
import com.dorlanex.handyNote.widget.WidgetSelectedTipView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class HandDrawnPath implements SelectableView,SelectableView.ViewEventListener,TouchTarget.TapListener
{

	/**
	 * Set by updateBounds from the path's float bounds, truncated to int; it stays null when the
	 * path is null, and the four size getters read from it.
	 */
	BSControl control;
	
	/**
	 * Type 1000 builds outlines with the clearing eraser paint and selects it in getPaint; type 4
	 * makes setColor store a tinted color.
	 */
	public int type = 0;

	public float strokeWidth = 0;

	/**
	 * Mode 0 builds the path straight from the points, while any other value strokes the points
	 * into an outline; mode 1 also switches the bounds margin, the hit testing and the paint
	 * choice to stroke handling.
	 */
	public int mode = 0;

	public int color = 0;

	public SelectableView.ViewEventListener owner;

	public Path path;

	/**
	 * Comma-separated "x_y" pairs such as "10.0_20.0,12.5_22.0"; each method that splits the text
	 * first strips one trailing comma.
	 */
	public String points;

	/**
	 * The path clipped to its own bounds plus a 1 px border; it is empty when the path encloses no
	 * area, such as a single dot or a straight line.
	 */
	Region pathRegion = null;

	/**
	 * Rectangle used for intersection tests and partial invalidation: region bounds, or rounded
	 * float bounds, widened by a margin.
	 */
	public Rect bounds = null;

	public String uuid;

	PageContainerSkinView container;

	/**
	 * The paints are shared by every instance, and getPaint and getEmbossPaint set the width or
	 * color on them per call, so a returned paint carries the settings of the most recent caller.
	 */
	public static Paint fillPaint;

	public static Paint strokePaint;
	
	public static Paint eraserPaint;

	public static Paint embossFillPaint;

	public static Paint embossStrokePaint;

	static
	{
		fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		fillPaint.setStrokeWidth(0.1f);
		fillPaint.setAntiAlias(true);
		fillPaint.setDither(true);

		strokePaint = new Paint();
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setAntiAlias(true);
		strokePaint.setDither(true);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);

		eraserPaint = new Paint();
		eraserPaint.setStyle(Paint.Style.STROKE);
		eraserPaint.setAntiAlias(true);
		eraserPaint.setDither(true);
		eraserPaint.setStrokeJoin(Paint.Join.ROUND);
		eraserPaint.setStrokeCap(Paint.Cap.ROUND);
		// The CLEAR transfer mode makes strokes drawn with this paint erase pixels to transparent
		// rather than paint a color.
		eraserPaint.setXfermode(new PorterDuffXfermode(
				PorterDuff.Mode.CLEAR));
		
		embossFillPaint = new Paint(fillPaint);
		// Light direction {1,1,1}, ambient 0.4, specular 6 and blur radius 3.5; the one filter
		// instance is shared by both emboss paints.
		EmbossMaskFilter mf = new EmbossMaskFilter(new float[] { 1, 1, 1 }, 0.4f,
				6, 3.5f);
		embossFillPaint.setMaskFilter(mf);

		embossStrokePaint = new Paint(strokePaint);
		embossStrokePaint.setMaskFilter(mf);
	}
	
	/**
	 * Hit region and outline from the brush engine for mode 1; containsPoint builds them on the
	 * first miss, and updateBounds clears them so they follow moveBy.
	 */
	Region freedrawRegion;
	Path freedrawPath;

	@Override
	public int getLeft()
	{
		return control.left;
	}

	@Override
	public int getTop()
	{
		return control.top;
	}

	@Override
	public int getWidth()
	{
		return control.width;
	}

	@Override
	public int getHeight()
	{
		return control.height;
	}

	public void markDirty()
	{
		dirty = true;
	}
	
	private boolean dirty;
	
	/**
	 * Uses the given path as is; the points text is kept separately and is what moveBy,
	 * intersectsRegion, containsPoint and toString work from.
	 */
	public HandDrawnPath(PageContainerSkinView container,Path path,String points,int type,float strokeWidth,int mode,int color)
	{
		this.container = container;
		this.path = path;
		this.points = points;
		this.type = type;
		this.strokeWidth = strokeWidth;
		this.mode = mode;
		this.color = color;
		init();
	}

	/**
	 * For example "1:4.0:1:-65536:10.0_20.0,12.0_22.0" gives type 1, width 4, mode 1, color -65536
	 * and two points. A part count other than five, empty points or a pair without exactly two
	 * parts throws, and number format errors propagate. A blank param skips parsing entirely,
	 * leaving path null and the numeric fields zero.
	 */
	public HandDrawnPath(PageContainerSkinView container,String param) throws Exception
	{
		this.container = container;
		
		if(!StringUtils.isBlank(param))
		{
			String[] params = param.split(":");
			if(params.length != 5)
				throw new Exception("params is error:" + param);
			type = Integer.parseInt(params[0]);
			strokeWidth = Float.parseFloat(params[1]);
			mode = Integer.parseInt(params[2]);
			color = Integer.parseInt(params[3]);
			points = params[4];
				
			if(points == null || points.length() <= 0)
				throw new Exception("points is error:" + param);
			
			String[] ps = null;
			List<PathPoint> ppList = new ArrayList<PathPoint>();
			if(points.endsWith(","))
				points = points.substring(0,points.length()-1);
			ps = points.split(",");
			for(String p:ps)
			{	
				String[] pa = p.split("_");
				if(pa.length != 2)
					throw new Exception("points is error2:" + param);
				float rx = Float.parseFloat(pa[0]);
				float ry = Float.parseFloat(pa[1]);
				PathPoint pp = new PathPoint(rx,ry);
				ppList.add(pp);
			}
			// The path-building choice here is repeated in moveBy, so a change to one must be
			// mirrored in the other or a moved stroke will change shape.
			if(type == 1000)
			{
				Paint p = new Paint(eraserPaint);
				p.setStrokeWidth(strokeWidth);
				this.path = PathBuilder.strokeOutline(p, ppList);
			}
			else
				if(mode == 0)
					this.path = PathBuilder.fromPoints(ppList);
				else
				{
					Paint p = new Paint(strokePaint);
					p.setStrokeWidth(strokeWidth);
					this.path = PathBuilder.strokeOutline(p, ppList);
				}
		}
		
		init();
	}

	/**
	 * Each instance gets a fresh random id, so two strokes parsed from the same text still have
	 * distinct ids; owner is set to this, so the object is its own event listener.
	 */
	private void init()
	{
		uuid = UUID.randomUUID().toString();
		owner = this;
		updateBounds();
	}

	public String getId()
	{
		return uuid;
	}

	/**
	 * Replaces bounds, pathRegion and control on every call. With a null path, bounds stays an
	 * empty Rect and control is left as it was.
	 */
	private void updateBounds()
	{
		bounds = new Rect();
		pathRegion = new Region();
		if (path != null)
		{
			RectF rect = new RectF();
			path.computeBounds(rect, true);
			int border = 1;
			pathRegion.setPath(path, new Region((int) rect.left - border,
					(int) rect.top - border, (int) rect.right + border,
					(int) rect.bottom + border));

			int extraMargin = 5;
			bounds = pathRegion.getBounds();
			// A zero-width or zero-height region has empty bounds, so the float bounds rounded
			// outward are used instead; mode 1 uses them too and takes the rounded stroke width as
			// margin, e.g. strokeWidth 6.5 gives 7 instead of the default 5.
			if(mode == 1 ||bounds.width() == 0 || bounds.height() == 0)
			{
				rect.roundOut(bounds);
				if(mode == 1)
					extraMargin = Math.round(strokeWidth);
			}
			
			bounds.left -= extraMargin;
			bounds.top -= extraMargin;
			bounds.right += extraMargin;
			bounds.bottom += extraMargin;
			// 设置control
			this.control = new PathModel();
			// Control takes the unpadded float bounds truncated to int, e.g. left 10.7 becomes 10
			// and width 19.9 becomes 19.
			this.control.width = (int) rect.width();
			this.control.height = (int) rect.height();
			this.control.left = (int) rect.left;
			this.control.top = (int) rect.top;
		} else
		{
			Log.i("PathObj", "path is null");
		}
		
		if(mode == 1)
		{
			freedrawRegion = null;//在containsPoint中按需生成
			freedrawPath =null;
		}
			
	}

	/**
	 * For a point outside pathRegion in mode 1, the stored points are replayed through the brush
	 * engine at half the stroke width to get the drawn outline, and that outline's region decides;
	 * the result is cached until updateBounds clears it.
	 */
	@Override
	public boolean containsPoint(int x, int y)
	{
		boolean val = false;
		if (pathRegion != null)
		{
			val = pathRegion.contains(x, y);
		} else
		{
			Log.i("PathObj", "mRegion is null");
		}
		
		 if(!val && mode == 1)//不在路径区域内时，用画笔生成的轮廓再判断一次
		 {
			 if(freedrawRegion == null || freedrawPath == null)
			 {
				 BrushEngine be = new BrushEngine();
					try
					{
						// Exceptions from the native brush setup and teardown are swallowed, so
						// outline building goes ahead regardless.
						FreedrawLibs.brushinit();
					} catch (Exception e)
					{
						
					}
					float scale = container.getDefaultAlpha();					
					be.setBrushType(type);			
					float width = this.strokeWidth / 2;
					FreedrawLibs.setbrushwidth(width);
					String[] ps = null;
					int i = 0;
					// The trailing comma is removed from the stored text itself, not only from a
					// local copy.
					if(this.points.endsWith(","))
						this.points = this.points.substring(0,this.points.length()-1);
					ps = this.points.split(",");
					for(String p:ps)
					{
						String[] pa = p.split("_");
						if(pa.length == 2)
						{
							float rx = Float.parseFloat(pa[0]);
							float ry = Float.parseFloat(pa[1]);
							// The counter advances for every entry, including malformed ones that
							// are skipped, so touchStart is issued only when the first entry
							// parses into two parts; each later entry is a touchMove.
							if(i == 0)
								BrushEngine.touchStart(rx, ry, scale);
							else
								BrushEngine.touchMove(rx, ry, scale, 10);
						}
						i ++ ;
					}
					
					Path path2 = PathBuilder.fromPoints(be.getOutlinePoints());
					this.freedrawPath = path2;
					
					this.freedrawRegion = new Region();
					if(path2 != null)
					{
						RectF rect = new RectF();
						path2.computeBounds(rect, true);
						int border = 1;
						freedrawRegion.setPath(path2, new Region((int) rect.left - border,
								(int) rect.top - border, (int) rect.right + border,
								(int) rect.bottom + border));
					}
					
					try
					{
						FreedrawLibs.brushend();
					} catch (Exception e)
					{

					}
				}
				if(freedrawRegion != null)
				{
					val = freedrawRegion.contains(x, y);
				}		 
		 }
		return val;	
	}

	/**
	 * Coarse test against the padded bounds rectangle, not against the path shape.
	 */
	public boolean intersectsRect(Rect rect)
	{
		boolean ret = false;
		if (rect != null && bounds != null)
		{
			ret = GeometryUtil.rectsIntersect(rect, bounds);
		}
		return ret;
	}

	/**
	 * Returns true when the path's region overlaps the given region. If it does not and the path's
	 * region has zero width or height, the test falls back to checking each stored point,
	 * truncated to int, against the given region.
	 */
	public boolean intersectsRegion(Region region)
	{
		boolean ret = false;
		if (region != null && pathRegion != null)
		{
			// The intersection is done on a copy because op changes its receiver; op returns true
			// only when the result is non-empty.
			Region intersect = new Region();
			intersect.set(pathRegion);
			ret = intersect.op(region, Region.Op.INTERSECT);

			/* 路径区域为空时，逐点判断是否落在区域内 */
			if (!ret)
			{
				Rect bounds = pathRegion.getBounds();
				if ((bounds.width() > 0 && bounds.height() > 0) || points == null)
				{
					// do nothing
				} else
				{
					String[] ps = null;
					if(points.endsWith(","))
						points = points.substring(0, points.length()-1);
					ps = points.split(",");
					
					for(String p:ps)
					{
						String[] pa = p.split("_");
						if(pa.length == 2 && region.contains((int) Float.parseFloat(pa[0]), (int) Float.parseFloat(pa[1])))
						{
							ret = true;
							break;
						}
					}
				}
			}

		}
		return ret;
	}
	
	/**
	 * Shifts every stored point by (dx, dy), e.g. "10.0_20.0" with dx 5 and dy -2 becomes
	 * "15.0_18.0", then rebuilds the path the same way as the string constructor. Entries without
	 * exactly two parts are dropped from the new text. Returns false and changes nothing when
	 * points is null or empty.
	 */
	public boolean moveBy(float dx,float dy)
	{
		if(points==null || points.length() == 0)
			return false;
		
		StringBuffer buffer = new StringBuffer();
		List<PathPoint> ppList = new ArrayList<PathPoint>();
		String[] ps = null;
		if(points.endsWith(","))
			points = points.substring(0, points.length()-1);
		ps = points.split(",");
		for(String p:ps)
		{
			String[] pa = p.split("_");
			if(pa.length == 2)
			{
				float rx = Float.parseFloat(pa[0])+dx;
				float ry = Float.parseFloat(pa[1])+dy;
				PathPoint pp = new PathPoint(rx,ry);
				ppList.add(pp);
				buffer.append(rx +"_"+ry+",");	
			}
		}
		Path p = null;
		if(type == 1000)
		{
			Paint ep = new Paint(eraserPaint);
			ep.setStrokeWidth(strokeWidth);
			p = PathBuilder.strokeOutline(ep, ppList);
		}
		else
			if(mode == 0)
				p = PathBuilder.fromPoints(ppList);
			else
			{
				Paint sp = new Paint(strokePaint);
				sp.setStrokeWidth(strokeWidth);
				p = PathBuilder.strokeOutline(sp, ppList);
			}
		
		path = p;
		// updateBounds runs before the new text is stored; it only clears the cached brush
		// outline, which is rebuilt from the new points on the next containsPoint.
		updateBounds();
		points = buffer.toString();
		if(points.endsWith(","))
			points = points.substring(0, points.length()-1);

		return true;
	}

	/**
	 * Returns one of the shared static paints with its stroke width set for this stroke; the color
	 * is not set here.
	 */
	public Paint getPaint()
	{
		Paint newPaint;
		if (type == 1000)
		{
			eraserPaint.setStrokeWidth(strokeWidth);
			newPaint = eraserPaint;
		} else
		{
			if(mode == 1)
				strokePaint.setStrokeWidth(strokeWidth);
			newPaint = mode == 1 ? strokePaint : fillPaint;
		}
		return newPaint;
	}
	
	/**
	 * Unlike getPaint, this sets the color as well, and the result is drawn over the selection
	 * bitmap by PathSelector.
	 */
	public Paint getEmbossPaint() 
	{
		if (mode == 1) 
		{
			embossStrokePaint.setColor(this.color);	
			embossStrokePaint.setStrokeWidth(this.strokeWidth);
		}
		else 
			embossFillPaint.setColor(this.color);
		return mode == 1 ? embossStrokePaint : embossFillPaint;
	}
	
	
	
	/**
	 * For type 4 the stored color is the value returned by ColorTint.tint rather than the
	 * argument; the method returns true in every case.
	 */
	public boolean setColor(int color) 
	{
		this.color = color;
		
		if (type == 4)
		{
			ColorTint.getInstance();
			this.color = ColorTint.tint(color);
		}
		
		return true;
	}
	
	/**
	 * Pads the region bounds by 30 px on each side but clamps only left and top at 0, e.g. bounds
	 * (10,50,100,120) become (0,20,130,150).
	 */
	public static Rect getPaddedBounds(Region pathRegion) 
	{
		Rect bounds = new Rect();
		if (pathRegion != null) 
		{
			bounds = pathRegion.getBounds();
			int paddingH = 30;
			int paddingY = 30;
			bounds.left -= paddingH;
			bounds.top -= paddingY;
			if (bounds.left < 0) 
				bounds.left = 0;
			if (bounds.top < 0) 
				bounds.top = 0;
			bounds.right += paddingH;
			bounds.bottom += paddingY;			
		}
		return bounds;
	}
	
	/**
	 * Produces the text the string constructor parses, with one trailing comma stripped from the
	 * stored points text first.
	 */
	@Override
	public String toString()
	{
		if(this.points != null && this.points.endsWith(","))
			this.points = this.points.substring(0, this.points.length()-1);
		return type+":"+strokeWidth+":"+mode+":"+color+":"+points;
	}
	
	@Override
	public boolean equals( Object s )
    {
    	// Equal when points and color match; otherwise falls back to identity. Any
    	// non-HandDrawnPath argument is unequal.
    	if(!(s instanceof HandDrawnPath))
    		return false;
    	if(((HandDrawnPath)s).points != null && this.points != null && ((HandDrawnPath)s).points.equals(this.points) && this.color == ((HandDrawnPath)s).color)
    		return true;
    	else
        return super.equals(s);
    }

	/**
	 * Built from the same points text and color that equals compares, so strokes that are equal by
	 * content also hash alike.
	 */
	@Override
	public int hashCode()
	{
		return (points != null ? points.hashCode() : 0) * 31 + color;
	}


	@Override
	public void onChange(ControlEvent.EventPayload eventPayload)
	{
		
	}

	@Override
	public boolean onDown(MotionEvent event)
	{
		return false;
	}

	@Override
	public boolean onMove(MotionEvent event)
	{
		return false;
	}

	@Override
	public boolean onUp(MotionEvent event)
	{
		return false;
	}

	@Override
	public boolean onSelected()
	{
		return false;
	}

	@Override
	public boolean onDragStart(SelectableView dragView)
	{
		return false;
	}

	@Override
	public boolean onDragEnd(SelectableView dragView)
	{
		return false;
	}

	@Override
	public boolean onDragMove(SelectableView dragView)
	{
		return false;
	}

	@Override
	public void bringToFront()
	{
		
	}

	/**
	 * Repaints only the bounds rectangle of the container, and only when the container is a View.
	 */
	@Override
	public void invalidate()
	{
		if(container!=null && container instanceof View){
			((View)container).invalidate(this.bounds);
		}
		

	}

	@Override
	public void setControl(BSControl control)
	{
		
	}

	/**
	 * Returns the PathModel built in updateBounds, which is null if no path was ever measured.
	 */
	@Override
	public BSControl layoutText()
	{
		return this.control;
	}

	@Override
	public Context getContext()
	{
		Context ret = null;
		if(container != null){
			ret = container.getContext();
		}
			
		return ret;
	}

	@Override
	public void setContainer(ViewContainer container)
	{
		this.container = (PageContainerSkinView) container;

	}

	@Override
	public ViewContainer initPaint()
	{
		
		return this.container;
	}

	@Override
	public ViewGroup.LayoutParams getLayoutParams()
	{
		return null;
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams lp)
	{

	}

	@Override
	public int computeOffset(int offsetX, int offsetY)
	{
		return 0;
	}

	@Override
	public void setSelectedTipView(WidgetSelectedTipView view)
	{

	}

	@Override
	public WidgetSelectedTipView getSelectedTipView()
	{
		return null;
	}

	@Override
	public Rect getBounds()
	{
		return this.bounds;
	}

	@Override
	public void scrollTo(int offsetX, int offsetY)
	{

	}

	@Override
	public void scrollBy(int offsetX, int offsetY)
	{

	}

	@Override
	public int getScrollX()
	{
		return 0;
	}

	@Override
	public int getScrollY()
	{
		return 0;
	}

	@Override
	public ViewParent getParent()
	{
		return this.container;
	}

	@Override
	public ViewEventListener getViewEventListener()
	{
		
		return this.owner;
	}
	
	/**
	 * Shallow copy from Object.clone, so the copy shares path, regions, control and uuid with the
	 * original; if CloneNotSupportedException is thrown, its message is printed and null is
	 * returned.
	 */
	@Override
	public Object clone()
	{
        Object o = null;
        try
        {
            o = (HandDrawnPath)super.clone();//Object 中的clone()识别出你要复制的是哪一个对象。
        }
        catch(CloneNotSupportedException e)
        {
            System.out.println(e.toString());
        }
        return o;
    }

}
