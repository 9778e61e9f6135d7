/*
 * Computes the signed turn from the heading center→prevEnd to the heading prevEnd→newEnd, wrapped
 * so its size never exceeds π.
 */
package unnamed;

import android.graphics.PointF;

public class AngleUtil {
    public static Angle angleBetween(PointF center, PointF prevEnd, PointF newEnd) {
        Angle startAngle = new Angle(center, prevEnd);
        Angle endAngle = new Angle(prevEnd, newEnd);

        float r = endAngle.radians - startAngle.radians;
        // Example: start 6.0, end 0.2 gives raw -5.8, so the else branch yields 2π-6.0+0.2≈0.48, a
        // small positive turn.
        if(Math.abs(endAngle.radians - startAngle.radians) > Math.PI){
            if(endAngle.radians > startAngle.radians){
                r = -(startAngle.radians+6.2831855f-endAngle.radians);
            }else{
                r = 6.2831855f - startAngle.radians+endAngle.radians;
            }
        }

        Angle result = new Angle();
        result.radians = r;

        return result;
    }
}
