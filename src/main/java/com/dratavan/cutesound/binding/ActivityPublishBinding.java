/*
 * Keeps the publish screen in step with a PublishViewModel. The text field and the model's
 * contentField feed each other, while the privacy name and the submit button state are set from
 * the model on a full rebind. A TextWatcher pushes edits into the model, and the observable set
 * triggers onFieldChange. executeBindings then writes the model's text back only when it differs.
 * The click listener goes straight onto four views rather than through the rebind.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.mellador.siyu.circle.viewmodel.PublishViewModel;
import com.mellador.siyu.circle.widget.PrivacySelectDialog;
import com.mellador.siyu.circle.widget.TopicEditText;

/**
 * Layout ce: the draft of the view model (variable 38). The text is bound both ways to its
 * contentField; privacy shows its name; the submit button starts enabled when the draft has text
 * or pictures. Cancel, submit, topic and privacy go to the click listener (variable 7).
 */
public class ActivityPublishBinding extends ViewDataBinding {

    /**
     * All four get the same listener, which has to tell them apart by view id.
     */
    private static final int[] CLICK_IDS = {R.id.am5, R.id.asm, R.id.awj, R.id.axe};

    @NonNull
    public final TopicEditText contentField;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView submitButton;
    @NonNull
    public final TextView privacyText;
    @Nullable
    private PublishViewModel viewModel;
    /**
     * 0x1 the text, 0x2 the view model or a full rebind.
     */
    private long dirtyFlags = 0x2L;

    public ActivityPublishBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed slot, used by updateRegistration(0, ...) for contentField.
        super(bindingComponent, root, 1);
        root.setTag(null);
        contentField = root.findViewById(R.id.content_field);
        recyclerView = root.findViewById(R.id.recycler_view);
        submitButton = root.findViewById(R.id.asm);
        privacyText = root.findViewById(R.id.privacy_text);
        contentField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (viewModel != null) {
                    // Writes back into the model; the equality check in executeBindings stops this
                    // from echoing into setText again.
                    viewModel.contentField.set(s.toString());
                }
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (7 == variableId) {
            for (int id : CLICK_IDS) {
                // Applied at once to the current views and not recorded in dirtyFlags, so
                // invalidateAll does not reapply it.
                getRoot().findViewById(id).setOnClickListener((View.OnClickListener) variable);
            }
            return true;
        } else if (38 == variableId) {
            viewModel = (PublishViewModel) variable;
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(38);
            super.requestRebind();
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Only contentField is registered, so any change here is a text change.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PublishViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            // The flags are already cleared, so a later view model must set 0x2 again, which
            // setVariable does.
            return;
        }
        // Registering again on each pass follows the current model's contentField if the model was
        // replaced.
        updateRegistration(0, viewModel.contentField);
        String text = viewModel.contentField.get();
        // TextUtils.equals compares characters across CharSequence types. Skipping an equal
        // setText keeps the cursor where the user typed.
        if (!TextUtils.equals(text, contentField.getText())) {
            contentField.setText(text);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            privacyText.setText(PrivacySelectDialog.NAMES[viewModel.privacy]);
            // Typing alone sets only 0x1, so this state is refreshed only when the model is set or
            // all bindings are invalidated. With empty text and one attachment url the button is
            // disabled; any text, or two urls, enables it.
            boolean enabled = !TextUtils.isEmpty(text) || viewModel.attachmentUrls.size() > 1;
            submitButton.setClickable(enabled);
            submitButton.setTextColor(getColorFromResource(submitButton, enabled ? R.color.ty : R.color.u3));
            submitButton.setBackgroundResource(enabled ? R.drawable.py : R.drawable.lv);
        }
    }
}
