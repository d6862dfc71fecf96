// Stand-in for material-dialogs 0.9.6.0 (com.afollestad.material-dialogs:core) DialogAction: the
// served AAR is built on the old support library and does not link beside androidx here.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
