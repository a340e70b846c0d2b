/*
 * Stand-in for the emoji library's EmojIconActions, which is not served here: instead of an emoji
 * keyboard, a tap on the emoji button inserts one emoji at the field's cursor.
 */
package hani.momanii.supernova_emoji_library.Actions;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

public class EmojIconActions {

    private static final String EMOJI = "\uD83D\uDE00";
    private final EmojiconEditText editText;
    private final ImageView emojiButton;

    /**
     * Ignores context and rootView, which the library uses for its popup.
     */
    public EmojIconActions(Context context, View rootView, EmojiconEditText editText, ImageView emojiButton) {
        this.editText = editText;
        this.emojiButton = emojiButton;
    }

    public void ShowEmojIcon() {
        emojiButton.setOnClickListener(v -> {
            int start = Math.max(editText.getSelectionStart(), 0);
            int end = Math.max(editText.getSelectionEnd(), 0);
            editText.getText().replace(Math.min(start, end), Math.max(start, end), EMOJI);
        });
    }
}
