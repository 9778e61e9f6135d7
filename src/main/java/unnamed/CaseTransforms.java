/*
 * Provides a single-line text transformation that shows text in upper case, using the locale
 * captured when the transformation is created.
 */
package unnamed;

import android.content.Context;
import android.text.method.SingleLineTransformationMethod;
import android.view.View;

import java.util.Locale;

public final class CaseTransforms {

    public static final class AllCapsTransformation extends SingleLineTransformationMethod {

        private Locale locale;

        public AllCapsTransformation(final Context context) {
            // The locale is read once here, so later configuration changes do not reach an
            // existing instance.
            locale = context.getResources().getConfiguration().locale;
        }

        /** {@inheritDoc} */
        @Override
        public final CharSequence getTransformation(final CharSequence source,
                final View view) {
            CharSequence result = super.getTransformation(source, view);
            if (result != null) {
                // Converting to a String before upper-casing drops any spans the single-line
                // result carried; a null result is passed through unchanged.
                result = result.toString().toUpperCase(locale);
            }
            return result;
        }

    }

}
