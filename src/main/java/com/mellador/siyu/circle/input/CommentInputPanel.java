/*
 * Holds the current reply target of a post's comment bar and forwards the bar's buttons to the
 * screen through the presenter. setReplyTarget stores the post, comment, user, row and level and
 * adjusts the input. onSendClick later passes exactly those stored values, so a send always
 * answers the last target set. The @ handling runs both ways: the AitManager watches the input's
 * text, and as AitTextChangeListener this panel applies the text it inserts or removes.
 */
package com.mellador.siyu.circle.input;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.mellador.cool.R;
import com.netease.nim.uikit.business.ait.AitManager;
import com.netease.nim.uikit.business.ait.AitTextChangeListener;

/**
 * The comment bar of a post: its input (id et_comment) and the target a send answers.
 */
public class CommentInputPanel implements AitTextChangeListener {

    private final CirclePresenter presenter;
    private final EditText input;
    private final CharSequence hint;
    private String momentId;
    private String commentId;
    private UserInfo target;
    private int index;
    private int level;

    public CommentInputPanel(CirclePresenter presenter, View root) {
        this.presenter = presenter;
        input = root.findViewById(R.id.et_comment);
        // The layout's hint is kept so that level 0 can restore it after an answer has replaced
        // it.
        hint = input.getHint();
    }

    public void setAitManager(AitManager aitManager) {
        input.addTextChangedListener(aitManager);
    }

    /**
     * Level 0 (the post itself) clears the input; an answer to a comment names its user in the
     * hint and opens the keyboard.
     */
    public void setReplyTarget(String momentId, String commentId, UserInfo target, int index, int level) {
        this.momentId = momentId;
        this.commentId = commentId;
        this.target = target;
        this.index = index;
        this.level = level;
        if (level == 0) {
            // Only the post level empties the text; switching to another comment keeps what was
            // typed.
            input.setText("");
            input.setHint(hint);
        } else {
            // A null target leaves the hint as "回复 " with no name.
            input.setHint("回复 " + (target == null ? "" : target.getNick()));
            // Focus comes first because the keyboard opens for the focused view.
            input.requestFocus();
            inputMethod().showSoftInput(input, 0);
        }
    }

    public void onAitClick() {
        presenter.getView().openAitFriends();
    }

    public void onLikeClick() {
        presenter.getView().toggleLike();
    }

    public void onSendClick() {
        // Before any setReplyTarget, the ids and target are null and level is 0.
        presenter.getView().sendComment(momentId, commentId, target, index, level);
    }

    public void hideSoftInput() {
        inputMethod().hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    @Override
    public void onTextAdd(String content, int start, int length) {
        input.getText().insert(start, content);
        // Puts the cursor right after the insert: start 3 with length 5 leaves it at 8.
        input.setSelection(start + length);
    }

    @Override
    public void onTextDelete(int start, int length) {
        // Removes the characters from start up to, but not including, start + length.
        input.getText().delete(start, start + length);
    }

    private InputMethodManager inputMethod() {
        return (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
