/*
 * Supplies a grid adapter of fixed emoji with a trailing delete cell, sets up the comment input,
 * and removes one code point before the cursor. A tap reports an EmojiBean with TYPE_EMOJI, or
 * null with delete true for the last cell.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The emoji panel of the comment keyboard and the edits it makes.
 */
public class EmoticonKeyboardUtil {
    /**
     * Array order is cell order; the delete cell sits at index EMOJIS.length, after all of them.
     */
    public static final String[] EMOJIS = {"😀", "😂", "😍", "😘", "😭", "👍", "🌹", "❤"};

    /** Shows the text with its emoji (plain characters here). */
    public static void setEmoticonText(TextView textView, String text) {
        textView.setText(text);
    }

    public static void initEditText(EditText editText) {
        editText.setSingleLine(false);
        editText.setMaxLines(4);
    }

    /** The emojis, and last the delete key; a tap tells the listener. */
    public static RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter(Context context, final EmoticonSelectListener listener) {
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView view = new TextView(parent.getContext());
                view.setTextSize(24);
                view.setPadding(16, 16, 16, 16);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // With 8 emojis, positions 0 to 7 are emojis and 8 is delete; emoji stays null
                // there, so EMOJIS is never indexed out of range.
                final boolean delete = position == EMOJIS.length;
                final EmojiBean emoji = delete ? null : new EmojiBean(EMOJIS[position]);
                ((TextView) holder.itemView).setText(delete ? "⌫" : emoji.emoji);
                // Set on every bind, so a recycled view reports the item it now shows.
                holder.itemView.setOnClickListener(v -> listener.onEmoticonSelected(emoji, TrendsVideoEmoticonManager.TYPE_EMOJI, delete));
            }

            @Override
            public int getItemCount() {
                return EMOJIS.length + 1;
            }
        };
    }

    /** Deletes the character (a whole emoji) before the cursor. */
    public static void deleteChar(EditText editText) {
        int end = editText.getSelectionStart();
        if (end > 0) {
            // Steps back one code point, so a two-char emoji such as 😀 goes whole; the end > 0
            // check skips a cursor at the start or one with no selection.
            int start = Character.offsetByCodePoints(editText.getText(), end, -1);
            editText.getText().delete(start, end);
        }
    }
}
