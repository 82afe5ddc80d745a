/*
 * Builds a rectangular, top-to-bottom linear gradient with rounded corners from the given colours;
 * setup errors are printed and leave the drawable partly configured.
 */
package core2.maz.com.core2.features.audioplayer.audioutils;

import android.graphics.drawable.GradientDrawable;

public class DrawableGradient extends GradientDrawable {

    public DrawableGradient(int[] pColor, int pCornerRadius) {
        super(Orientation.TOP_BOTTOM, pColor);
        try {
            this.setShape(RECTANGLE);
            this.setGradientType(LINEAR_GRADIENT);
            this.setCornerRadius(pCornerRadius);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
