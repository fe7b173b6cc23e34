/*
 * Checks two behaviours of the password field. The toggle view swaps the EditText's transformation
 * between masked and plain text. Characters that are neither letters nor digits are dropped as
 * text is set. Only the first test attaches the view to the activity.
 */
package com.selnerex.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.selnerex.R;
import com.selnerex.util.PassEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PassEditTextTest {

    @Test
    public void toggleShowsAndHidesWhatIsTyped() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PassEditText pass = new PassEditText(activity);
        activity.setContentView(pass);
        EditText edit = pass.getPassEdit();
        edit.setText("secret1");

        // A new field starts masked, and each click on the toggle flips it.
        assertTrue(edit.getTransformationMethod() instanceof PasswordTransformationMethod);
        pass.findViewById(R.id.pass_edit_toggle).performClick();
        assertTrue(edit.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        pass.findViewById(R.id.pass_edit_toggle).performClick();
        assertTrue(edit.getTransformationMethod() instanceof PasswordTransformationMethod);

        // showPassword sets plain text directly, whatever the toggle last did. The stored text is
        // untouched by any of this.
        pass.showPassword();
        assertTrue(edit.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertEquals("secret1", pass.getPassString());
    }

    @Test
    public void specialCharactersAreDroppedAsTyped() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PassEditText pass = new PassEditText(activity);
        // "ab#c 1!2" loses the '#', the space and the '!', which leaves five characters with the
        // cursor after the last one, at 5.
        pass.getPassEdit().setText("ab#c 1!2");
        assertEquals("abc12", pass.getPassString());
        assertEquals(5, pass.getPassEdit().getSelectionStart());
    }
}
