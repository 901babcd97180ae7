/*
 * Builds JDDialog objects for three fixed layouts through one shared factory reached via the
 * Companion. Each method creates a fresh JDDialog for the given context and hands it, with its
 * texts, to JDDialogFactory.build, which returns it. The methods differ only in which argument
 * slots they fill.
 */
package com.weltetia.common.ui;

import android.content.Context;
import android.view.View;

/**
 * The dialog factory reached as {@code JDGlobalDialogFactory.Companion.getInstance()}. Its dialogs
 * are laid out like those of JDDialogFactory; "positive" and "negative" name the buttons.
 */
public class JDGlobalDialogFactory {

    public static final Companion Companion = new Companion();

    /**
     * Created once when the class loads and returned by every getInstance call; the factory keeps
     * no state, so callers share nothing through it.
     */
    private static final JDGlobalDialogFactory INSTANCE = new JDGlobalDialogFactory();

    public static final class Companion {
        private Companion() {
        }

        public JDGlobalDialogFactory getInstance() {
            return INSTANCE;
        }
    }

    public JDDialog createJdDialogWithSingleButton(Context context, String title, String message, String buttonText) {
        return JDDialogFactory.build(new JDDialog(context), title, message, null, null, null, buttonText);
    }

    public JDDialog createJdDialogWithHorizontalButtons(Context context, String title, String message,
                                                        String posText, String negText) {
        // A null negative text is passed on as "", so this form never puts null in the slot that
        // the single-button forms leave null.
        return JDDialogFactory.build(new JDDialog(context), title, message, null, null, negText == null ? "" : negText, posText);
    }

    public JDDialog createJdDialogWithContentViewAndSingleButton(Context context, String title, String message,
                                                                 View content, String buttonText) {
        return JDDialogFactory.build(new JDDialog(context), title, message, content, null, null, buttonText);
    }
}
