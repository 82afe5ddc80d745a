/*
 * An option row that inflates a radio button and a label into itself, binds them, and sets the
 * label from an XML attribute. The fields are package-private, so AppHelpFragment reads
 * radioButton and tvHelpOption directly.
 */
package core2.maz.com.core2.features.support.uidesign;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import core2.maz.com.core2.R;

public class CustomRadioButton extends LinearLayout {
    private View inflate;
    @BindView(R.id.radioButton)
    RadioButton radioButton;
    @BindView(R.id.tvHelpOption)
    TextView tvHelpOption;

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated views become children of this LinearLayout, and
        // ButterKnife.bind(this) then searches them.
        inflate = inflater.inflate(R.layout.layout_custom_radio_button, this, true);
        ButterKnife.bind(this);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Player, 0, 0);
        if (a != null) {
            // If the attribute is absent, getString returns null and the label shows no text.
            String message = a.getString(R.styleable.Player_helpOptionText);
            tvHelpOption.setText(message);
            // Returns the TypedArray for reuse; this must come after the last read from it.
            a.recycle();
        }

    }

}
