/*
 * Shows items in a six-column grid, starting on a loading view and then switching to either the
 * grid or an empty view. initLayoutView reads a parcelable item and an int position from the
 * launching intent. It wires the back button to finish and builds the adapter with that position.
 * initViewData needs that adapter: it routes item taps to showPopup and, when the parcelable was
 * present, fills the grid via updateEmptyView. A tap opens a RatingDialog anchored below the
 * tapped cell.
 */
package complicated.pass.indicate.possibly;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.webview.RecordAdapter;

import app.history.BaseActivity;

import app.callback3.ItemActionListener;

import cookie.self.association.remaining.LapWorried;

import text.StringDecoder;

import hyh.ph.bn.R;

import listener.DismissListener;

import popup.RatingDialog;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;
import supposed.relate.ethics.safe.LoveHerself;

import app.ui2.ButtonClickListener;

public class PrayEvenActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public View animView;
    public LoveHerself errorLayout;
    public View emptyView;
    public RecordAdapter adapter;
    public EstablishmentOccupy coinBean;

    /**
     * Stays 0 when the intent lacks the extra; passed to the adapter constructor.
     */
    public int position = 0;
    public RatingDialog popup;

    @Override
    public int getLayoutView() {
        return R.layout.arrangementcitizen;
    }

    @Override
    public void initLayoutView() {
        // When this extra is missing, coinBean stays null, updateEmptyView never runs and the
        // loading view keeps showing.
        this.coinBean = (EstablishmentOccupy) getIntent().getParcelableExtra(StringDecoder.decode("", ""));
        this.position = getIntent().getIntExtra(StringDecoder.decode("", ""), 0);
        mTitleBar.setAppTitle(R.string.processsucceed);
        mTitleBar.setBtnClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int buttonId) {
                if (buttonId == R.id.title_left_btn) {
                    finish();
                }
            }
        });
        recyclerView = findViewById(R.id.recyclerview);
        animView = findViewById(R.id.animLayout);
        errorLayout = findViewById(R.id.error_layout);
        emptyView = findViewById(R.id.empty_title);
        errorLayout.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Loading state: grid hidden, animation shown, until updateEmptyView swaps them.
        recyclerView.setVisibility(View.GONE);
        animView.setVisibility(View.VISIBLE);

        adapter = new RecordAdapter(PrayEvenActivity.this, position);
        // Six spans per row; with the default span size of 1, that is six cells per row.
        GridLayoutManager manager = new GridLayoutManager(PrayEvenActivity.this, 6);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initViewData() {
        adapter.setClickListener(new ItemActionListener() {
            @Override
            public void onItemAction(final int position, final LapWorried extraInfo) {
                showPopup(position, extraInfo);
            }
        });
        if (coinBean != null) {
            updateEmptyView();
        }
    }

    public void initListener() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Loads coinBean into the adapter, then picks the view. A count of 0 shows the empty view and
     * leaves the grid hidden; any other count hides the empty view and shows the grid. The error
     * and loading views are hidden either way.
     */
    public final void updateEmptyView() {
        adapter.setData(coinBean);
        if (adapter.getItemCount() < 1) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        errorLayout.setVisibility(View.GONE);
        animView.setVisibility(View.GONE);
    }

    public final void showPopup(int position, LapWorried bean) {
        // The anchor is whichever grid cell the layout manager currently holds at this position.
        View mContentView = recyclerView.getLayoutManager().findViewByPosition(position);
        popup = new RatingDialog(this, mContentView, bean.getValue(StringDecoder.decode("", "")));
        //点击空白处时，隐藏掉pop窗口
        popup.popupWindow.setBackgroundDrawable(new BitmapDrawable(ImageName
                .getApp().getResources(), (Bitmap) null));
        // The empty dismiss callback leaves the popup field pointing at the closed dialog until
        // the next tap replaces it.
        popup.setOnDismissListener(new DismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // Opens the dialog just below the anchor cell.
        popup.showAsDropDown(mContentView);
    }
}
