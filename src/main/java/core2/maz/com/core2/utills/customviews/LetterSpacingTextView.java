/*
 * A TextView whose setSpacing scales its input by 1/100 before setLetterSpacing: setSpacing(10)
 * gives 0.1 em.
 */
package core2.maz.com.core2.utills.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class LetterSpacingTextView extends TextView {

    public LetterSpacingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // spacing between letters in hundredths of an em
    public void setSpacing(float spacing) {
        setLetterSpacing(spacing / 100);
    }
}
