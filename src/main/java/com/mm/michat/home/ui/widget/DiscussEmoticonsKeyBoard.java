/*
 * Builds a comment input bar: the inflated row comes first, with a hidden emoticon panel below it
 * that holds an 8-column grid. The face button toggles the panel. Opening it tells each registered
 * listener the panel's height, and reset closes it, tells them it closed and always hides the soft
 * keyboard. The grid stays empty until setAdapter is called. The reply-target string is kept apart
 * from the EditText's visible hint.
 */
package com.mm.michat.home.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.michat.R;
import com.mm.michat.chat.ui.keyboard.widget.FuncLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The comment input: a text box, an emoticon button that opens the emoticon panel, and send.
 */
public class DiscussEmoticonsKeyBoard extends LinearLayout {
    private final EditText etChat;
    private final TextView btnSend;
    private final ImageView ivFace;
    private final FuncLayout funcLayout;
    private final RecyclerView emoticons;
    /**
     * Listeners are called in the order they were added; the same listener added twice is called
     * twice.
     */
    private final List<FuncLayout.FuncStateListener> funcListeners = new ArrayList<>();
    private String hint = "";

    public DiscussEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The layout is attached to this bar first, so with vertical orientation the panel added
        // below always sits under the input row.
        inflate(context, R.layout.view_discuss_keyboard, this);
        etChat = findViewById(R.id.et_chat);
        // Only sets the keyboard's action key to "send"; reacting to it is left to whoever holds
        // getEtChat.
        etChat.setImeOptions(EditorInfo.IME_ACTION_SEND);
        btnSend = findViewById(R.id.btn_send);
        ivFace = findViewById(R.id.iv_face);
        funcLayout = new FuncLayout(context);
        emoticons = new RecyclerView(context);
        emoticons.setLayoutManager(new GridLayoutManager(context, 8));
        funcLayout.addView(emoticons);
        // Starts hidden, so isFuncShown is false until the face button is first pressed.
        funcLayout.setVisibility(GONE);
        addView(funcLayout);
        ivFace.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second press while the panel is open goes through reset, so it also hides the
                // soft keyboard.
                if (isFuncShown()) {
                    reset();
                } else {
                    funcLayout.setVisibility(VISIBLE);
                    for (FuncLayout.FuncStateListener listener : funcListeners) {
                        listener.onFuncOpened(funcLayout.getHeight());
                    }
                }
            }
        });
    }

    public EditText getEtChat() {
        return etChat;
    }

    public TextView getBtnSend() {
        return btnSend;
    }

    public boolean isFuncShown() {
        return funcLayout.getVisibility() == VISIBLE;
    }

    /** Closes the emoticon panel and the soft keyboard. */
    public void reset() {
        // The guard means listeners get onFuncClosed only when the panel was actually open; the
        // keyboard is hidden either way.
        if (isFuncShown()) {
            funcLayout.setVisibility(GONE);
            for (FuncLayout.FuncStateListener listener : funcListeners) {
                listener.onFuncClosed();
            }
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etChat.getWindowToken(), 0);
    }

    /** The reply target ("" for none), kept until it is set again; reset() leaves it. */
    public void setHintString(String hint) {
        this.hint = hint;
    }

    public String getHintString() {
        return hint;
    }

    /**
     * Changes only the placeholder text shown in the box; the value returned by getHintString
     * stays the same.
     */
    public void setEditHint(String editHint) {
        etChat.setHint(editHint);
    }

    public void openKeyboard() {
        // The box is focused first, because the input method attaches to the focused view.
        etChat.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etChat, 0);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        emoticons.setAdapter(adapter);
    }

    public void addFuncListener(FuncLayout.FuncStateListener listener) {
        funcListeners.add(listener);
    }
}
