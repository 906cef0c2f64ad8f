package app.grade;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import dialog.BaseDialog;

import hyh.ph.bn.R;

public class BottomDialog extends BaseDialog implements View.OnClickListener {

    /**
     * 点击拍照
     */
    public TextView takePhotoText;
    /**
     * 点击相册
     */
    public TextView selectImageText;
    /**
     * 点击取消
     */
    public View cancelText;
    public View viewText;
    public PhotoChoiceListener listener;


    public BottomDialog(Context context, boolean booleanValue, boolean isCanceledOnTouchOutside, PhotoChoiceListener photo) {
        super(context);
        cancelable = booleanValue;
        canceledOnTouchOutside = isCanceledOnTouchOutside;
        listener = photo;
    }

    @Override
    public void initLayoutId() {
        layoutId = R.layout.summitdeserve;
    }

    @Override
    public void bindViews(View contentView) {

        selectImageText = (TextView) contentView.findViewById(R.id.tv_select_img);
        takePhotoText = (TextView) contentView.findViewById(R.id.tv_take_photo);
        cancelText = contentView.findViewById(R.id.tv_cancel);
        viewText = contentView.findViewById(R.id.tv_view);

        takePhotoText.setOnClickListener(this);
        selectImageText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        viewText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int cancel = R.id.tv_cancel;
        int view = R.id.tv_view;
        int takePhoto = R.id.tv_take_photo;
        int selectPhoto = R.id.tv_select_img;

        int i = v.getId();

        if (i == cancel || i == view) {
            listener.onCancel();
        } else if (i == takePhoto) {
            listener.onTakePhoto();
        } else if (i == selectPhoto) {
            listener.onSelectImage();
        }

        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    /**
     * //点击弹出框点击点击回调
     */
    public interface PhotoChoiceListener {
        void onTakePhoto();

        void onSelectImage();

        void onCancel();
    }
}
