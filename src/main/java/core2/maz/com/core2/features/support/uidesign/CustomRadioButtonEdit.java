/*
 * Same as CustomRadioButton, but the label is an EditText the user types into and no XML
 * attributes are read. AppHelpFragment reads radioButton and edtHelpOption directly.
 */
package core2.maz.com.core2.features.support.uidesign;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import core2.maz.com.core2.R;

public class CustomRadioButtonEdit extends LinearLayout {
    private View inflate;
    @BindView(R.id.radioButton)
    RadioButton radioButton;
    @BindView(R.id.edtHelpOption)
    EditText edtHelpOption;

    public CustomRadioButtonEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflate = inflater.inflate(R.layout.layout_custom_radio_button_edit, this, true);
        // Binding works only because the layout was just inflated into this view, which puts
        // radioButton and edtHelpOption among its children.
        ButterKnife.bind(this);

    }

}
