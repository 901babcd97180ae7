/*
 * Empty marker type; SuggestionAdapter casts any set instance to UsedLayout.EmailSuffixListener.
 */
package com.weltetia.global.bundles.ordercenter.evoucher.ui.edittext;

public interface SelectionListener {
}
