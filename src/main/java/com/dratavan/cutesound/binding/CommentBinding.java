/*
 * Binds a post's like state and privacy label. A CommentsBean supplies the like count and a flag
 * that picks the like icon and text colour, and a MeCircleBean supplies a privacy value. The
 * comment and circle setters set separate dirty bits and request a rebind. executeBindings
 * recomputes only the group whose mask matches. There are no observed fields, so onFieldChange
 * always returns false. The attention text is found by id only and is never written here.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.circle.bean.CommentsBean;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.mellador.siyu.circle.util.CircleViewHelper;

public class CommentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final TextView attentionText;
    @NonNull
    public final TextView likeText;
    @NonNull
    public final TextView privacyText;
    // bit 0: comment bean, bit 2: circle bean, bit 3: full rebind
    private long dirtyFlags = -1L;
    @Nullable
    private CommentsBean commentBean;
    @Nullable
    private View.OnClickListener clickListener;
    @Nullable
    private MeCircleBean meCircle;

    @NonNull
    private final RelativeLayout rootLayout;

    static {
        // The attention view has no binding expression, so it is located by id and placed in slot
        // 3.
        sViewsWithIds.put(R.id.tv_circle_attention, 3);
    }

    public CommentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: 0 is the root, 1 the privacy text, 2 the like text and 3 the attention text.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.attentionText = (TextView) bindings[3];
        this.likeText = (TextView) bindings[2];
        this.likeText.setTag(null);
        this.privacyText = (TextView) bindings[1];
        this.privacyText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 3 passes both masks (0x8 & 0x9 and 0x8 & 0xc), so the like group and the
                // privacy label are both rewritten.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids other than 8, 7 and 21 return false.
        boolean variableSet = true;
        if (8 == variableId) {
            setCommentBean((CommentsBean) variable);
        }
        else if (7 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else if (21 == variableId) {
            setMeCircle((MeCircleBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCommentBean(@Nullable CommentsBean commentBean) {
        this.commentBean = commentBean;
        synchronized (this) {
            // Bit 0 is checked only by mask 0x9, so the privacy label is left alone.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
    public void setMeCircle(@Nullable MeCircleBean meCircle) {
        this.meCircle = meCircle;
        synchronized (this) {
            // Bit 2 is checked only by mask 0xc, so the like icon, colour and count are not
            // recomputed.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CommentsBean commentBean = this.commentBean;
        Drawable likeDrawable = null;
        MeCircleBean meCircle = this.meCircle;
        // Mask 0x9 matches bit 0 (comment bean) or bit 3 (full rebind).
        long commentDirty = dirtyFlags & 0x9L;
        int privacy = 0;
        long thumbsup;
        int likeColor;
        if (commentDirty != 0) {
            int isThumbsup;
            // A null bean gives thumbsup 0 and isThumbsup 0, which renders as not liked with a
            // count of 0.
            if (commentBean != null) {
                // read commentBean.thumbsup
                thumbsup = commentBean.getThumbsup();
                // read commentBean.isThumbsup
                isThumbsup = commentBean.getIsThumbsup();
            } else {
                thumbsup = 0L;
                isThumbsup = 0;
            }
            // Only 0 means not liked; any other value, such as 1 or 2, selects the liked icon and
            // colour.
            boolean notLiked = isThumbsup == 0;
            if (commentDirty != 0) {
                // These bits record the chosen branch in the local copy only. The masks below test
                // bits 0, 2 and 3, so they do not change which views are written.
                dirtyFlags = notLiked ? dirtyFlags | 0x20L | 0x80L : dirtyFlags | 0x10L | 0x40L;
            }
            likeDrawable = getDrawableFromResource(this.likeText, notLiked ? R.drawable.ic_circle_comment_like : R.drawable.ic_circle_comment_liked);
            // getColorFromResource returns a resolved colour int, which is why it can go straight
            // to setTextColor.
            likeColor = getColorFromResource(this.likeText, notLiked ? R.color.circle_load_more_hint : R.color.comment_liked);
        } else {
            // These defaults exist only because Java needs the locals assigned. The write block
            // below uses the same 0x9 mask, so they never reach a view.
            thumbsup = 0L;
            likeColor = 0;
        }
        // Mask 0xc matches bit 2 (circle bean) or bit 3. A null bean passes privacy 0 to
        // setPrivacy.
        long meCircleDirty = dirtyFlags & 0xcL;
        if (meCircleDirty != 0 && meCircle != null) {
            privacy = meCircle.getPrivacy();
        }

        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setDrawableLeft(this.likeText, likeDrawable);
            this.likeText.setTextColor(likeColor);
            // The count written is thumbsup, which is 0 for a null bean.
            CircleViewHelper.setCount(this.likeText, thumbsup, 1);
        }
        if (meCircleDirty != 0) {
            CircleViewHelper.setPrivacy(this.privacyText, privacy);
        }
    }
}
