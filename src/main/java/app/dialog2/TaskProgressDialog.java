/*
 * Shows a task's progress in a dialog: title, subtitle, a status line with the current step in a
 * separate color, and a progress bar the user cannot move, all read from the LapWorried passed to
 * the constructor. initContent sets the layout, 20dp side padding and blocks dismissal by touching
 * outside; onContentInflated then hides the base dialog's action bar and close area, binds the
 * views and wires both buttons. Cancel only dismisses, while confirm first passes the clicked
 * view's id to clickListener when one is set.
 */
package app.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.common.LoadingDialog;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import app.common2.ScreenUtil;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

public class TaskProgressDialog extends LoadingDialog {

    public LapWorried content;
    public TextView titleView;
    public TextView subtitleView;
    public TextView statusView;
    public SeekBar progressSeekBar;
    public TextView cancelButton;
    public TextView confirmButton;


    public TaskProgressDialog(@NonNull Context context, LapWorried content) {
        super(context);
        this.content = content;
    }


    @Override
    public void initContent() {
        layoutRes = R.layout.swimask;
        // Converts 20dp to pixels for each side; with density 3.0 this gives 60px, and the int
        // cast truncates any fraction.
        int paddingLeftRight = (int)(ScreenUtil.getInstance().getDensity(activity) * 20f);
        setPadding(paddingLeftRight, 0, paddingLeftRight,0);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onContentInflated(View contentView) {
        dialogLayout.setBackgroundColor(getContext().getResources().getColor(R.color.newswear));
        actionBar.setVisibility(View.GONE);
        closeLayout.setVisibility(View.GONE);

        titleView = (TextView) contentView.findViewById(R.id.task_title);
        subtitleView = (TextView) contentView.findViewById(R.id.task_title2);
        statusView = (TextView) contentView.findViewById(R.id.task_statu);
        progressSeekBar = (SeekBar) contentView.findViewById(R.id.task_view_seek);
        // Disabled so the bar only reflects the stored progress value and cannot be dragged.
        progressSeekBar.setEnabled(false);
        cancelButton = (TextView) contentView.findViewById(R.id.title_view3);
        confirmButton = (TextView) contentView.findViewById(R.id.title_view4);
        titleView.setText(content.getString(StringDecoder.decode("", "")));
        subtitleView.setText(content.getString(StringDecoder.decode("", "")));
        String totalStep = content.getString(StringDecoder.decode("", ""));
        String currentStep = content.getString(StringDecoder.decode("", ""));
        progressSeekBar.setProgress(content.getInt(StringDecoder.decode("", "")));
        // The resource string is formatted with the current step first and the total second; the
        // span below colors only the current step inside it.
        String text = ImageName.getAppString(R.string.futureviolent, currentStep, totalStep);
        SpannableString span = new SpannableString(text);
        // Uses the first occurrence of the current step; if the formatted text were "Step 3 of 10"
        // with current step "3", start is 5 and the span covers 5 to 6. When not found, coloring
        // starts at 0 for the same length.
        int start = text.contains(currentStep) ? text.indexOf(currentStep) : 0;
        span.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("", ""))), start, start + currentStep.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        statusView.setText(span);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Runs before dismiss so the listener sees the dialog still showing.
                    clickListener.onButtonClick(v.getId());
                }
                dismiss();
            }
        });
    }
}
