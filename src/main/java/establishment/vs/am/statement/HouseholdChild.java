/*
 * A title-bar view built on ApplicationAlmost: initView looks up a title text, a menu icon, a
 * third right-hand button and a divider line in the layout from getLayout, and reports taps on the
 * first three to buttonClickListener, passing the tapped view's resource id. setRightBtn3 and
 * applyTheme use those fields without null checks, so they need initView to have run first;
 * setTitle checks for null and does nothing before then.
 */
package establishment.vs.am.statement;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import complicated.championship.wooden.primary.ApplicationAlmost;

import cookie.prayer.bunch.eventually.VisitRetain;

import hyh.ph.bn.R;

import text.StringDecoder;

public class HouseholdChild extends ApplicationAlmost {
	public ImageView menuIcon; 
	public TextView titleView; 
	public VisitRetain rightBtn3; 
	public int mode = 0; 
	public View titleLine; 
	public int extraA; 
	public int extraB; 
	public String decodedText = StringDecoder.decode("", "");

	public HouseholdChild(Context context) {
		super(context);
	}

	@Override
	public int getLayout() {
		return R.layout.proposedcomedy;
	}

	public HouseholdChild(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HouseholdChild(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * A non-zero resource shows the button with that image, and zero hides it with GONE so it
	 * takes no space in the bar.
	 */
	public void setRightBtn3(int res) {
		if (res != 0) {
			rightBtn3.setImageResource(res);
			rightBtn3.setVisibility(View.VISIBLE);
		} else {
			rightBtn3.setVisibility(View.GONE);
		}
	}

	@Override
	public View initView(Context context) {
		// The lookups below only work if the layout the superclass inflates contains these four
		// ids.
		View root = super.initView(context);
		titleView = root.findViewById(R.id.warp_title_bar_txt);
		menuIcon = root.findViewById(R.id.warp_title_bar_menu);
		rightBtn3 = root.findViewById(R.id.title_right_btn3);
		titleLine = root.findViewById(R.id.warp_title_bar_line);

		// Each listener passes its own view id, so one buttonClickListener can tell the three
		// targets apart; while no listener is set, taps are ignored.
		menuIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (buttonClickListener != null) {
					buttonClickListener.onButtonClick(R.id.warp_title_bar_menu);
				}
			}
		});

		titleView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (buttonClickListener != null) {
					buttonClickListener.onButtonClick(R.id.warp_title_bar_txt);
				}
			}
		});

		rightBtn3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (buttonClickListener != null) {
					buttonClickListener.onButtonClick(R.id.title_right_btn3);
				}
			}
		});

		return root;
	}

	@Override
	public void applyTheme(boolean state) {
		super.applyTheme(state);
		// Only the true case recolours these three views, so a later call with false leaves them
		// as they are, apart from whatever the superclass changes.
		if (state) {
			titleView.setTextColor(getResources().getColor(R.color.anywaysomewhere));
			titleLine.setBackgroundColor(getResources().getColor(R.color.politicalachievement));
			menuIcon.setImageResource(R.mipmap.ourselveseach);
		}
	}

	public void setTitle(String title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	/**
	 * Same show and hide rule as the int overload, with a null bitmap meaning hide.
	 */
	public void setRightBtn3(Bitmap bitmap) {
		if (bitmap != null) {
			rightBtn3.setImageResource(bitmap);
			rightBtn3.setVisibility(View.VISIBLE);
		} else {
			rightBtn3.setVisibility(View.GONE);
		}
	}
}
