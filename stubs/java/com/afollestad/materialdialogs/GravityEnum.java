// Stand-in for material-dialogs 0.9.6.0 (com.afollestad.material-dialogs:core) GravityEnum: the
// served AAR is built on the old support library and does not link beside androidx here.
package com.afollestad.materialdialogs;

import android.view.Gravity;
import android.view.View;

public enum GravityEnum {
    START,
    END;

    public int getGravityInt() {
        return (this == START ? Gravity.START : Gravity.END) | Gravity.CENTER_VERTICAL;
    }

    /** Start and end of the view's layout direction, whatever the direction of the text. */
    public int getTextAlignment() {
        return this == START ? View.TEXT_ALIGNMENT_VIEW_START : View.TEXT_ALIGNMENT_VIEW_END;
    }
}
