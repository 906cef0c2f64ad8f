/*
 * Keeps a search box and its clear button in step: the button shows only while the box has focus
 * and non-blank text, tapping it empties the box, and the text size and fake bold switch between
 * the field's input and hint settings. attach looks up both views in the EditText's parent and
 * registers the watcher on the box. An optional Handler receives empty messages 100301 on clear,
 * 100302 after each text change, and 100303 or 100304 when focus is gained or lost.
 */
package app.search;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cotton.budget.bring.incredible.CertainMarketing;

public class SearchInputWatcher implements TextWatcher {
    /**
     * 显示清空的按钮
     */
    public ImageView clearButton = null;
    /**
     * Must be a CertainMarketing, because afterTextChanged reads its inputSize, hintSize and
     * selectBold.
     */
    public CertainMarketing editText = null;
    public View rootView;
    public Handler handler;

    /**
     * 注册搜索输入框，自适应
     *
     * @param rootView   输入框，清除按钮在它的父视图中查找
     * @param clearBtnId 清除文本按钮的ID
     * @return 输入监听器，输入框为空或没有父视图时返回 null
     */
    public static SearchInputWatcher attach(EditText rootView, int clearBtnId) {
        // With no handler, no event messages are sent.
        return SearchInputWatcher.attachWithHandler(rootView, clearBtnId, null);
    }

    public static SearchInputWatcher attachWithHandler(EditText edit, int clearBtnId, Handler handler) {
        if (null == edit) {
            return null;
        }
        // Without a parent there is no view to search for the clear button, so null is returned.
        if (edit.getParent() == null) {
            return null;
        }
        // The box is found again by its own id inside the parent, so that id must resolve to this
        // box there.
        SearchInputWatcher watcher = new SearchInputWatcher((View) edit.getParent(),
                edit.getId(), clearBtnId, handler);
        // If the lookup failed, the watcher is still returned but never registered.
        if (watcher.editText != null) {
            watcher.editText.addTextChangedListener(watcher);
        }
        return watcher;
    }

    public SearchInputWatcher(View rootView, int editBtnId, int clearBtnId, Handler handler) {
        this.handler = handler;
        this.rootView = rootView;
        bindViews(editBtnId, clearBtnId);
    }

    public final void bindViews(int editBtnId, int clearBtnId) {
        if (this.rootView == null) return;
        // The cast throws ClassCastException when the view with that id is not a CertainMarketing.
        this.editText = (CertainMarketing) this.rootView.findViewById(editBtnId);
        if (null == this.editText) {
            return;
        }

        // When the found view is not an EditText, neither the focus listener nor the clear button
        // gets wired.
        if (!(this.editText instanceof EditText)) return;
        this.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (v == SearchInputWatcher.this.editText) {
                    if (null != SearchInputWatcher.this.clearButton) {
                        // trim() makes whitespace-only text count as empty, so "  " keeps the
                        // button hidden.
                        if (hasFocus && SearchInputWatcher.this.editText.getText().toString().trim().length() > 0) {
                            clearButton.setVisibility(View.VISIBLE);
                        } else {
                            clearButton.setVisibility(View.GONE);
                        }
                    }
                    if (null != handler) {
                        handler.sendEmptyMessage(hasFocus ? 100303 : 100304);
                    }
                }
            }
        });
        // The clear button is looked up after the focus listener is set, so focus messages still
        // reach the handler when no button exists.
        this.clearButton = (ImageView) this.rootView.findViewById(clearBtnId);
        if (null == this.clearButton) {
            return;
        }

        // Hidden at start whatever the current text; a later edit or focus change can show it.
        this.clearButton.setVisibility(View.GONE);
        this.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SearchInputWatcher.this.clearButton == v) {
                    // setText("") runs afterTextChanged synchronously, so the button hides and
                    // 100302 is sent before 100301.
                    SearchInputWatcher.this.editText.setText("");
                    if (null != handler) {
                        handler.sendEmptyMessage(100301);
                    }
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (null != clearButton) {
            // Applies the same visibility rule as the focus listener, on every edit.
            if (editText.hasFocus() && editText.getText().toString().trim().length() > 0) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.GONE);
            }
        }
        String txt = this.editText.getText().toString().trim();
        // For example, typing "a" switches to inputSize, and deleting back to "" or " " returns to
        // hintSize.
        if (txt.length() > 0) {
            this.editText.setTextSize(this.editText.inputSize);
            // Fake bold is toggled only when selectBold is set; otherwise the paint is left alone.
            if (this.editText.selectBold) {
                this.editText.getPaint().setFakeBoldText(true);
            }
        } else {
            this.editText.setTextSize(this.editText.hintSize);
            if (this.editText.selectBold) {
                this.editText.getPaint().setFakeBoldText(false);
            }
        }
        if (handler != null) {
            handler.sendEmptyMessage(100302);
        }
    }
}
