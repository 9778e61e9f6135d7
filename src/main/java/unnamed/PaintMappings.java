/*
 * Translates between the string codes "0", "1" and "2" and Android Paint style, cap, join and
 * align values through static maps filled at class load, plus one shared dash effect; the codeOf
 * methods search a map for a value, and styleFromCode looks a code up directly.
 */
package unnamed;

import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;

import java.util.HashMap;
import java.util.Map;

public final class PaintMappings {
    /**
     * Used for mapping style.
     */
    public static final Map<String, Paint.Style> styleByCode = new HashMap<String, Paint.Style>();
    static {
        styleByCode.put("0", Paint.Style.FILL);
        styleByCode.put("1", Paint.Style.STROKE);
        styleByCode.put("2", Paint.Style.FILL_AND_STROKE);
    }

    private static float dashPhase = 0f;
    /**
     * Dashes of 5 units on and 5 off, started 1 unit into the pattern; being one static instance,
     * every Paint given it draws the same dashes.
     */
    public static final PathEffect dashEffect = new DashPathEffect(new float[] {
            5, 5, 5, 5
    }, 1);
    
    public static final Map<String, Paint.Cap> capByCode = new HashMap<String, Paint.Cap>();
    static {
        capByCode.put("0", Paint.Cap.BUTT);
        capByCode.put("1", Paint.Cap.ROUND);
        capByCode.put("2", Paint.Cap.SQUARE);
    }
    public static final Map<String, Paint.Join> joinByCode = new HashMap<String, Paint.Join>();
	static {
	    joinByCode.put("0", Paint.Join.MITER);
	    joinByCode.put("1", Paint.Join.ROUND);
	    joinByCode.put("2", Paint.Join.BEVEL);
	}
	
	public static final Map<String, Paint.Align> alignByCode = new HashMap<String, Paint.Align>();
	static {
		alignByCode.put("0", Paint.Align.LEFT);
		alignByCode.put("1", Paint.Align.CENTER);
		alignByCode.put("2", Paint.Align.RIGHT);
	}
	
	/**
	 * Linear reverse search over the keys; the mapped values are distinct, so the HashMap's key
	 * order cannot change the answer, and a null or unmapped style falls back to "0", the code for
	 * FILL.
	 */
	public static String codeOfStyle(Paint.Style s) {
	    String result = "0";
	    Object[] keys = styleByCode.keySet().toArray();
	    for (Object k : keys) {
	        if (styleByCode.get((String)k) == s) {
	            result = (String)k;
	            break;
	        }
	    }
	    return result;
	}
	
	/**
	 * Returns STROKE if unrecognized code.
	 */
	public static Paint.Style styleFromCode(String code) {
        // A null or unknown code gives STROKE, while codeOfStyle falls back to FILL's code, so an
        // unknown code such as "5" comes back from a round trip as "1".
        Paint.Style result = styleByCode.get(code);
        if (result == null) {
            result = Paint.Style.STROKE;
        }
        return result;
	}
	
    public static String codeOfCap(Paint.Cap s) {
        String result = "0";
        Object[] keys = capByCode.keySet().toArray();
        for (Object k : keys) {
            if (capByCode.get((String)k) == s) {
                result = (String)k;
                break;
            }
        }
        return result;
    }
    
    public static String codeOfJoin(Paint.Join s) {
        String result = "0";
        Object[] keys = joinByCode.keySet().toArray();
        for (Object k : keys) {
            if (joinByCode.get((String)k) == s) {
                result = (String)k;
                break;
            }
        }
        return result;
    }
	
}
