/*
 * Concrete EndIconDelegate adding nothing; it passes its argument to the superclass.
 */
package unnamed;

public class TextFieldDelegate extends EndIconDelegate {

    public TextFieldDelegate(com.google.android.material.textfield.a textInputLayout) {
        super(textInputLayout);
    }

}
